/*
 * Lambda objects selected by mode: a string quoter and five predicates that test a camera's
 * reported focal lengths, each kept as a shared static instance. Each predicate reads
 * LENS_INFO_AVAILABLE_FOCAL_LENGTHS, joins it into text and compares that text with a target. A
 * camera therefore matches only when it lists exactly one focal length whose float text equals the
 * target.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * One function per mode. Mode 0 quotes a string, and the other modes compare the camera's
 * available focal lengths, joined into one string, with a fixed string.
 */
public final class FocalLengthMapper extends kotlin.jvm.internal.Lambda<Object> implements vc.l_2 {
    /**
     * Modes 1 and 2 compare with the same text, as do modes 3 and 5, so each pair returns equal
     * results for any camera.
     */
    public static final FocalLengthMapper QUOTE_STRING = new FocalLengthMapper(1, 0);
    public static final FocalLengthMapper FOCAL_226_A = new FocalLengthMapper(1, 1);
    public static final FocalLengthMapper FOCAL_226_B = new FocalLengthMapper(1, 2);
    public static final FocalLengthMapper FOCAL_235_A = new FocalLengthMapper(1, 3);
    public static final FocalLengthMapper FOCAL_443 = new FocalLengthMapper(1, 4);
    public static final FocalLengthMapper FOCAL_235_B = new FocalLengthMapper(1, 5);

    /**
     * Fixed at construction; it picks the branch k runs, and any value outside 0 to 4 falls to the
     * same test as mode 5.
     */
    public final int mode;

    public FocalLengthMapper(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public final Object k(Object obj) {
        switch (mode) {
            case 0:
                String str = (String) obj;
                wc.i_2.f("it", str);
                // Wraps the input in double quotes with no escaping; for example, abc becomes
                // "abc", and a quote already inside the string stays as it is.
                return "\"" + str + "\"";
            case 1:
                CameraCharacteristics cameraCharacteristics = (CameraCharacteristics) obj;
                wc.i_2.f("it", cameraCharacteristics);
                // get returns null when the camera does not report this key; that null then
                // reaches areEqual and yields false instead of throwing.
                float[] fArr = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                // The limit of -1 keeps every length. For example, [2.26] joins to "2.26" and
                // matches, while [2.26, 4.43] joins to "2.26, 4.43" and does not. The result is a
                // boxed Boolean returned as Object.
                return Intrinsics.areEqual(fArr != null ? ArraysKt.joinToString(fArr, ", ", "", "", -1, "...", null) : null, "2.26");
            case 2:
                CameraCharacteristics cameraCharacteristics2 = (CameraCharacteristics) obj;
                wc.i_2.f("it", cameraCharacteristics2);
                float[] fArr2 = cameraCharacteristics2.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                return Intrinsics.areEqual(fArr2 != null ? ArraysKt.joinToString(fArr2, ", ", "", "", -1, "...", null) : null, "2.26");
            case 3:
                CameraCharacteristics cameraCharacteristics3 = (CameraCharacteristics) obj;
                wc.i_2.f("c", cameraCharacteristics3);
                float[] fArr3 = cameraCharacteristics3.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                return Intrinsics.areEqual(fArr3 != null ? ArraysKt.joinToString(fArr3, ", ", "", "", -1, "...", null) : null, "2.35");
            case 4:
                CameraCharacteristics cameraCharacteristics4 = (CameraCharacteristics) obj;
                wc.i_2.f("c", cameraCharacteristics4);
                float[] fArr4 = cameraCharacteristics4.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                // A camera reporting 4.43 alongside any other length fails this test, because the
                // joined text then contains a separator.
                return Intrinsics.areEqual(fArr4 != null ? ArraysKt.joinToString(fArr4, ", ", "", "", -1, "...", null) : null, "4.43");
            default:
                CameraCharacteristics cameraCharacteristics5 = (CameraCharacteristics) obj;
                wc.i_2.f("c", cameraCharacteristics5);
                float[] fArr5 = cameraCharacteristics5.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                return Intrinsics.areEqual(fArr5 != null ? ArraysKt.joinToString(fArr5, ", ", "", "", -1, "...", null) : null, "2.35");
        }
    }
}
