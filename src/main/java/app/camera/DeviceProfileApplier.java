/*
 * Turns one device name into camera settings written into a shared CameraConfig. k casts its
 * single argument to String, hands it to applyProfile and yields Unit. applyProfile checks
 * forceDefault, then the config's info-only and not-calibrated states. Only after that does it
 * walk a long nested if/else-if chain of device keys tested with CameraConfig.matchesDevice or
 * params.matchesModel, where the first key that passes picks the setters that run. Some entries
 * also read the config's macro, wide and crop-required states, its rearCamType or the Ref holder's
 * element, so the caller must set those before the call.
 */
package app.camera;

import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

// Applies per-model camera tuning, chosen by the device name.
public final class DeviceProfileApplier extends kotlin.jvm.internal.Lambda<Object> implements vc.l_2 {
    /**
     * Fixed at construction. When true, each call writes only the default profile, capture-on and
     * auto focus, and neither the config's mode checks nor any device key is consulted, so one
     * instance never mixes forced and per-model behaviour.
     */
    public final boolean forceDefault;
    /**
     * Every branch of applyProfile writes through this object. No entry reads back values set by
     * an earlier call, beyond the isMacroMode, isWideMode, isCropRequired, isNotCalibrated and
     * isInfoOnlyMode checks.
     */
    public final CameraConfig params;
    /**
     * Only its element is read, and only by the huawei_y9_prime_2019 and huawei_nova4 entries.
     */
    public final Ref.ObjectRef<Resolution> info;

    /**
     * Stores the three references as given, with no check or copy. Because params and info are
     * shared, settings written by applyProfile land in the caller's CameraConfig, and a caller
     * that changes info.element between calls changes what the next call sees. A null params makes
     * applyProfile throw NullPointerException as soon as it reaches its first params call.
     */
    public DeviceProfileApplier(boolean forceDefault, CameraConfig params, Ref.ObjectRef<Resolution> info) {
        // Kotlin's Lambda base takes the function's arity; 1 matches the single argument that k
        // accepts and forwards to applyProfile.
        super(1);
        this.forceDefault = forceDefault;
        this.params = params;
        this.info = info;
    }

        /**
         * Chooses camera settings for one device name and writes them into params. The checks run
         * in order: forceDefault, then isInfoOnlyMode(), then isNotCalibrated(), then the model chain,
         * then the default fallback. At most one of these paths writes settings per call. Some
         * names leave the chain with nothing written (see the negated matches below). Offsets
         * written here range from -0.15 to 0.27.
         */
        public final void applyProfile(String deviceName) {
            // Runs before any branch, so it receives the key string and the raw name on every
            // path, the forced and info-only paths included; no result of it is used here.
            wc.i_2.f("KDeviceName", deviceName);
            // forceDefault bypasses both the override check and all model matching. The same three
            // default calls appear here, in the isInfoOnlyMode() branch at the end, and in the
            // fallback for unmatched names. A change to the default set has to be made in all
            // three places to keep them alike.
            if (forceDefault) {
                // This path leaves offset, resolution, enabled state and every other setting
                // untouched, so they keep whatever params held before the call; the info-only
                // branch at the end behaves the same way.
                params.setProfile("default");
                params.setCaptureEnabled(true);
                params.setFocusMode("auto");
            } else {
                // Tested before isNotCalibrated(), so a config that reports both states takes the
                // info-only branch at the bottom and receives the full default trio, not just the
                // default profile.
                if (!params.isInfoOnlyMode()) {
                    if (params.isNotCalibrated()) {
                        // An uncalibrated config gets only the default profile. Unlike the
                        // fallback at the end of the chain, capture and focus mode are left as
                        // they are, nothing is logged and no device key is tested.
                        params.setProfile("default");
                    } else if (CameraConfig.matchesDevice(params, deviceName, "huawei_y7_pro_2019")) {
                        params.setEnabled(Boolean.TRUE);
                    } else if (CameraConfig.matchesDevice(params, deviceName, "huawei_y9_prime_2019")) {
                        params.setEnabled(Boolean.FALSE);
                        params.enabledFlag2 = true;
                        // Enabled false and enabledFlag2 are written for every name this key
                        // accepts, but the rest depends on info.element. An element of exactly
                        // 8000x6000 selects profile huawei_y9s with capture 4000x3000 (half of
                        // each side), preview 1440x1080 and offset 0.15. A null element or any
                        // other size, for example 4000x3000, stops after the first two writes. The
                        // null check keeps a missing size from throwing.
                        Resolution resolution = (Resolution) info.element;
                        if (resolution != null && resolution.width == 8000 && resolution.height == 6000) {
                            params.setProfile("huawei_y9s");
                            params.setOffset(0.15f);
                            params.setResolution(new Resolution(4000, 3000));
                            params.setPreviewResolution(new Resolution(1440, 1080));
                        }
                    } else if (CameraConfig.matchesDevice(params, deviceName, "huawei_y9_2019")) {
                        // Tested after the huawei_y9_prime_2019 key, so a name both keys accept
                        // gets the prime entry. Here only enabled false and offset 0.15 are
                        // written, with no size check.
                        params.setEnabled(Boolean.FALSE);
                        params.setOffset(0.15f);
                    } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_s10")) {
                        // samsung_s10 writes a fixed calibration: capture 4032x3024, ISO 840,
                        // scale 1.07407 by 0.833, crop off. The later samsung_s10_5g entry uses
                        // the same capture size but ISO 720, scale 1.166 by 0.8 and crop on, so
                        // the two cannot share one setup. Both samsung_s10e and samsung_s10_plus
                        // are tested after this key and write only enabled, plus camera id 0 for
                        // the plus.
                        params.setEnabled(Boolean.TRUE);
                        params.setResolution(new Resolution(4032, 3024));
                        params.setIsoValue(840);
                        params.setScaleX(1.07407f);
                        params.setScaleY(0.833f);
                        params.setCropEnabled(false);
                    } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_s10e")) {
                        params.setEnabled(Boolean.TRUE);
                    } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_s10_plus")) {
                        params.setEnabled(Boolean.TRUE);
                        params.setCameraId(0);
                    } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_s10_5g")) {
                        params.setEnabled(Boolean.TRUE);
                        params.setResolution(new Resolution(4032, 3024));
                        params.setIsoValue(720);
                        params.setScaleX(1.166f);
                        params.setScaleY(0.8f);
                        params.setCropEnabled(true);
                    } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_s21_ultra_5g")) {
                        // The macro profile and camera id "2" are written only when isMacroMode()
                        // is false. When it is true this entry writes nothing at all, and because
                        // the chain has already been entered the default fallback is not applied
                        // either, so params keeps its earlier values.
                        if (!params.isMacroMode()) {
                            params.updateProfileCameraId("2");
                            params.setProfile("samsung_s21_ultra_5g_macro");
                        }
                    } else if (params.matchesModel(deviceName, "mi_8", true)) {
                        // mi_8 is tested here with matchesModel, far ahead of mi_8_ud and mi_8_se
                        // near the end. If this test accepts those names, their own entries,
                        // including the mi_8_se calibration, never run.
                        params.setCaptureEnabled(false);
                        params.setEnabled(Boolean.TRUE);
                    } else if (CameraConfig.matchesDevice(params, deviceName, "mate10_pro")) {
                        // mate10_pro is tested before the plain mate10 key further down, which
                        // writes only macro focus and posOffsetY2 0.
                        params.setEnabled(Boolean.TRUE);
                        params.setCaptureEnabled(true);
                        params.setOffset(0.25f);
                    } else if (params.matchesModel(deviceName, "mi_mix_2", true)) {
                        // mi_mix_2 precedes mi_mix_2s and mi_mix_3, which sit deep in the nested
                        // chain and write their own settings; this entry only calls
                        // enableNoiseReduction.
                        params.enableNoiseReduction();
                    } else if (CameraConfig.matchesDevice(params, deviceName, "cubot_p20")) {
                        // Flash mode goes through its setter, while torchOn and disableExposure
                        // are assigned directly. Direct field writes run no setter code, so any
                        // logic inside CameraConfig's setters does not apply to them.
                        params.enableNoiseReduction();
                        params.setFlashMode("on");
                        params.torchOn = "on";
                        params.disableExposure = true;
                    } else if (CameraConfig.matchesDevice(params, deviceName, "s3")) {
                        // Short keys such as s2 to s5, a5, a7 to a9, c5, c7, j5, j7, g3 to g6, p8,
                        // p9 and p20 share their start with longer keys tested later, for example
                        // a8_star, c5_pro, j7_prime and p20_pro. If matching is by prefix or
                        // substring, the short key takes those names first. How matching works is
                        // decided inside CameraConfig, so check it before reordering.
                        params.setFocusMode("continuous-video");
                        params.setOffset(0.27f);
                    } else if (CameraConfig.matchesDevice(params, deviceName, "s2")) {
                        params.setFocusMode("auto");
                        // disableExposure is assigned here and for cubot_p20; no other entry
                        // writes it.
                        params.disableExposure = true;
                    } else if (CameraConfig.matchesDevice(params, deviceName, "nexus")) {
                        // nexus is tested before nexus5X and nexus5, and nexus5X before nexus5.
                        // This entry only sets auto focus, while nexus5X adds macro focus with
                        // incandescent white balance, the only incandescent setting in the method.
                        params.setFocusMode("auto");
                    } else if (CameraConfig.matchesDevice(params, deviceName, "nexus5X")) {
                        params.setFocusMode("macro");
                        params.setWhiteBalance("incandescent");
                    } else if (CameraConfig.matchesDevice(params, deviceName, "nexus5")) {
                        params.setFocusMode("auto");
                    } else if (CameraConfig.matchesDevice(params, deviceName, "note")) {
                        // note precedes note2 here, and also note3, note4, note5, note8, note9,
                        // note_edge and note3_neo in the nested chain below, so its acceptance
                        // rules decide whether those entries can be reached.
                        params.setFocusMode("auto");
                    } else if (CameraConfig.matchesDevice(params, deviceName, "note2")) {
                        params.setFocusMode("macro");
                        // torchForce is assigned directly, here and for g5; these are the only two
                        // writes to it.
                        params.torchForce = true;
                    } else if (params.matchesModel(deviceName, "mi_1s", true)) {
                        // mi_1s, mi_3 and mi_4 all write only macro focus. mi_4 is tested before
                        // mi_4i, which adds offset 0.25.
                        params.setFocusMode("macro");
                    } else if (params.matchesModel(deviceName, "mi_3", true)) {
                        params.setFocusMode("macro");
                    } else if (params.matchesModel(deviceName, "mi_4", true)) {
                        params.setFocusMode("macro");
                    } else if (CameraConfig.matchesDevice(params, deviceName, "moto_razr_xt910")) {
                        params.setFocusMode("auto");
                    } else if (CameraConfig.matchesDevice(params, deviceName, "s4")) {
                        params.setFocusMode("macro");
                    } else if (CameraConfig.matchesDevice(params, deviceName, "s5")) {
                        params.setFocusMode("auto");
                        params.setWhiteBalance("fluorescent");
                    } else if (CameraConfig.matchesDevice(params, deviceName, "z1")) {
                        // Many entries turn HDR on, but only vivo_x21 and samsung_note20 pass
                        // false; every other entry leaves HDR as params already held it.
                        params.setHdr(true);
                        params.setFocusMode("continuous-picture");
                    } else if (!CameraConfig.matchesDevice(params, deviceName, "z5")) {
                        // Reached for every name the z5 key rejects. A name it accepts skips this
                        // whole block and, having no else, leaves applyProfile with nothing
                        // written to params: no default profile and no log line. The same dead-end
                        // pattern recurs for huawei_nova, c7_pro, mi_a1, p10_plus, mi_note_lte, p8
                        // and lg_k8. lenovo_z5 is tested deep inside this block, so it is
                        // reachable only for names the z5 key rejects.
                        if (CameraConfig.matchesDevice(params, deviceName, "tx")) {
                            params.setFlashMode("on");
                            params.setFocusMode("macro");
                        } else if (CameraConfig.matchesDevice(params, deviceName, "z10")) {
                            // Offset 0 is passed explicitly; entries that never call setOffset
                            // leave whatever offset params already has.
                            params.setFocusMode("continuous-picture");
                            params.setOffset(0.0f);
                        } else if (CameraConfig.matchesDevice(params, deviceName, "note3")) {
                            // isoCenter -4 here and -5 for oneplus_6 are the only writes to that
                            // field. The assignment comes before updateExpOn, and swapping them
                            // would change what that call sees if it reads the field.
                            params.setFocusMode("macro");
                            params.isoCenter = -4;
                            params.updateExpOn();
                        } else if (CameraConfig.matchesDevice(params, deviceName, "g3")) {
                            // One of two entries that write raw keys into deviceMap (the other is
                            // m2_note). This entry also turns capture on, sets fluorescent white
                            // balance and offset 0.25, and calls updateExpTime before
                            // updateHighlight.
                            params.setFocusMode("mw_continuous-picture");
                            params.setWhiteBalance("fluorescent");
                            params.updateExpTime();
                            params.updateHighlight();
                            params.setCaptureEnabled(true);
                            params.deviceMap.put("auto-exposure", "center-weighted-adv");
                            params.setOffset(0.25f);
                        } else if (CameraConfig.matchesDevice(params, deviceName, "g4")) {
                            // maxRatioY is assigned directly: 18 here and 12 for v20 are the only
                            // writes.
                            params.enableSharpen();
                            params.setFocusMode("macro");
                            params.setWhiteBalance("fluorescent");
                            params.maxRatioY = 18;
                        } else if (CameraConfig.matchesDevice(params, deviceName, "s6edge")) {
                            // s6edge comes before s6 and s6edge_plus. focusS 750 here is the
                            // largest focusS written: s7 uses 400, and note8 and note9 use 340.
                            // The s6 and s6edge_plus entries write identical settings, so their
                            // order relative to each other changes nothing for them.
                            params.setFocusMode("auto");
                            params.setCaptureEnabled(true);
                            params.focusS = 750;
                            params.setEnabled(Boolean.FALSE);
                        } else if (CameraConfig.matchesDevice(params, deviceName, "s6")) {
                            params.setFocusMode("auto");
                            params.setWhiteBalance("fluorescent");
                        } else if (CameraConfig.matchesDevice(params, deviceName, "s6edge_plus")) {
                            params.setFocusMode("auto");
                            params.setWhiteBalance("fluorescent");
                        } else if (CameraConfig.matchesDevice(params, deviceName, "lg_g2_mini")) {
                            params.setHdr(true);
                            params.setFocusMode("auto");
                        } else if (CameraConfig.matchesDevice(params, deviceName, "a8")) {
                            params.setFocusMode("macro");
                        } else if (CameraConfig.matchesDevice(params, deviceName, "y625")) {
                            params.setFocusMode("auto");
                        } else if (CameraConfig.matchesDevice(params, deviceName, "note4")) {
                            // updateMacro runs first, so the explicit macro focus mode is written
                            // after whatever that call does.
                            params.updateMacro();
                            params.setFocusMode("macro");
                        } else if (CameraConfig.matchesDevice(params, deviceName, "note5") && !StringsKt.contains(deviceName, "Note 5A", false)) {
                            // The exclusion uses contains with ignoreCase false, so a name with
                            // "Note 5A" skips this entry but one spelled "NOTE 5A" or "note 5a"
                            // does not. A skipped name is not finished: it drops to the zenfone2
                            // test and the rest of the chain, which may end in the default
                            // fallback.
                            params.setFocusMode("auto");
                        } else if (CameraConfig.matchesDevice(params, deviceName, "zenfone2")) {
                            params.setOffset(0.25f);
                            params.setFocusMode("macro");
                        } else if (CameraConfig.matchesDevice(params, deviceName, "zenfone4")) {
                            // zenfone4 is tested before zenfone4pro. The two differ only in offset
                            // (0.2 against 0.15), so a pro name caught here would still end up
                            // enabled.
                            params.setEnabled(Boolean.TRUE);
                            params.setOffset(0.2f);
                        } else if (CameraConfig.matchesDevice(params, deviceName, "zenfone4pro")) {
                            params.setEnabled(Boolean.TRUE);
                            params.setOffset(0.15f);
                        } else if (CameraConfig.matchesDevice(params, deviceName, "zenfone_max_pro_m1")) {
                            params.setOffset(0.15f);
                        } else if (CameraConfig.matchesDevice(params, deviceName, "v10")) {
                            params.setFocusMode("auto");
                        } else if (CameraConfig.matchesDevice(params, deviceName, "rog_phone")) {
                            params.setOffset(0.15f);
                        } else if (params.matchesModel(deviceName, "mi_4i", true)) {
                            params.setFocusMode("macro");
                            params.setOffset(0.25f);
                        } else if (CameraConfig.matchesDevice(params, deviceName, "a7")) {
                            // a7 precedes a7_2018, and a8, tested earlier, precedes a8_star and
                            // a8_plus_2018. The longer keys write different focus modes, noise
                            // reduction or capture flags, so which entry a name reaches changes
                            // its settings.
                            params.setFocusMode("macro");
                        } else if (CameraConfig.matchesDevice(params, deviceName, "a7_2018")) {
                            params.setFocusMode("auto");
                            params.enableNoiseReduction();
                        } else if (CameraConfig.matchesDevice(params, deviceName, "a8_star")) {
                            params.setFocusMode("auto");
                        } else if (CameraConfig.matchesDevice(params, deviceName, "a9")) {
                            params.setFocusMode("macro");
                            params.enableSharpen();
                            params.setHdr(true);
                        } else if (CameraConfig.matchesDevice(params, deviceName, "z3plus")) {
                            params.setFocusMode("macro");
                            params.setHdr(true);
                        } else if (CameraConfig.matchesDevice(params, deviceName, "one_e8")) {
                            params.setFocusMode("macro");
                            params.setOffset(0.2f);
                        } else if (CameraConfig.matchesDevice(params, deviceName, "le1")) {
                            params.setFocusMode("macro");
                        } else if (CameraConfig.matchesDevice(params, deviceName, "g_pro2")) {
                            params.setFocusMode("mw_continuous-picture");
                        } else if (CameraConfig.matchesDevice(params, deviceName, "note_edge")) {
                            params.setFocusMode("macro");
                        } else if (CameraConfig.matchesDevice(params, deviceName, "mate8")) {
                            // The only entry that calls updateExposureLock, and it does so after
                            // setting macro focus.
                            params.setFocusMode("macro");
                            params.updateExposureLock();
                        } else if (CameraConfig.matchesDevice(params, deviceName, "g_pro")) {
                            // g_pro is tested after g_pro2, so here the longer key comes first.
                            // Both write only focus mode: mw_continuous-picture for g_pro2, macro
                            // for g_pro.
                            params.setFocusMode("macro");
                        } else {
                            // Both values are read once into locals. rearCamType is reused by the
                            // s8 and s8_plus tests nested inside this else, so those tests see the
                            // value as it stood here, not any change a setter might make later in
                            // the same call.
                            boolean isS7 = CameraConfig.matchesDevice(params, deviceName, "s7");
                            String rearCamType = params.rearCamType;
                            if (isS7) {
                                params.setWhiteBalance("fluorescent");
                                params.setFocusMode("continuous-picture");
                                params.focusS = 400;
                                params.setOffset(0.15f);
                                params.sharpFlag = true;
                                // The sensor test is a case-sensitive contains, so "SONY_IMX260"
                                // anywhere in the string, for example followed by a suffix,
                                // selects profile s7_sony, while lower-case text does not. s8 and
                                // s8_plus instead need an exact equals match with "SONY_IMX333". A
                                // null rearCamType skips the profile change.
                                if (rearCamType != null && StringsKt.contains(rearCamType, "SONY_IMX260", false)) {
                                    params.setProfile("s7_sony");
                                    // The result of this call is not used; the profile was already
                                    // chosen on the line above.
                                    wc.i_2.a(rearCamType, "SONY_IMX260");
                                }
                                // Enabled is set false after the sensor test, so both s7 variants
                                // end disabled and differ only in profile.
                                params.setEnabled(Boolean.FALSE);
                            } else if (CameraConfig.matchesDevice(params, deviceName, "s7edge")) {
                                params.setFocusMode("auto");
                                params.setWhiteBalance("fluorescent");
                                params.setEnabled(Boolean.FALSE);
                            } else if (CameraConfig.matchesDevice(params, deviceName, "a5_2016")) {
                                // a5_2016 is tested well before the plain a5 key, so here the
                                // longer key comes first. It adds setAutoFocus(true) to macro
                                // focus.
                                params.setFocusMode("macro");
                                params.setAutoFocus(true);
                            } else if (CameraConfig.matchesDevice(params, deviceName, "m2_note")) {
                                // Besides focus and white balance, this entry writes "3dnr-mode"
                                // into deviceMap and "edge" into bundle. t08 writes the same
                                // "edge" value, and g3 is the only other entry that writes to
                                // deviceMap.
                                params.updateAutoM();
                                params.setFocusMode("auto");
                                params.setWhiteBalance("fluorescent");
                                params.deviceMap.put("3dnr-mode", "off");
                                params.bundle.putString("edge", "low");
                            } else if (CameraConfig.matchesDevice(params, deviceName, "desire_816")) {
                                params.setFocusMode("macro");
                            } else if (params.matchesModel(deviceName, "redmi_5_plus", true)) {
                                // Exposure compensation values written in this method are only 0,
                                // 6, 12 or 18. This entry uses 6 and sets zoomStep 10, the largest
                                // zoomStep written.
                                params.setFocusMode("macro");
                                params.setExposureComp(6);
                                params.zoomStep = 10.0f;
                            } else if (params.matchesModel(deviceName, "redmi_6", true)) {
                                // redmi_6 is tested before redmi_6_pro. The pro entry adds flash
                                // off, offset 0, a disabled state and exposure 18, so a pro name
                                // caught here would get HDR only.
                                params.setHdr(true);
                            } else if (params.matchesModel(deviceName, "redmi_6_pro", true)) {
                                params.setHdr(true);
                                params.setFlashMode("off");
                                params.setOffset(0.0f);
                                params.setEnabled(Boolean.FALSE);
                                params.setExposureComp(18);
                            } else if (params.matchesModel(deviceName, "redmi_7a", true)) {
                                params.setOffset(0.15f);
                            } else if (params.matchesModel(deviceName, "redmi_k20", true)) {
                                // Writes the same seven values as the mi_9T entry: offset 0.05,
                                // enabled, 4000x3000, ISO 634, scale 1.0614 by 0.85, crop on. If
                                // one is retuned, check whether the other should follow.
                                params.setOffset(0.05f);
                                params.setEnabled(Boolean.TRUE);
                                params.setResolution(new Resolution(4000, 3000));
                                params.setIsoValue(634);
                                params.setScaleX(1.0614f);
                                params.setScaleY(0.85f);
                                params.setCropEnabled(true);
                            } else if (CameraConfig.matchesDevice(params, deviceName, "redmi_k30")) {
                                params.setOffset(0.15f);
                                params.setResolution(new Resolution(4624, 3472));
                            } else if (params.matchesModel(deviceName, "mi_5s_plus", true)) {
                                // mi_5s_plus and mi_5c come before mi_5, so here the longer keys
                                // are tested first. mi_5c turns capture off and passes exposure 0,
                                // while mi_5 writes only macro focus.
                                params.setFocusMode("macro");
                                params.updateFocusT();
                                params.updateMode3();
                            } else if (params.matchesModel(deviceName, "mi_5c", true)) {
                                params.setFocusMode("auto");
                                params.setExposureComp(0);
                                params.setCaptureEnabled(false);
                            } else if (params.matchesModel(deviceName, "mi_5", true)) {
                                params.setFocusMode("macro");
                            } else if (params.matchesModel(deviceName, "mi_6", true)) {
                                // mi_6 is tested long before mi_6X, which only turns capture off;
                                // this entry turns capture on with exposure 12.
                                params.setFocusMode("macro");
                                params.setExposureComp(12);
                                params.setCaptureEnabled(true);
                            } else if (CameraConfig.matchesDevice(params, deviceName, "e9pw")) {
                                // maxR is assigned directly, 0.12 for both e9pw and mega and
                                // nowhere else. mega is tested before mega2.
                                params.setFocusMode("macro");
                                params.maxR = 0.12f;
                            } else if (CameraConfig.matchesDevice(params, deviceName, "mega")) {
                                params.setFocusMode("macro");
                                params.maxR = 0.12f;
                            } else if (CameraConfig.matchesDevice(params, deviceName, "k50_t5")) {
                                params.setFocusMode("macro");
                                params.setHdr(true);
                            } else if (CameraConfig.matchesDevice(params, deviceName, "le2")) {
                                params.setFocusMode("macro");
                            } else if (params.matchesModel(deviceName, "mi_max3", true)) {
                                // mi_max3 and mi_max2 are tested before mi_max. This entry writes
                                // a full calibration: capture 4032x3024 with preview 1920x1440,
                                // ISO 471 and scale 1.114 by 0.828. setOffset is called twice,
                                // both times with 0.2.
                                params.setFocusMode("macro");
                                params.setExposureComp(6);
                                params.setOffset(0.2f);
                                params.setResolution(new Resolution(4032, 3024));
                                params.setPreviewResolution(new Resolution(1920, 1440));
                                params.setIsoValue(471);
                                params.setScaleX(1.114f);
                                params.setScaleY(0.828f);
                                params.setOffset(0.2f);
                                params.setCropEnabled(true);
                            } else if (params.matchesModel(deviceName, "mi_max2", true)) {
                                // Only zoomStep 7.26768 is written; focus and everything else stay
                                // as params held them.
                                params.zoomStep = 7.26768f;
                            } else if (params.matchesModel(deviceName, "mi_max", true)) {
                                params.setFocusMode("macro");
                            } else if (CameraConfig.matchesDevice(params, deviceName, "r7s")) {
                                params.setFocusMode("macro");
                                params.setHdr(true);
                            } else if (CameraConfig.matchesDevice(params, deviceName, "le_max")) {
                                params.setFocusMode("macro");
                                params.enableSharpen();
                            } else if (CameraConfig.matchesDevice(params, deviceName, "moto_x")) {
                                // moto_x is tested well before moto_x_style, whose entry only sets
                                // smallApertureDisabled.
                                params.setFocusMode("macro");
                            } else if (CameraConfig.matchesDevice(params, deviceName, "moto_g6_plus")) {
                                params.setOffset(0.15f);
                            } else if (CameraConfig.matchesDevice(params, deviceName, "le2_max")) {
                                // le2, tested earlier, comes before le2_max, and le1 before le1s.
                                // le2 and le1 write macro focus only, while le2_max adds
                                // sharpening and le1s adds flash and HDR, so a longer name caught
                                // early would lose those extras.
                                params.setFocusMode("macro");
                                params.enableSharpen();
                            } else if (CameraConfig.matchesDevice(params, deviceName, "le1s")) {
                                params.setFocusMode("macro");
                                params.setFlashMode("on");
                                params.setHdr(true);
                            } else if (CameraConfig.matchesDevice(params, deviceName, "htc_butterfly_3")) {
                                params.setFocusMode("macro");
                            } else if (params.matchesModel(deviceName, "redmi_note", true)) {
                                // redmi_note precedes redmi_note2 through redmi_note9_pro and
                                // redmi_note7_pro, all tested with matchesModel. The order of
                                // these keys decides which entry a name reaches if one key accepts
                                // another's names.
                                params.setFocusMode("macro");
                            } else if (params.matchesModel(deviceName, "redmi_note2", true)) {
                                params.setFocusMode("macro");
                                params.setHdr(true);
                            } else if (params.matchesModel(deviceName, "redmi_note3", true)) {
                                params.setFocusMode("macro");
                                params.enableSharpen();
                            } else if (params.matchesModel(deviceName, "redmi_note4", true)) {
                                params.setFocusMode("macro");
                                // Within redmi_note4 the hardware check against "qcom" only
                                // decides the extra profile and sharpening; macro focus is written
                                // either way. Build.HARDWARE is read at call time.
                                if (wc.i_2.a(Build.HARDWARE, "qcom")) {
                                    params.setProfile("redmi_note4x");
                                    params.enableSharpen();
                                }
                            } else {
                                if (params.matchesModel(deviceName, "redmi_note5", true)) {
                                    // Lower-casing first lets the "note" test accept any
                                    // capitalisation. "Redmi Note 5" becomes "redmi note 5" and
                                    // stays in the chain, while a name without "note" gets capture
                                    // on and zoomStep 8.083333 and returns at once. That return is
                                    // what keeps such names out of the later redmi_note entries
                                    // and the default fallback.
                                    Locale locale = Locale.getDefault();
                                    wc.i_2.e("getDefault(...)", locale);
                                    String lowerCase = deviceName.toLowerCase(locale);
                                    wc.i_2.e("toLowerCase(...)", lowerCase);
                                    // Names without "note" are done here and skip the remaining checks
                                    if (!StringsKt.contains(lowerCase, "note", false)) {
                                        params.setCaptureEnabled(true);
                                        params.zoomStep = 8.083333f;
                                        return;
                                    }
                                }
                                // The same lower-case test for redmi_note6_pro, but here a name
                                // without "note" only turns capture on before returning. Names
                                // that contain "note" go on to redmi_note7 and beyond, as do all
                                // names the redmi_note5 test rejected.
                                if (params.matchesModel(deviceName, "redmi_note6_pro", true)) {
                                    Locale locale2 = Locale.getDefault();
                                    wc.i_2.e("getDefault(...)", locale2);
                                    String lowerCase2 = deviceName.toLowerCase(locale2);
                                    wc.i_2.e("toLowerCase(...)", lowerCase2);
                                    if (!StringsKt.contains(lowerCase2, "note", false)) {
                                        params.setCaptureEnabled(true);
                                        return;
                                    }
                                }
                                if (params.matchesModel(deviceName, "redmi_note7", true)) {
                                    // redmi_note7 is tested here, while redmi_note7_pro sits far
                                    // below. The pro entry sets its own offset, preview, capture
                                    // size and smallApertureDisabled, so it runs only for names
                                    // this test rejects.
                                    params.setEnabled(Boolean.TRUE);
                                } else if (params.matchesModel(deviceName, "redmi_note8_pro", true)) {
                                    params.setEnabled(Boolean.TRUE);
                                    // redmi_note8_pro is tested before redmi_note8T. Its 2560x1920
                                    // preview is the largest preview of that shape written in this
                                    // method, shared only with oppo_realme_v5_5g.
                                    params.setOffset(0.0f);
                                    params.setCaptureEnabled(false);
                                    params.setPreviewResolution(new Resolution(2560, 1920));
                                    params.setResolution(new Resolution(4640, 3472));
                                    params.enableNoiseReduction();
                                    params.setFlashMode("off");
                                } else if (params.matchesModel(deviceName, "redmi_note8T", true)) {
                                    params.setEnabled(Boolean.TRUE);
                                    params.setOffset(-0.1f);
                                    params.setResolution(new Resolution(4000, 3000));
                                } else if (params.matchesModel(deviceName, "redmi_note9_pro", true)) {
                                    // Offset 0, camera id 0, autofocus off, and a 4640x3472
                                    // capture with a 1440x1080 preview. Unlike redmi_note8_pro,
                                    // this entry leaves the enabled and capture flags untouched.
                                    params.setOffset(0.0f);
                                    params.setCameraId(0);
                                    params.setAutoFocus(false);
                                    params.setResolution(new Resolution(4640, 3472));
                                    params.setPreviewResolution(new Resolution(1440, 1080));
                                } else if (CameraConfig.matchesDevice(params, deviceName, "j5")) {
                                    params.setFocusMode("macro");
                                } else if (params.matchesModel(deviceName, "mi_note_pro", true)) {
                                    // The only entry that calls disableSharpen, followed by
                                    // updateRelaxColor. mi_note_pro is tested before mi_note2,
                                    // mi_note3, mi_note10 and mi_note_lte.
                                    params.setFocusMode("macro");
                                    params.disableSharpen();
                                    params.updateRelaxColor();
                                } else if (CameraConfig.matchesDevice(params, deviceName, "m3_note")) {
                                    params.setFocusMode("macro");
                                    params.setOffset(0.1f);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "c7")) {
                                    // c7 and c5 come before c7_pro and c5_pro. A c7_pro name that
                                    // reaches its own test further down leaves with nothing
                                    // written, and c5_pro turns capture on with sharpFlag; a name
                                    // caught here gets only macro focus instead.
                                    params.setFocusMode("macro");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "c5")) {
                                    params.setFocusMode("macro");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "zenfone_zoom")) {
                                    params.setFocusMode("macro");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "desire_820")) {
                                    params.setFocusMode("macro");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "lenovo_z5")) {
                                    // This entry sits inside the block that the z5 key guards, so
                                    // a name reaches it only if the z5 test rejected it.
                                    params.setOffset(0.1f);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "lenovo_k5_play")) {
                                    params.setOffset(0.15f);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "vibe_p1")) {
                                    params.setFocusMode("macro");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "oppo_a9")) {
                                    params.setEnabled(Boolean.TRUE);
                                    params.setOffset(0.1f);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "oppo_a11")) {
                                    params.setEnabled(Boolean.TRUE);
                                    params.setOffset(0.1f);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "oppo_a17")) {
                                    params.setEnabled(Boolean.TRUE);
                                    // sensorMode is assigned directly, 0 for oppo_a17 and oppo_a58
                                    // only, and both of those entries also enable the camera and
                                    // pass camera id 0.
                                    params.sensorMode = 0;
                                    params.setOffset(0.1f);
                                    params.setCameraId(0);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "oppo_a58")) {
                                    params.setEnabled(Boolean.TRUE);
                                    params.setCameraId(0);
                                    params.sensorMode = 0;
                                } else if (CameraConfig.matchesDevice(params, deviceName, "oppo_r9p")) {
                                    // A 4608x3456 capture is also used by huawei_nova7 and
                                    // huawei_nova7_se. This entry pairs it with macro focus and
                                    // HDR and sets no preview.
                                    params.setResolution(new Resolution(4608, 3456));
                                    params.setFocusMode("macro");
                                    params.setHdr(true);
                                } else if (params.matchesModel(deviceName, "oppo_realme_X", true)) {
                                    // oppo_realme_X and oppo_realme_5i are tested with
                                    // matchesModel, the other realme keys with matchesDevice. This
                                    // is the only realme entry set disabled.
                                    params.setEnabled(Boolean.FALSE);
                                    params.setOffset(0.1f);
                                } else if (params.matchesModel(deviceName, "oppo_realme_5i", true)) {
                                    params.setOffset(0.1f);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "oppo_realme_5_pro")) {
                                    params.setEnabled(Boolean.TRUE);
                                    params.setOffset(0.0f);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "oppo_realme_6_pro")) {
                                    params.setHdr(true);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "oppo_realme_v5_5g")) {
                                    params.setEnabled(Boolean.TRUE);
                                    params.setOffset(0.0f);
                                    params.setResolution(new Resolution(4000, 3000));
                                    params.setPreviewResolution(new Resolution(2560, 1920));
                                } else if (CameraConfig.matchesDevice(params, deviceName, "oppo_realme_x50_5g")) {
                                    params.setEnabled(Boolean.TRUE);
                                    params.setResolution(new Resolution(4000, 3000));
                                    params.setPreviewResolution(new Resolution(1920, 1440));
                                    params.setIsoValue(618);
                                    params.setScaleX(1.0558f);
                                    params.setScaleY(0.85f);
                                    params.setCropEnabled(true);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "oppo_realme_narzo_30_5g")) {
                                    params.setEnabled(Boolean.TRUE);
                                    params.setOffset(0.0f);
                                    params.setResolution(new Resolution(4000, 3000));
                                    params.setPreviewResolution(new Resolution(1440, 1080));
                                    params.setIsoValue(639);
                                    params.setScaleX(1.08f);
                                    params.setScaleY(0.85f);
                                    params.setCropEnabled(false);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "vibe_k5")) {
                                    params.setFocusMode("macro");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "j7")) {
                                    params.setFocusMode("macro");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "a5")) {
                                    params.setFocusMode("macro");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "mega2")) {
                                    params.setFocusMode("macro");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "note3_neo")) {
                                    params.setFocusMode("macro");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "g7_plus")) {
                                    params.setFocusMode("macro");
                                    params.setCaptureEnabled(true);
                                    params.updatePosOffsetY();
                                } else if (CameraConfig.matchesDevice(params, deviceName, "k50a40")) {
                                    params.setFocusMode("macro");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "zenfone5")) {
                                    params.setFocusMode("macro");
                                    params.setHdr(true);
                                    params.setProfile("default");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "oneplus1")) {
                                    params.setFocusMode("macro");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "desire_728")) {
                                    params.setFocusMode("macro");
                                    // torchOn is written as "on" here and for cubot_p20 and
                                    // vivo_x6_plus_d only.
                                    params.torchOn = "on";
                                } else if (CameraConfig.matchesDevice(params, deviceName, "g5")) {
                                    params.torchForce = true;
                                } else if (CameraConfig.matchesDevice(params, deviceName, "mate9")) {
                                    params.setFocusMode("macro");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "mate10")) {
                                    params.setFocusMode("macro");
                                    // posOffsetY2 is assigned directly: 0 here, -0.1 for
                                    // samsung_z_fold2, nowhere else. mate10 is tested after
                                    // mate10_pro.
                                    params.posOffsetY2 = 0.0f;
                                } else if (CameraConfig.matchesDevice(params, deviceName, "c9pro")) {
                                    params.setFocusMode("macro");
                                    // sharpFlag is set only here and for s7, c5_pro and j7_prime.
                                    params.sharpFlag = true;
                                } else if (CameraConfig.matchesDevice(params, deviceName, "desire_826")) {
                                    params.setFocusMode("macro");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "p9_plus")) {
                                    // p9_plus is tested before p9, so here the longer key comes
                                    // first; both write macro focus only.
                                    params.setFocusMode("macro");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "p9")) {
                                    params.setFocusMode("macro");
                                } else if (CameraConfig.matchesDevice(params, deviceName, "p30")) {
                                    // altCamera is set for every p30 name, then one of three
                                    // setups runs. Macro mode picks profile p30_macro, vendor
                                    // FOCAL_226_A, noise reduction and offset 0. Neither macro nor
                                    // wide gets the cropped 3648x2736 capture. Wide mode gets
                                    // offset 0.1 and noise reduction. p30 is tested before p30_pro
                                    // and p30_lite, so those entries depend on this test rejecting
                                    // their names.
                                    params.setEnabled(Boolean.TRUE);
                                    params.altCamera = true;
                                    if (params.isMacroMode()) {
                                        params.setProfile("p30_macro");
                                        params.vendor = FocalLengthMapper.FOCAL_226_A;
                                        params.enableNoiseReduction();
                                        params.setOffset(0.0f);
                                    } else if (!params.isWideMode()) {
                                        params.setResolution(new Resolution(3648, 2736));
                                        // Offset = 7296 x 0.1 / 3648 = 729.6 / 3648 = 0.2; the
                                        // same expression recurs for p30_pro and p20_pro.
                                        params.setOffset(((float) 7296) * 0.1f / 3648.0f);
                                        // The rect spans 1824 to 5472 by 1368 to 4104, that is
                                        // 3648x2736, exactly the capture size above. Its margins
                                        // of 1824 and 1368 are equal on both sides of a 7296x5472
                                        // area, so the crop is centered. mate30_pro uses the same
                                        // rect.
                                        params.setCropRegion(new Rect(1824, 1368, 5472, 4104));
                                        params.enableNoiseReduction();
                                    } else {
                                        params.setOffset(0.1f);
                                        params.enableNoiseReduction();
                                    }
                                } else if (CameraConfig.matchesDevice(params, deviceName, "p30_pro")) {
                                    // Same capture, offset 0.2 and crop as the p30 case that is
                                    // neither macro nor wide, but applied without any mode check
                                    // and without altCamera.
                                    params.setEnabled(Boolean.TRUE);
                                    params.setResolution(new Resolution(3648, 2736));
                                    params.setOffset(((float) 7296) * 0.1f / 3648.0f);
                                    params.setCropRegion(new Rect(1824, 1368, 5472, 4104));
                                    params.enableNoiseReduction();
                                } else if (CameraConfig.matchesDevice(params, deviceName, "p30_lite")) {
                                    params.setEnabled(Boolean.TRUE);
                                    // camera2Jpeg is set here, for honor_9, and for huawei_nova3
                                    // outside macro mode.
                                    params.camera2Jpeg = true;
                                    params.setAutoFocus(false);
                                    params.setCameraId(0);
                                    params.setOffset(0.1f);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "p20")) {
                                    // p20 is tested before p20_pro and p20_lite. Each of the three
                                    // turns autofocus off, but they differ in offset and crop.
                                    params.setEnabled(Boolean.TRUE);
                                    params.setOffset(0.1f);
                                    params.setAutoFocus(false);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "p40_pro")) {
                                    // Macro mode uses profile p40_pro_camera_12MP with flash off
                                    // and updateCaptureHook. Otherwise the camera-kit profile sets
                                    // cameraKit, focusS10 50 and a crop whose rect, 2048 to 6144
                                    // by 1536 to 4608, is 4096x3072, the capture size, centered in
                                    // 8192x6144. p40_pro is tested before p40.
                                    if (params.isMacroMode()) {
                                        params.setProfile("p40_pro_camera_12MP");
                                        params.setEnabled(Boolean.TRUE);
                                        params.setResolution(new Resolution(4096, 3072));
                                        params.setOffset(0.0f);
                                        params.updateCaptureHook();
                                        params.setFlashMode("off");
                                    } else {
                                        params.setProfile("p40_pro_camera_kit");
                                        params.setEnabled(Boolean.TRUE);
                                        params.cameraKit = true;
                                        params.setOffset(0.0f);
                                        params.focusS10 = 50;
                                        params.setResolution(new Resolution(4096, 3072));
                                        params.setCropRegion(new Rect(2048, 1536, 6144, 4608));
                                    }
                                } else if (CameraConfig.matchesDevice(params, deviceName, "p40")) {
                                    // The profile named p40_macro and vendor FOCAL_226_B are
                                    // written when isMacroMode() is false, while macro mode gets
                                    // profile p40 with a computed crop. Both cases enable the
                                    // camera and pass offset 0.
                                    if (!params.isMacroMode()) {
                                        params.vendor = FocalLengthMapper.FOCAL_226_B;
                                        params.setProfile("p40_macro");
                                        params.setEnabled(Boolean.TRUE);
                                        params.setOffset(0.0f);
                                    } else {
                                        params.setProfile("p40");
                                        params.setEnabled(Boolean.TRUE);
                                        params.setOffset(0.0f);
                                        params.setResolution(new Resolution(4096, 3072));
                                        // Centered crop of the 8192x6144 sensor for a 3.512865x zoom
                                        int cropWidth = (int) (8192 / 3.512865);
                                        int cropHeight = (int) (6144 / 3.512865);
                                        // The int casts truncate: 8192 / 3.512865 is about
                                        // 2331.9997, giving 2331, and 6144 / 3.512865 is about
                                        // 1748.9997, giving 1748. Then left = 5861 / 2 = 2930 and
                                        // top = 4396 / 2 = 2198, so the rect is (2930, 2198, 5261,
                                        // 3946). The odd width difference leaves one more column
                                        // on the right than on the left.
                                        int left = (8192 - cropWidth) / 2;
                                        int top = (6144 - cropHeight) / 2;
                                        params.setCropRegion(new Rect(left, top, cropWidth + left, cropHeight + top));
                                    }
                                } else if (params.matchesModel(deviceName, "redmi_note7_pro", true)) {
                                    // smallApertureDisabled is set here and for moto_x_style,
                                    // oppo_a59 and samsung_a52_5g only.
                                    params.smallApertureDisabled = true;
                                    params.setOffset(0.1f);
                                    params.setEnabled(Boolean.TRUE);
                                    params.setPreviewResolution(new Resolution(1920, 1440));
                                    params.setResolution(new Resolution(4000, 3000));
                                } else if (CameraConfig.matchesDevice(params, deviceName, "p20_pro")) {
                                    // setOffset first receives 0.05, but both sub-branches call it
                                    // again with 0.2 (7296 x 0.1 / 3648), so the 0.05 call is
                                    // followed by 0.2 on every path. Both cases use the centered
                                    // 3648x2736 crop. Macro mode also resets the profile to
                                    // default and sets overrideCenter and sensorOffsets 5120,
                                    // 3840, while the other mode adds noise reduction.
                                    params.setOffset(0.05f);
                                    params.setAutoFocus(false);
                                    params.setEnabled(Boolean.TRUE);
                                    if (params.isMacroMode()) {
                                        params.setProfile("default");
                                        params.overrideCenter = true;
                                        params.setOffset(((float) 7296) * 0.1f / 3648.0f);
                                        params.setResolution(new Resolution(3648, 2736));
                                        params.setCropRegion(new Rect(1824, 1368, 5472, 4104));
                                        params.sensorOffsets = new int[]{5120, 3840};
                                    } else {
                                        params.enableNoiseReduction();
                                        params.setOffset(((float) 7296) * 0.1f / 3648.0f);
                                        params.setResolution(new Resolution(3648, 2736));
                                        params.setCropRegion(new Rect(1824, 1368, 5472, 4104));
                                    }
                                } else if (CameraConfig.matchesDevice(params, deviceName, "p20_lite")) {
                                    params.setOffset(0.1f);
                                    params.setAutoFocus(false);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "meizu_16th")) {
                                    params.setEnabled(Boolean.TRUE);
                                    params.setResolution(new Resolution(4032, 3024));
                                    params.setPreviewResolution(new Resolution(1920, 1440));
                                } else if (CameraConfig.matchesDevice(params, deviceName, "meizu_m5")) {
                                    params.setFocusMode("macro");
                                } else if (params.matchesModel(deviceName, "meizu_m6_note", true)) {
                                    // meizu_m6_note is tested with matchesModel long before
                                    // meizu_m6s, which adds sharpening, macro focus and offset
                                    // 0.15.
                                    params.setHdr(true);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "oneplus_3t")) {
                                    // oneplus_3t comes before oneplus_3, but both write identical
                                    // settings, so their order does not change the result for
                                    // these names. They are the only entries that clear autoT.
                                    params.setFocusMode("continuous-picture");
                                    params.setOffset(0.1f);
                                    params.autoT = false;
                                } else if (CameraConfig.matchesDevice(params, deviceName, "oneplus_3")) {
                                    params.setFocusMode("continuous-picture");
                                    params.setOffset(0.1f);
                                    params.autoT = false;
                                } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_iqoo_neo")) {
                                    params.setOffset(0.1f);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_x7")) {
                                    params.enableSharpen();
                                } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_x23")) {
                                    params.setEnabled(Boolean.TRUE);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_x27_cpu675")) {
                                    params.setEnabled(Boolean.TRUE);
                                    params.setResolution(new Resolution(4000, 3000));
                                    params.setOffset(-0.1f);
                                    params.setIsoValue(675);
                                    params.setScaleX(1.07777f);
                                    params.setScaleY(0.85f);
                                    params.setCameraId(2);
                                    params.setCropEnabled(true);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_x27_cpu710")) {
                                    params.setEnabled(Boolean.TRUE);
                                    params.setResolution(new Resolution(4000, 3000));
                                    params.setOffset(-0.1f);
                                    params.setIsoValue(704);
                                    params.setScaleX(1.117f);
                                    params.setScaleY(0.8f);
                                    params.setCropEnabled(true);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "honor_v8")) {
                                    // The only caller of updatePosOffsetX; g7_plus is the only
                                    // caller of updatePosOffsetY.
                                    params.updatePosOffsetX();
                                } else if (CameraConfig.matchesDevice(params, deviceName, "honor_v9_play")) {
                                    params.setEnabled(Boolean.FALSE);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "honor_v10")) {
                                    params.setOffset(0.15f);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "honor_v20")) {
                                    params.setOffset(0.1f);
                                    params.setEnabled(Boolean.TRUE);
                                    params.setResolution(new Resolution(4000, 3000));
                                } else if (CameraConfig.matchesDevice(params, deviceName, "honor_8X")) {
                                    // A 5120x3840 capture with ISO 750 and crop off. honor_8X is
                                    // tested before honor_8X_max, which only passes offset 0 and
                                    // turns capture on.
                                    params.setOffset(0.15f);
                                    params.setResolution(new Resolution(5120, 3840));
                                    params.setIsoValue(750);
                                    params.setScaleX(1.1f);
                                    params.setScaleY(0.8f);
                                    params.setCropEnabled(false);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "honor_note8")) {
                                    params.setEnabled(Boolean.TRUE);
                                    params.setOffset(0.2f);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "honor_note10")) {
                                    params.setEnabled(Boolean.FALSE);
                                    params.setOffset(0.05f);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "honor_10")) {
                                    // honor_10 is tested before honor_10_lite, which writes offset
                                    // 0.15 only; honor_10 also enables the camera with offset 0.2.
                                    params.setEnabled(Boolean.TRUE);
                                    params.setOffset(0.2f);
                                } else if (params.matchesModel(deviceName, "honor_10_lite", true)) {
                                    params.setOffset(0.15f);
                                } else if (CameraConfig.matchesDevice(params, deviceName, "honor_20s")) {
                                    // Enabled is first set false, then set true again only when
                                    // isCropRequired() returns true, so the crop-required state
                                    // decides the final enabled value. Macro mode alone adds the
                                    // 4000x3000 capture and 1440x1080 preview, and noise reduction
                                    // runs in both modes. huawei_nova5_pro follows the same
                                    // pattern with offset 0.1 and without the enabled writes.
                                    params.setEnabled(Boolean.FALSE);
                                    params.setOffset(0.05f);
                                    params.altCamera = true;
                                    if (params.isMacroMode()) {
                                        params.setResolution(new Resolution(4000, 3000));
                                        params.setPreviewResolution(new Resolution(1440, 1080));
                                    }
                                    params.enableNoiseReduction();
                                    if (params.isCropRequired()) {
                                        params.setEnabled(Boolean.TRUE);
                                    }
                                } else if (!CameraConfig.matchesDevice(params, deviceName, "huawei_nova")
                                        && !CameraConfig.matchesDevice(params, deviceName, "c7_pro")) {
                                    // Reached only when neither huawei_nova nor c7_pro accepts the
                                    // name; a name either one accepts ends here with nothing
                                    // written. Every entry from huawei_nova2s to huawei_nova7i
                                    // sits inside this block, so those entries run only for names
                                    // the plain huawei_nova key rejects.
                                    if (CameraConfig.matchesDevice(params, deviceName, "moto_x_style")) {
                                        params.smallApertureDisabled = true;
                                    } else if (CameraConfig.matchesDevice(params, deviceName, "s8")) {
                                        // rearCamType is the local read at the s7 test. equals
                                        // needs the exact text "SONY_IMX333"; a null value or a
                                        // different sensor leaves enabled untouched. s8 precedes
                                        // s8_plus with identical settings.
                                        params.setFocusMode("auto");
                                        if (rearCamType != null && rearCamType.equals("SONY_IMX333")) {
                                            params.setEnabled(Boolean.TRUE);
                                        }
                                    } else if (CameraConfig.matchesDevice(params, deviceName, "s8_plus")) {
                                        params.setFocusMode("auto");
                                        if (rearCamType != null && rearCamType.equals("SONY_IMX333")) {
                                            params.setEnabled(Boolean.TRUE);
                                        }
                                    } else if (CameraConfig.matchesDevice(params, deviceName, "t08")) {
                                        params.setFlashMode("on");
                                        params.bundle.putString("edge", "low");
                                    } else if (CameraConfig.matchesDevice(params, deviceName, "v20")) {
                                        params.maxRatioY = 12;
                                    } else if (!params.matchesModel(deviceName, "mi_a1", true)) {
                                        // Reached only for names the mi_a1 key rejects; an mi_a1
                                        // name ends with nothing written, while mi_a2 and mi_a3
                                        // are tested further inside.
                                        if (CameraConfig.matchesDevice(params, deviceName, "note8")) {
                                            // note8 and note9 share focusS 340 but differ in
                                            // enabled: false for note8, true for note9.
                                            params.setEnabled(Boolean.FALSE);
                                            params.focusS = 340;
                                        } else if (CameraConfig.matchesDevice(params, deviceName, "note9")) {
                                            params.setEnabled(Boolean.TRUE);
                                            params.focusS = 340;
                                        } else if (!CameraConfig.matchesDevice(params, deviceName, "p10_plus")
                                                && !params.matchesModel(deviceName, "mi_note_lte", true)) {
                                            // Entered only when neither p10_plus nor mi_note_lte
                                            // accepts the name; both keys are end points that
                                            // write nothing.
                                            if (params.matchesModel(deviceName, "mi_a2", true)) {
                                                // Disabled, yet this entry still writes a full
                                                // calibration set: ISO 572, scale 1.063 by 0.85,
                                                // preview 1440x1080, capture 4000x3000, crop off and
                                                // offset 0.15.
                                                params.setEnabled(Boolean.FALSE);
                                                params.setIsoValue(572);
                                                params.setScaleX(1.063f);
                                                params.setScaleY(0.85f);
                                                params.setPreviewResolution(new Resolution(1440, 1080));
                                                params.setResolution(new Resolution(4000, 3000));
                                                params.setCropEnabled(false);
                                                params.setOffset(0.15f);
                                            } else if (params.matchesModel(deviceName, "mi_a3", true)) {
                                                params.setHdr(true);
                                            } else if (CameraConfig.matchesDevice(params, deviceName, "oppo_a59")) {
                                                params.smallApertureDisabled = true;
                                            } else if (CameraConfig.matchesDevice(params, deviceName, "oppo_a77")) {
                                                params.setFocusMode("auto");
                                                params.setCaptureEnabled(true);
                                            } else if (!CameraConfig.matchesDevice(params, deviceName, "p8")) {
                                                // Names the p8 key accepts end with nothing written;
                                                // everything from oppo_r11 to the default fallback
                                                // is nested inside this test.
                                                if (params.matchesModel(deviceName, "oppo_r11", true)) {
                                                    params.setCaptureEnabled(true);
                                                    params.setFocusMode("auto");
                                                    params.enableNoiseReduction();
                                                } else if (params.matchesModel(deviceName, "oppo_r11s", true)) {
                                                    // oppo_r11 is tested first. r11s passes offset 0 and
                                                    // exposure 0 only, while r11 turns capture on with
                                                    // auto focus and noise reduction.
                                                    params.setOffset(0.0f);
                                                    params.setExposureComp(0);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "oppo_r15")) {
                                                    params.setCaptureEnabled(false);
                                                    params.setOffset(0.1f);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "oppo_r17")) {
                                                    params.setFocusMode("macro");
                                                    params.setFlashMode("off");
                                                    params.setOffset(0.0f);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "g6")) {
                                                    params.setCaptureEnabled(true);
                                                    params.setFocusMode("auto");
                                                } else if (params.matchesModel(deviceName, "mi_note2", true)) {
                                                    params.setHdr(true);
                                                    params.setCaptureEnabled(true);
                                                    params.setFocusMode("auto");
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "meizu_pro6")) {
                                                    params.setHdr(true);
                                                    params.setCaptureEnabled(true);
                                                    params.setFocusMode("auto");
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "a8_plus_2018")) {
                                                    params.setCaptureEnabled(true);
                                                    params.setFocusMode("auto");
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "c5_pro")) {
                                                    params.setCaptureEnabled(true);
                                                    params.sharpFlag = true;
                                                    params.setFocusMode("auto");
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "q6_plus")) {
                                                    params.setCaptureEnabled(true);
                                                    params.setWhiteBalance("fluorescent");
                                                    params.setFocusMode("auto");
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "j7_prime")) {
                                                    params.setCaptureEnabled(true);
                                                    params.sharpFlag = true;
                                                    params.setFocusMode("auto");
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_x20")) {
                                                    params.enableSharpen();
                                                    params.setFocusMode("continuous-picture");
                                                    // The only entry that calls updateDefaultFocus, and
                                                    // it does so right after setting continuous-picture
                                                    // focus.
                                                    params.updateDefaultFocus();
                                                    params.setFlashMode("off");
                                                    params.setOffset(0.0f);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "lg_v30_plus")) {
                                                    params.setCaptureEnabled(true);
                                                    // zoomStep 5.3645797 is the smallest zoomStep
                                                    // written in this method.
                                                    params.zoomStep = 5.3645797f;
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "c8")) {
                                                    params.setHdr(true);
                                                } else if (params.matchesModel(deviceName, "mi_mix_2s", true)) {
                                                    // Here setZoomRatio, not the zoomStep field, carries
                                                    // the zoom value. The zoom ratios written in this
                                                    // method are 3.5, 6.5, 9 and 10.
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.setZoomRatio(6.5f);
                                                    params.setIsoValue(616);
                                                    params.setScaleX(1.078f);
                                                    params.setScaleY(0.85f);
                                                    params.setPreviewResolution(new Resolution(1920, 1440));
                                                    params.setResolution(new Resolution(4032, 3024));
                                                    params.setFlashMode("off");
                                                    params.setCropEnabled(true);
                                                    params.setOffset(0.0f);
                                                } else if (params.matchesModel(deviceName, "mi_mix_3", true)) {
                                                    params.setEnabled(Boolean.TRUE);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "lg_k10_2017")) {
                                                    params.setFlashMode("on");
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "lg_k430")) {
                                                    params.setFocusMode("macro");
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "sony_xp")) {
                                                    params.setOffset(0.05f);
                                                    params.setFocusMode("macro");
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "sony_t3")) {
                                                    params.setFocusMode("macro");
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "zte_ba910")) {
                                                    params.setFocusMode("macro");
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "s9_plus")) {
                                                    // s9_plus is tested before s9, so here the longer
                                                    // key comes first. The two differ in offset (0.15
                                                    // against 0.2) and zoom ratio (9 against 3.5).
                                                    params.setOffset(0.15f);
                                                    params.setFocusMode("macro");
                                                    params.setZoomRatio(9.0f);
                                                    params.setEnabled(Boolean.TRUE);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "s9")) {
                                                    params.setOffset(0.2f);
                                                    params.setFocusMode("macro");
                                                    params.setZoomRatio(3.5f);
                                                    params.setEnabled(Boolean.TRUE);
                                                } else if (params.matchesModel(deviceName, "mi_note3", true)) {
                                                    params.zoomStep = 8.24f;
                                                } else if (params.matchesModel(deviceName, "mi_note10", true)) {
                                                    // Enabled for every name. Macro mode adds camera id
                                                    // "22" and the mi_note10_macro profile, and both
                                                    // cases pass offset 0.
                                                    params.setEnabled(Boolean.TRUE);
                                                    if (params.isMacroMode()) {
                                                        params.updateProfileCameraId("22");
                                                        params.setProfile("mi_note10_macro");
                                                        params.setOffset(0.0f);
                                                    } else {
                                                        params.setOffset(0.0f);
                                                    }
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "oneplus_5")) {
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.setOffset(0.1f);
                                                    params.enableNoiseReduction();
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "oneplus_6")) {
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.setZoomRatio(10.0f);
                                                    params.setOffset(0.1f);
                                                    // isoCenter -5 is the lowest isoCenter written;
                                                    // note3 writes -4.
                                                    params.isoCenter = -5;
                                                    params.enableNoiseReduction();
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "oneplus_7pro")) {
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.setOffset(0.0f);
                                                    params.enableNoiseReduction();
                                                    params.setCropEnabled(true);
                                                    params.setIsoValue(672);
                                                    params.setScaleX(1.087f);
                                                    params.setScaleY(0.85f);
                                                    params.setResolution(new Resolution(4000, 3000));
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "oneplus_8")) {
                                                    // oneplus_8 is tested before oneplus_8pro. A pro
                                                    // name caught here would get offset 0.1 and noise
                                                    // reduction without the ISO 550, scale 1.054 by 0.82
                                                    // calibration and 4000x3000 capture.
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.setOffset(0.1f);
                                                    params.enableNoiseReduction();
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "oneplus_8pro")) {
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.setOffset(0.0f);
                                                    params.enableNoiseReduction();
                                                    params.setCropEnabled(false);
                                                    params.setIsoValue(550);
                                                    params.setScaleX(1.054f);
                                                    params.setScaleY(0.82f);
                                                    params.setResolution(new Resolution(4000, 3000));
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "oneplus_9_5g")) {
                                                    // ISO 387 is the lowest ISO written. Scale 1.0465117
                                                    // by 0.9689922 is set with no capture size, so the
                                                    // capture resolution stays as params held it.
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.setOffset(0.0f);
                                                    params.setCropEnabled(false);
                                                    params.setIsoValue(387);
                                                    params.setScaleX(1.0465117f);
                                                    params.setScaleY(0.9689922f);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "pocophone_f1")) {
                                                    params.setCaptureEnabled(false);
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.setOffset(0.15f);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "pocophone_f2_pro")) {
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.setOffset(0.05f);
                                                    params.setAutoFocus(false);
                                                    params.setZoomRatio(9.0f);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "poco_x3_nfc")) {
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.enableNoiseReduction();
                                                    params.setCropEnabled(true);
                                                    params.setIsoValue(652);
                                                    params.setScaleX(1.05f);
                                                    params.setScaleY(0.85f);
                                                    params.setResolution(new Resolution(4624, 3472));
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "meizu_m6s")) {
                                                    params.enableSharpen();
                                                    params.setFocusMode("macro");
                                                    params.setOffset(0.15f);
                                                } else if (params.matchesModel(deviceName, "mi_8_ud", true)) {
                                                    // Both mi_8_ud and mi_8_se follow the much earlier
                                                    // mi_8 test, so they run only for names that test
                                                    // rejected. mi_8_ud writes the same two values as
                                                    // mi_8.
                                                    params.setCaptureEnabled(false);
                                                    params.setEnabled(Boolean.TRUE);
                                                } else if (params.matchesModel(deviceName, "mi_8_se", true)) {
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.setResolution(new Resolution(4032, 3024));
                                                    params.setPreviewResolution(new Resolution(1920, 1440));
                                                    params.setIsoValue(558);
                                                    params.setScaleX(1.043f);
                                                    params.setScaleY(0.85f);
                                                    params.setOffset(0.2f);
                                                    params.setCropEnabled(true);
                                                } else if (params.matchesModel(deviceName, "mi_6X", true)) {
                                                    params.setCaptureEnabled(false);
                                                } else if (params.matchesModel(deviceName, "redmi_4X", true)) {
                                                    params.setCaptureEnabled(true);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "black_berry_dte50")) {
                                                    params.setCaptureEnabled(true);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_x6_plus_d")) {
                                                    // Flash mode is set off while torchOn is assigned
                                                    // "on"; the field write runs no setter code.
                                                    params.setCaptureEnabled(false);
                                                    params.setFocusMode("auto");
                                                    params.setFlashMode("off");
                                                    params.torchOn = "on";
                                                } else if (params.matchesModel(deviceName, "mi_play", true)) {
                                                    params.setCaptureEnabled(true);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "mate20_lite")) {
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.setOffset(0.15f);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "mate20_x")) {
                                                    params.setEnabled(Boolean.TRUE);
                                                    // vendor receives one of five FocalLengthMapper
                                                    // constants across the method, for p30 in macro
                                                    // mode, p40 outside macro mode, mate20_x, mate20_pro
                                                    // and nokia9. Each of those entries also enables the
                                                    // camera, and all but nokia9 pick a profile ending
                                                    // in _macro.
                                                    params.vendor = FocalLengthMapper.FOCAL_235_A;
                                                    params.setProfile("mate20_x_macro");
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_a40s")) {
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.setOffset(0.15f);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_a50s")) {
                                                    params.setEnabled(Boolean.FALSE);
                                                    params.setOffset(0.0f);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_a51")) {
                                                    params.setOffset(0.0f);
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.setFlashMode("off");
                                                    // interactive is set only here and for
                                                    // samsung_note20.
                                                    params.interactive = true;
                                                    params.setResolution(new Resolution(4000, 3000));
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_a52_5g")) {
                                                    params.setOffset(0.0f);
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.smallApertureDisabled = true;
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_a70")) {
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.setOffset(0.15f);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_a71")) {
                                                    params.setEnabled(Boolean.TRUE);
                                                    // Offset 0.125, camera id 0 and zoom ratio 9; no
                                                    // other entry uses an offset of 0.125.
                                                    params.setOffset(0.125f);
                                                    params.setCameraId(0);
                                                    params.setZoomRatio(9.0f);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_a80")) {
                                                    params.setOffset(0.15f);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_a90")) {
                                                    params.setOffset(0.05f);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_z_fold2")) {
                                                    params.setOffset(0.0f);
                                                    // samsung_z_fold2 sits before samsung_m30s and the
                                                    // nested block below it. It passes exposure 0 and is
                                                    // the only entry with a negative posOffsetY2.
                                                    params.posOffsetY2 = -0.1f;
                                                    params.setEnabled(Boolean.TRUE);
                                                    params.setExposureComp(0);
                                                } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_m30s")) {
                                                    params.setOffset(-0.1f);
                                                } else if (!CameraConfig.matchesDevice(params, deviceName, "samsung_m30s")) {
                                                    // This block is entered only after the samsung_m30s
                                                    // test just above returned false, and its condition
                                                    // repeats that same call with the same arguments.
                                                    // Every entry from mi_9 onward, and the default
                                                    // fallback, sit inside it.
                                                    if (params.matchesModel(deviceName, "mi_9", true)) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        if (!params.isMacroMode()) {
                                                            // Runs only when isMacroMode() is false: camera id
                                                            // "21", profile mi_9_macro, and a 3840x2160 capture
                                                            // with a 1920x1080 preview. Offset = 4656 x 0.15 /
                                                            // 3840 = 698.4 / 3840 = 0.181875. The crop rect
                                                            // spans 408 to 4248 by 308 to 3188, that is
                                                            // 3840x2880, and 408 + 3840 + 408 = 4656, the
                                                            // numerator above. Macro mode writes only a
                                                            // 4000x3000 capture, and enabled is true in both
                                                            // cases.
                                                            params.updateProfileCameraId("21");
                                                            params.setOffset((((float) 4656) * 0.15f) / ((float) 3840));
                                                            params.setResolution(new Resolution(3840, 2160));
                                                            params.setPreviewResolution(new Resolution(1920, 1080));
                                                            params.setCropRegion(new Rect(408, 308, 4248, 3188));
                                                            params.setProfile("mi_9_macro");
                                                        } else {
                                                            params.setResolution(new Resolution(4000, 3000));
                                                        }
                                                    } else if (params.matchesModel(deviceName, "mi_9T", true)) {
                                                        // mi_9T is tested before mi_9T_pro, which passes
                                                        // offset 0.1 and no ISO or scale. These values match
                                                        // the redmi_k20 entry.
                                                        params.setOffset(0.05f);
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setResolution(new Resolution(4000, 3000));
                                                        params.setIsoValue(634);
                                                        params.setScaleX(1.0614f);
                                                        params.setScaleY(0.85f);
                                                        params.setCropEnabled(true);
                                                    } else if (params.matchesModel(deviceName, "mi_9T_pro", true)) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setOffset(0.1f);
                                                        params.setResolution(new Resolution(4000, 3000));
                                                    } else if (params.matchesModel(deviceName, "mi_9pro_5g", true)) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        // Same split as mi_9: camera id "21", a 4608x2592
                                                        // capture and the _macro profile when isMacroMode()
                                                        // is false, and 4000x3000 otherwise. It uses a flat
                                                        // offset of 0.2 and no crop rect.
                                                        if (!params.isMacroMode()) {
                                                            params.updateProfileCameraId("21");
                                                            params.setOffset(0.2f);
                                                            params.setResolution(new Resolution(4608, 2592));
                                                            params.setPreviewResolution(new Resolution(1920, 1080));
                                                            params.setProfile("mi_9pro_5g_macro");
                                                        } else {
                                                            params.setResolution(new Resolution(4000, 3000));
                                                        }
                                                    } else if (params.matchesModel(deviceName, "mi_9SE", true)) {
                                                        params.setEnabled(Boolean.FALSE);
                                                        params.setResolution(new Resolution(4000, 3000));
                                                        params.setPreviewResolution(new Resolution(1920, 1440));
                                                        params.setOffset(0.15f);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "mi_10pro")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setOffset(0.15f);
                                                        // Offset 0.15 and enabled for every name; camera id
                                                        // "2" and mi_10pro_macro only when isMacroMode() is
                                                        // false. mi_10lite below passes offset 0 and, in the
                                                        // same case, also shrinks the capture to 1600x1200
                                                        // and turns flash off.
                                                        if (!params.isMacroMode()) {
                                                            params.updateProfileCameraId("2");
                                                            params.setProfile("mi_10pro_macro");
                                                        }
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "mi_10lite")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setOffset(0.0f);
                                                        if (!params.isMacroMode()) {
                                                            params.updateProfileCameraId("2");
                                                            params.setResolution(new Resolution(1600, 1200));
                                                            params.setFlashMode("off");
                                                            params.setProfile("mi_10lite_macro");
                                                        }
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "nokia6")) {
                                                        // nokia6 is tested before nokia7_1, and nokia8
                                                        // before nokia8_1. nokia8_1 writes a calibration
                                                        // while nokia8 only sets HDR, capture and focus.
                                                        params.setCaptureEnabled(true);
                                                    } else if (params.matchesModel(deviceName, "nokia7_1", true)) {
                                                        params.setHdr(true);
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setOffset(0.1f);
                                                        params.setCameraId(0);
                                                        params.setAutoFocus(false);
                                                    } else if (params.matchesModel(deviceName, "nokia8", true)) {
                                                        params.setHdr(true);
                                                        params.setCaptureEnabled(true);
                                                        params.setFocusMode("continuous-picture");
                                                    } else if (params.matchesModel(deviceName, "nokia8_1", true)) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setOffset(0.0f);
                                                        params.setResolution(new Resolution(4032, 3024));
                                                        params.setPreviewResolution(new Resolution(1440, 1080));
                                                        params.setIsoValue(480);
                                                        params.setScaleX(1.09375f);
                                                        params.setScaleY(0.896875f);
                                                        params.setCropEnabled(true);
                                                    } else if (params.matchesModel(deviceName, "nokia9", true)) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.vendor = FocalLengthMapper.FOCAL_443;
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "blackshark")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setCaptureEnabled(false);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "honor_8X_max")) {
                                                        params.setOffset(0.0f);
                                                        params.setCaptureEnabled(true);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "honor_9")) {
                                                        params.setCaptureEnabled(false);
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setOffset(0.15f);
                                                        params.setFocusMode("auto");
                                                        params.camera2Jpeg = true;
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "honor_play")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_x21")) {
                                                        params.setHdr(false);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "huawei_nova2s")) {
                                                        params.setOffset(0.15f);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "huawei_nova3")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        // Enabled and offset 0.1 are written for every name.
                                                        // When isMacroMode() is false, overrideCenter,
                                                        // sensorOffsets 5632, 4224 and camera2Jpeg are
                                                        // added; p20_pro sets overrideCenter with offsets
                                                        // 5120, 3840 in the opposite case. nova3 is tested
                                                        // before nova3i.
                                                        if (!params.isMacroMode()) {
                                                            params.overrideCenter = true;
                                                            params.sensorOffsets = new int[]{5632, 4224};
                                                            params.camera2Jpeg = true;
                                                        }
                                                        params.setOffset(0.1f);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "huawei_nova3i")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.enableNoiseReduction();
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "huawei_nova4")) {
                                                        // Offset 0.1 is written first for every name; the
                                                        // rest depends on info.element. 8000x6000 enables
                                                        // the camera with profile huawei_nova4_12MP and a
                                                        // 4000x3000 capture (half of each side). 5120x3840
                                                        // disables it with huawei_nova4_20MP and keeps that
                                                        // size. A null element or any other size, for
                                                        // example 4000x3000, stops after the offset.
                                                        params.setOffset(0.1f);
                                                        Resolution resolution2 = (Resolution) info.element;
                                                        if (resolution2 != null) {
                                                            int width = resolution2.width;
                                                            if (width == 8000 && resolution2.height == 6000) {
                                                                params.setEnabled(Boolean.TRUE);
                                                                params.setProfile("huawei_nova4_12MP");
                                                                params.setResolution(new Resolution(4000, 3000));
                                                            } else if (width == 5120 && resolution2.height == 3840) {
                                                                params.setEnabled(Boolean.FALSE);
                                                                params.setProfile("huawei_nova4_20MP");
                                                                params.setResolution(new Resolution(5120, 3840));
                                                            }
                                                        }
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "huawei_nova5T")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setOffset(0.1f);
                                                        params.setResolution(new Resolution(4000, 3000));
                                                        params.setPreviewResolution(new Resolution(1440, 1080));
                                                        params.setIsoValue(645);
                                                        params.setScaleX(1.06f);
                                                        params.setScaleY(0.85f);
                                                        params.setCropEnabled(false);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "huawei_nova5_pro")) {
                                                        params.setOffset(0.1f);
                                                        params.altCamera = true;
                                                        if (params.isMacroMode()) {
                                                            params.setResolution(new Resolution(4000, 3000));
                                                            params.setPreviewResolution(new Resolution(1440, 1080));
                                                        }
                                                        params.enableNoiseReduction();
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "huawei_nova6")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setOffset(0.05f);
                                                        // 7296x5472 is the largest capture size written in
                                                        // this method, shared only with mate30.
                                                        params.setResolution(new Resolution(7296, 5472));
                                                        params.setPreviewResolution(new Resolution(1440, 1080));
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "huawei_nova7")) {
                                                        // nova7 is tested before nova7_se and nova7i, and
                                                        // its offset of -0.15 is the most negative offset
                                                        // written.
                                                        params.setOffset(-0.15f);
                                                        params.setResolution(new Resolution(4608, 3456));
                                                        params.setPreviewResolution(new Resolution(1440, 1080));
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "huawei_nova7_se")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.cameraKit = true;
                                                        params.setOffset(-0.1f);
                                                        params.focusS10 = 50;
                                                        params.setResolution(new Resolution(4608, 3456));
                                                        // The rect spans 2304 to 6912 by 1728 to 5184, that
                                                        // is 4608x3456, the capture size, with equal margins
                                                        // inside a 9216x6912 area. ISO 1232 below is the
                                                        // highest ISO written.
                                                        params.setCropRegion(new Rect(2304, 1728, 6912, 5184));
                                                        params.setIsoValue(1232);
                                                        params.setScaleX(1.136f);
                                                        params.setScaleY(0.8636f);
                                                        params.setProfile("huawei_nova7_se_camera_kit");
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "huawei_nova7i")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setOffset(0.0f);
                                                        params.setResolution(new Resolution(4000, 3000));
                                                        params.setIsoValue(582);
                                                        params.setScaleX(1.098f);
                                                        params.setScaleY(0.9021f);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "huawei_enjoy_10e")) {
                                                        params.setOffset(-0.1f);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "s10x")) {
                                                        // Writes the default profile but, unlike the
                                                        // fallback, enables the camera and leaves focus and
                                                        // capture alone.
                                                        params.setProfile("default");
                                                        params.setEnabled(Boolean.TRUE);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_nex_s_dual")) {
                                                        // vivo_nex_s_dual is tested before vivo_nex, which
                                                        // adds offset 0.1 to the same enabled state.
                                                        params.setEnabled(Boolean.TRUE);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_nex")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setOffset(0.1f);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_y71a")) {
                                                        params.setExposureComp(12);
                                                    } else if (params.matchesModel(deviceName, "vivo_v9", true)) {
                                                        params.setEnabled(Boolean.FALSE);
                                                        params.setOffset(0.15f);
                                                        params.setExposureComp(12);
                                                        params.setResolution(new Resolution(4608, 2592));
                                                        params.setPreviewResolution(new Resolution(1920, 1080));
                                                        params.setCaptureEnabled(false);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_v11")) {
                                                        params.setEnabled(Boolean.FALSE);
                                                        params.setOffset(0.15f);
                                                    } else if (params.matchesModel(deviceName, "vivo_v15_pro", true)) {
                                                        params.setOffset(-0.05f);
                                                        // The only entry that gives preview and capture the
                                                        // same size, 3840x2160.
                                                        params.setPreviewResolution(new Resolution(3840, 2160));
                                                        params.setResolution(new Resolution(3840, 2160));
                                                        params.setEnabled(Boolean.TRUE);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_z3i")) {
                                                        params.setOffset(0.15f);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_z6")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setOffset(0.15f);
                                                        params.setResolution(new Resolution(4000, 3000));
                                                        params.setPreviewResolution(new Resolution(1440, 1080));
                                                        params.setIsoValue(702);
                                                        params.setScaleX(1.12f);
                                                        params.setScaleY(0.85f);
                                                        params.setCropEnabled(true);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_a02")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setOffset(0.0f);
                                                        params.setResolution(new Resolution(4128, 3096));
                                                        params.setPreviewResolution(new Resolution(1440, 1080));
                                                        params.setIsoValue(603);
                                                        params.setScaleX(1.05223f);
                                                        params.setScaleY(0.8706f);
                                                        params.setCropEnabled(false);
                                                        // The only entry that calls updateFocusLock, and it
                                                        // does so after its calibration values.
                                                        params.updateFocusLock();
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_a10")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_a12")) {
                                                        params.setEnabled(Boolean.FALSE);
                                                        params.setOffset(0.15f);
                                                        params.setResolution(new Resolution(4000, 3000));
                                                        params.setIsoValue(480);
                                                        params.setScaleX(1.09375f);
                                                        params.setScaleY(0.9375f);
                                                        params.setCropEnabled(false);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_a20")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_a22")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setZoomRatio(9.0f);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_a30")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_a60")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setOffset(0.15f);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_note10_plus")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setOffset(0.0f);
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_note20_ultra")) {
                                                        // samsung_note20_ultra is tested before
                                                        // samsung_note20, which writes a full calibration,
                                                        // HDR off and interactive. An ultra name reaching
                                                        // the later entry would get those instead of offset
                                                        // 0.1.
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setOffset(0.1f);
                                                        params.setFlashMode("off");
                                                    } else if (CameraConfig.matchesDevice(params, deviceName, "samsung_note20")) {
                                                        params.setEnabled(Boolean.TRUE);
                                                        params.setOffset(0.0f);
                                                        params.setFlashMode("off");
                                                        params.setHdr(false);
                                                        params.interactive = true;
                                                        params.setCropEnabled(false);
                                                        params.setIsoValue(690);
                                                        params.setScaleX(1.065f);
                                                        params.setScaleY(0.85f);
                                                        params.setResolution(new Resolution(4032, 3024));
                                                    } else if (!CameraConfig.matchesDevice(params, deviceName, "lg_k8")) {
                                                        // Names the lg_k8 key accepts end here with nothing
                                                        // written; the remaining entries and the default
                                                        // fallback sit inside this test.
                                                        if (CameraConfig.matchesDevice(params, deviceName, "j4_plus")) {
                                                            params.setOffset(0.15f);
                                                        } else if (CameraConfig.matchesDevice(params, deviceName, "mate20_pro")) {
                                                            params.setEnabled(Boolean.TRUE);
                                                            params.vendor = FocalLengthMapper.FOCAL_235_B;
                                                            params.setProfile("mate20_pro_macro");
                                                            params.setOffset(-0.1f);
                                                        } else if (CameraConfig.matchesDevice(params, deviceName, "blackview_s8")) {
                                                            params.setFocusMode("continuous-picture");
                                                            // enabledFlag2 is set only here and for
                                                            // huawei_y9_prime_2019, and in both cases enabled is
                                                            // set false.
                                                            params.enabledFlag2 = true;
                                                            params.setOffset(0.15f);
                                                            params.setEnabled(Boolean.FALSE);
                                                        } else if (CameraConfig.matchesDevice(params, deviceName, "mate30_pro")) {
                                                            params.setEnabled(Boolean.TRUE);
                                                            // Offset ends at 0 in both modes, because
                                                            // setOffset(0) follows the mode check. Macro mode
                                                            // adds camera kit, focusS10 50 and the same centered
                                                            // 3648x2736 crop as p30. mate30_pro is tested before
                                                            // mate30.
                                                            if (params.isMacroMode()) {
                                                                params.cameraKit = true;
                                                                params.setOffset(0.0f);
                                                                params.focusS10 = 50;
                                                                params.setResolution(new Resolution(3648, 2736));
                                                                params.setCropRegion(new Rect(1824, 1368, 5472, 4104));
                                                            }
                                                            params.setOffset(0.0f);
                                                        } else if (CameraConfig.matchesDevice(params, deviceName, "mate30")) {
                                                            params.setEnabled(Boolean.TRUE);
                                                            params.setPreviewResolution(new Resolution(1440, 1080));
                                                            params.setResolution(new Resolution(7296, 5472));
                                                            params.setOffset(0.0f);
                                                        } else if (CameraConfig.matchesDevice(params, deviceName, "hisense_kingkong_4")) {
                                                            params.setExposureComp(18);
                                                            params.setOffset(0.15f);
                                                        } else if (CameraConfig.matchesDevice(params, deviceName, "infinix_zero_5_pro")) {
                                                            params.setOffset(0.15f);
                                                            params.setCameraId(0);
                                                        } else if (CameraConfig.matchesDevice(params, deviceName, "smartisan_r1")) {
                                                            params.setOffset(0.1f);
                                                            params.setEnabled(Boolean.TRUE);
                                                        } else if (CameraConfig.matchesDevice(params, deviceName, "essential_ph1")) {
                                                            params.setOffset(0.15f);
                                                        } else if (CameraConfig.matchesDevice(params, deviceName, "pixel3")) {
                                                            params.setEnabled(Boolean.TRUE);
                                                        } else if (CameraConfig.matchesDevice(params, deviceName, "honor_200_pro")) {
                                                            // Camera id "2" with a _macro profile is written
                                                            // with no isMacroMode() check, unlike mi_9 or
                                                            // mi_10pro.
                                                            params.updateProfileCameraId("2");
                                                            params.setEnabled(Boolean.TRUE);
                                                            params.setProfile("honor_200_pro_macro");
                                                        } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_x100")) {
                                                            // The four vivo_x100 keys write identical settings,
                                                            // camera id "4" and enabled, so their order among
                                                            // themselves does not change the result.
                                                            params.updateProfileCameraId("4");
                                                            params.setEnabled(Boolean.TRUE);
                                                        } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_x100_pro")) {
                                                            params.updateProfileCameraId("4");
                                                            params.setEnabled(Boolean.TRUE);
                                                        } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_x100_ultra")) {
                                                            params.updateProfileCameraId("4");
                                                            params.setEnabled(Boolean.TRUE);
                                                        } else if (CameraConfig.matchesDevice(params, deviceName, "vivo_x100s")) {
                                                            params.updateProfileCameraId("4");
                                                            params.setEnabled(Boolean.TRUE);
                                                        } else {
                                                            // Reached only for names that pass every negated
                                                            // guard and match no key. The log line uses
                                                            // Build.BRAND and Build.MODEL, not deviceName, under
                                                            // the tag "Models", and this is the only place
                                                            // applyProfile logs.
                                                            params.setProfile("default");
                                                            params.setCaptureEnabled(true);
                                                            params.setFocusMode("auto");
                                                            Log.i("Models", Build.BRAND + " " + Build.MODEL);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Reached when isInfoOnlyMode() is true. It writes the default trio without
                    // any model matching.
                    params.setProfile("default");
                    params.setCaptureEnabled(true);
                    params.setFocusMode("auto");
                }
            }
        }

        @Override
        public final Object k(Object obj) {
            // A non-String argument throws ClassCastException before applyProfile runs. A null
            // passes the cast, and what happens next depends on wc.i_2.f and the matchers.
            applyProfile((String) obj);
            // Returning Unit.INSTANCE lets callers use this object as a Kotlin function from
            // String to Unit.
            return kotlin.Unit.INSTANCE;
        }
}
