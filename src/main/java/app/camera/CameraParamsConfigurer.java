/*
 * Adjusts a camera's parameter set in a fixed sequence. JPEG quality is set to 100, then keys are
 * copied from the scanner's settings bundle, device-specific keys are turned on or down, and
 * deviceMap entries are applied. After that come the sharpness overrides, the flash mode and an
 * HDR scene mode. Many steps first check p.get(key), so the key is written only when the device
 * already reports it. Later steps override earlier ones, so this order decides the final value of
 * keys such as sharpness.
 */
package app.camera;

import kotlin.text.StringsKt;
import android.os.BaseBundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import p.niska.reflection.CommonCamera;
import niska.sdk.internal.CameraScanner;

public final class CameraParamsConfigurer extends kotlin.jvm.internal.Lambda<Object> implements vc.l_2 {
    public final FocusCamera owner;
    public CameraParamsConfigurer(FocusCamera owner) {
        super(1);
        this.owner = owner;
    }
    /**
     * The result is always kotlin.Unit, and all the work is done by changing the Parameters
     * argument.
     */
    @Override public final Object k(Object param) {
        CommonCamera.Parameters p = (CommonCamera.Parameters) param;

        FocusCamera owner = this.owner;

        int quality = 100;

        p.setJpegQuality(quality);

        Objects.requireNonNull(owner.camera);
        BaseBundle bundle = owner.camera.setting.bundle;
        // Bundle values replace the device's values only for keys the device already has, and
        // unknown keys are skipped. A bundle value that is not a String comes back null from
        // getString, and requireNonNull then throws.
        Iterator<String> keys = bundle.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = bundle.getString(key); Objects.requireNonNull(value);
            Objects.requireNonNull(key);

            String current = p.get(key);
            if (current != null) {
                p.set(key, value);
            }

        }

        if (p.get("phase-af") != null) p.set("phase-af", "on");

        if (p.get("mtk-cam-mode") != null) p.set("mtk-cam-mode", "1");

        if (p.get("fb-extreme-beauty") != null) p.set("fb-extreme-beauty", "false");

        String phaseAfValues = p.get("phase-af-values");
        // The match is case-sensitive and on substrings. phase-af is set to on even when phase-af
        // itself was not reported.
        if (phaseAfValues != null && StringsKt.contains(phaseAfValues, "on", false)) {
            p.set("phase-af", "on");
        }

        Objects.requireNonNull(owner.camera);
        // zsl is turned on only when setting.ready10 is true and the device reports the key.
        if (owner.camera.setting.ready10 && p.get("zsl") != null) {
            p.set("zsl", "on");
        }

        // Both keys must exist, and metering switches to matrix only if the listed values contain
        // matrix.
        if (p.get("metering") != null && p.get("metering-value") != null) {
            String meteringValues = p.get("metering-value");

            Objects.requireNonNull(meteringValues);
            if (StringsKt.contains(meteringValues, "matrix", false)) {
                p.set("metering", "matrix");
            }
        }

        Objects.requireNonNull(owner.camera);
        if (owner.camera.setting.overrideFlag) {
            if (p.get("zsd-mode") != null) {
                p.set("zsd-mode", "on");
            }
        }

        // deviceMap entries are written without checking that the device has the key. Because they
        // come after the steps above, they win over those steps for the same key. The later
        // sharpness, flash and HDR steps can still override them.
        CameraScanner scanner = owner.camera;
        if (scanner != null) {
            CameraConfig config = scanner.setting;
            if (config != null) {
                HashMap deviceMap = config.deviceMap;
                if (deviceMap != null) {
                    Set entries = deviceMap.entrySet();

                    for (Object item : entries) {
                        Map.Entry entry = (Map.Entry) item;
                        p.set((String) entry.getKey(), (String) entry.getValue());
                    }
                }
            }
        }

        // Turn denoising off unless the device configuration enables it
        CameraScanner denoiseScanner = owner.camera;
        CameraConfig denoiseConfig;
        // With a null scanner or setting, this step still runs. The steps above would instead
        // throw through requireNonNull on owner.camera.
        if ((denoiseScanner == null || (denoiseConfig = denoiseScanner.setting) == null || !denoiseConfig.enabledFlag)
                && p.get("denoise-values") != null) {
            String denoiseValues = p.get("denoise-values");
            Objects.requireNonNull(denoiseValues);
            if (StringsKt.contains(denoiseValues, "denoise-off", false)) {
                p.set("denoise", "denoise-off");
            }
        }


        // fb-sharp and fb-smooth-level are set to the device's own minimum when both the key and
        // its -min counterpart exist.
        if (p.get("fb-sharp") != null) {
            String minSharp = p.get("fb-sharp-min");
            if (minSharp != null) {
                p.set("fb-sharp", minSharp);
            }
        }

        if (p.get("fb-smooth-level") != null) {
            String minSmooth = p.get("fb-smooth-level-min");
            if (minSmooth != null) {
                p.set("fb-smooth-level", minSmooth);
            }
        }


        // Sharpness can be written up to four times, in this order: low from sharpness-values, 0
        // if max-sharpness exists, then setting.centerX, then camera1Sharpness. The last write
        // that applies wins. For example, with centerX 3 and camera1Sharpness 5 the final value is
        // 5.
        if (p.get("sharpness") != null && p.get("sharpness-values") != null) {
            String sharpnessValues = p.get("sharpness-values");

            Objects.requireNonNull(sharpnessValues);
            if (StringsKt.contains(sharpnessValues, "low", false)) {
                p.set("sharpness", "low");
            }
        }

        if (p.get("sharpness") != null && p.get("max-sharpness") != null) {
            p.set("sharpness", "0");
        }

        if (p.get("edge") != null && p.get("edge-values") != null) {
            String edgeValues = p.get("edge-values");
            Objects.requireNonNull(edgeValues);
            if (StringsKt.contains(edgeValues, "low", false)) {
                p.set("edge", "low");
            }
        }

        Objects.requireNonNull(owner.camera);
        // Contrast becomes low only when enabledFlag2 is set and the listed values contain low.
        // The contrast key itself is not checked.
        if (owner.camera.setting.enabledFlag2 && p.get("contrast-values") != null) {
            String contrastValues = p.get("contrast-values");

            Objects.requireNonNull(contrastValues);
            if (StringsKt.contains(contrastValues, "low", false)) {
                p.set("contrast", "low");
            }
        }


        Objects.requireNonNull(owner.camera);
        Integer sharpness = owner.camera.setting.centerX;
        if (sharpness != null) {
            p.set("sharpness", sharpness.intValue());
        }

        Objects.requireNonNull(owner.camera);
        // A camera1Sharpness of -999 leaves sharpness as the earlier steps set it.
        if (owner.camera.setting.camera1Sharpness != -999) {
            Objects.requireNonNull(owner.camera);
            int shap = owner.camera.setting.camera1Sharpness;
            p.set("sharpness", shap);
        }

        // The owner picks the flash mode on the same Parameters, after every key above.
        owner.applyFlashMode(p);
        Objects.requireNonNull(owner.camera);

        // HDR scene mode is chosen only when hdrSceneMode is set and the device lists hdr.
        if (owner.camera.setting.hdrSceneMode && p.getSupportedSceneModes() != null
                && p.getSupportedSceneModes().contains("hdr")) {
            p.setSceneMode("hdr");
        }

        return kotlin.Unit.INSTANCE;
    }
}
