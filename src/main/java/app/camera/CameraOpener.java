/*
 * Releases whatever camera FocusCamera.sharedCamera holds, then opens a new one through
 * FocusCamera.cameraStatic, choosing strategies from the device's lower-cased Build.MODEL and
 * Build.BRAND. Results go into the static fields sharedCamera and cameraInfo. cameraInfo records
 * the strategy used together with cameraClass's name. Most open failures are caught and leave the
 * camera null, so the next strategy runs, ending in plain open() attempts.
 */
package app.camera;

import kotlin.text.StringsKt;
import android.os.Build;

import java.util.Locale;
import java.util.Objects;

import p.niska.reflection.CommonCamera;

/**
 * Opens a camera into FocusCamera.sharedCamera. Strategies are tried in order and the first that
 * yields a camera is kept. The result may be null.
 */
public final class CameraOpener {
    public static CommonCamera openCamera() {
        // Release any previously opened camera, ignoring failures
        CommonCamera commonCamera = FocusCamera.sharedCamera;
        // Each release step sits in its own try and re-reads the field, so a throwing stopPreview
        // still lets release run.
        if (commonCamera != null) {
            try {
                commonCamera.setPreviewCallback(null);
            } catch (Throwable ignored) {
            }
            try {
                CommonCamera current = FocusCamera.sharedCamera;
                if (current != null) {
                    current.stopPreview();
                }
            } catch (Throwable ignored) {
            }
            try {
                CommonCamera current = FocusCamera.sharedCamera;
                if (current != null) {
                    current.release();
                }
            } catch (Throwable ignored) {
            }
        }
        // Cleared even when release failed, so the null checks below start fresh.
        FocusCamera.sharedCamera = null;
        String str = Build.MODEL;
        wc.i_2.e("MODEL", str);
        Locale locale = Locale.getDefault();
        wc.i_2.e("getDefault(...)", locale);
        String lowerCase = str.toLowerCase(locale);
        wc.i_2.e("toLowerCase(...)", lowerCase);
        boolean legacyAttempted = false;
        // StringsKt.contains with false matches case-sensitively, hence the lower-casing. An LG
        // brand on a non-Nexus model sets legacyAttempted even if openLegacy throws, which skips
        // the second legacy branch.
        if (!StringsKt.contains(lowerCase, "nexus", false) && StringsKt.contains(Build.BRAND.toLowerCase(Locale.getDefault()), "lg", false)) {
            legacyAttempted = true;
            try {
                if (FocusCamera.sharedCamera == null) {
                    FocusCamera.sharedCamera = FocusCamera.cameraStatic.openLegacy(0, 256);
                }
                // Reached once openLegacy returns, even when it returns null.
                FocusCamera.cameraInfo = "Legacy+" + FocusCamera.cameraClass.getName();
            } catch (Throwable ignored) {
            }
        }
        // Other devices try legacy unless the model contains "nexus" or "f8132". For example,
        // model "Pixel 7" with brand "google" opens here, while "Nexus 5" goes straight to the
        // fallbacks.
        if (!legacyAttempted) {
            String str2 = Build.MODEL;
            Locale locale2 = Locale.getDefault();
            wc.i_2.e("getDefault(...)", locale2);
            String lowerCase2 = str2.toLowerCase(locale2);
            wc.i_2.e("toLowerCase(...)", lowerCase2);
            if (!StringsKt.contains(lowerCase2, "nexus", false) && !StringsKt.contains(Build.MODEL.toLowerCase(Locale.getDefault()), "f8132", false)) {
                try {
                    FocusCamera.sharedCamera = FocusCamera.cameraStatic.openLegacy(0, 256);
                    String str3 = Build.BRAND;
                    FocusCamera.cameraInfo = "Legacy+" + FocusCamera.cameraClass.getName();
                } catch (Throwable ignored) {
                }
            }
        }
        if (FocusCamera.sharedCamera == null) {
            String str4 = Build.MODEL;
            wc.i_2.e("MODEL", str4);
            Locale locale3 = Locale.getDefault();
            wc.i_2.e("getDefault(...)", locale3);
            String lowerCase3 = str4.toLowerCase(locale3);
            wc.i_2.e("toLowerCase(...)", lowerCase3);
            if (StringsKt.contains(lowerCase3, "r9", false)) {
                String str5 = Build.BRAND;
                wc.i_2.e("BRAND", str5);
                Locale locale4 = Locale.getDefault();
                wc.i_2.e("getDefault(...)", locale4);
                String lowerCase4 = str5.toLowerCase(locale4);
                wc.i_2.e("toLowerCase(...)", lowerCase4);
                if (StringsKt.contains(lowerCase4, "oppo", false)) {
                    // Oppo R9 gets vendor-specific capture parameters
                    CommonCamera open = FocusCamera.cameraStatic.open();
                    FocusCamera.sharedCamera = open;
                    FocusCamera.cameraInfo = "Oppo+" + FocusCamera.cameraClass.getName();
                    if (open != null) {
                        CommonCamera.Parameters parameters = open.getParameters();
                        parameters.set("oppo-app", "1");
                        parameters.set("clear-image", "on");
                        parameters.set("superzoom", "1");
                        parameters.set("high-resolution", "6400");
                        parameters.set("cap-mode", "superzoom");
                        open.setParameters(parameters);
                    }
                }
            }
        }
        // Last resort: up to two plain open calls, each failure printed and swallowed. The Normal
        // label is written whether or not either call succeeded.
        if (FocusCamera.sharedCamera == null) {
            try {
                CommonCamera open2 = FocusCamera.cameraStatic.open();
                FocusCamera.sharedCamera = open2;
                Objects.toString(open2);
            } catch (Throwable th2) {
                th2.toString();
                th2.getClass().toString();
                th2.printStackTrace();
            }
            if (FocusCamera.sharedCamera == null) {
                try {
                    CommonCamera open3 = FocusCamera.cameraStatic.open();
                    FocusCamera.sharedCamera = open3;
                    Objects.toString(open3);
                } catch (Throwable th3) {
                    th3.toString();
                    th3.getClass().toString();
                    th3.printStackTrace();
                }
            }
            FocusCamera.cameraInfo = "Normal + " + FocusCamera.cameraClass.getName();
        }
        // Null when every strategy failed.
        return FocusCamera.sharedCamera;
    }
}
