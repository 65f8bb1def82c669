package app.camera;

import android.os.Build;

import java.util.Locale;
import java.util.Objects;

import p.niska.reflection.CommonCamera;

/**
 * Opens a camera into CameraHolder.sharedCamera. Strategies are tried in order and the first that
 * yields a camera is kept. The result may be null.
 */
public final class CameraOpener {
    public static CommonCamera openCamera() {
        // Release any previously opened camera, ignoring failures
        CommonCamera commonCamera = CameraHolder.sharedCamera;
        if (commonCamera != null) {
            try {
                commonCamera.setPreviewCallback(null);
            } catch (Throwable ignored) {
            }
            try {
                CommonCamera current = CameraHolder.sharedCamera;
                if (current != null) {
                    current.stopPreview();
                }
            } catch (Throwable ignored) {
            }
            try {
                CommonCamera current = CameraHolder.sharedCamera;
                if (current != null) {
                    current.release();
                }
            } catch (Throwable ignored) {
            }
        }
        CameraHolder.sharedCamera = null;
        String str = Build.MODEL;
        wc.i_2.e("MODEL", str);
        Locale locale = Locale.getDefault();
        wc.i_2.e("getDefault(...)", locale);
        String lowerCase = str.toLowerCase(locale);
        wc.i_2.e("toLowerCase(...)", lowerCase);
        boolean legacyAttempted = false;
        // Model and brand are lowercased in the default locale before matching. When this LG
        // branch is taken, the general legacy branch below is skipped even if this open failed.
        if (!dd.f_2.Q(lowerCase, "nexus") && dd.f_2.Q(Build.BRAND.toLowerCase(Locale.getDefault()), "lg")) {
            legacyAttempted = true;
            try {
                if (CameraHolder.sharedCamera == null) {
                    CameraHolder.sharedCamera = CameraHolder.cameraStatics.openLegacy(0, 256);
                }
                // cameraInfo is set even when openLegacy returns null. It is not set when
                // openLegacy throws.
                CameraHolder.cameraInfo = "Legacy+" + CameraHolder.semCameraClass.getName();
            } catch (Throwable ignored) {
            }
        }
        if (!legacyAttempted) {
            String str2 = Build.MODEL;
            Locale locale2 = Locale.getDefault();
            wc.i_2.e("getDefault(...)", locale2);
            String lowerCase2 = str2.toLowerCase(locale2);
            wc.i_2.e("toLowerCase(...)", lowerCase2);
            // The legacy open is skipped for models matching "nexus" or "f8132".
            if (!dd.f_2.Q(lowerCase2, "nexus") && !dd.f_2.Q(Build.MODEL.toLowerCase(Locale.getDefault()), "f8132")) {
                try {
                    CameraHolder.sharedCamera = CameraHolder.cameraStatics.openLegacy(0, 256);
                    String str3 = Build.BRAND;
                    CameraHolder.cameraInfo = "Legacy+" + CameraHolder.semCameraClass.getName();
                } catch (Throwable ignored) {
                }
            }
        }
        // This path has no try/catch, so an exception from open() or from the parameter calls
        // reaches the caller.
        if (CameraHolder.sharedCamera == null) {
            String str4 = Build.MODEL;
            wc.i_2.e("MODEL", str4);
            Locale locale3 = Locale.getDefault();
            wc.i_2.e("getDefault(...)", locale3);
            String lowerCase3 = str4.toLowerCase(locale3);
            wc.i_2.e("toLowerCase(...)", lowerCase3);
            if (dd.f_2.Q(lowerCase3, "r9")) {
                String str5 = Build.BRAND;
                wc.i_2.e("BRAND", str5);
                Locale locale4 = Locale.getDefault();
                wc.i_2.e("getDefault(...)", locale4);
                String lowerCase4 = str5.toLowerCase(locale4);
                wc.i_2.e("toLowerCase(...)", lowerCase4);
                if (dd.f_2.Q(lowerCase4, "oppo")) {
                    // Oppo R9 gets vendor-specific capture parameters
                    CommonCamera open = CameraHolder.cameraStatics.open();
                    CameraHolder.sharedCamera = open;
                    CameraHolder.cameraInfo = "Oppo+" + CameraHolder.semCameraClass.getName();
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
        // Plain open() is tried up to twice, and failures are only printed. cameraInfo reads
        // "Normal + ..." even when both attempts fail.
        if (CameraHolder.sharedCamera == null) {
            try {
                CommonCamera open2 = CameraHolder.cameraStatics.open();
                CameraHolder.sharedCamera = open2;
                Objects.toString(open2);
            } catch (Throwable th2) {
                th2.toString();
                th2.getClass().toString();
                th2.printStackTrace();
            }
            if (CameraHolder.sharedCamera == null) {
                try {
                    CommonCamera open3 = CameraHolder.cameraStatics.open();
                    CameraHolder.sharedCamera = open3;
                    Objects.toString(open3);
                } catch (Throwable th3) {
                    th3.toString();
                    th3.getClass().toString();
                    th3.printStackTrace();
                }
            }
            CameraHolder.cameraInfo = "Normal + " + CameraHolder.semCameraClass.getName();
        }
        return CameraHolder.sharedCamera;
    }
}
