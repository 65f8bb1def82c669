/*
 * Builds typed capture request keys by name when the object is first initialised, each typed by
 * the value class passed with its name.
 */
package app.camera

import android.hardware.camera2.CaptureRequest
import java.lang.reflect.Constructor

// Vendor capture request keys, created through the hidden CaptureRequest.Key(String, Class) constructor.
object CaptureKeys {

    /**
     * Looked up once and reused for every key below. If the lookup or any newInstance call throws,
     * the object's initialisation fails and none of the keys is available.
     */
    val keyConstructor: Constructor<CaptureRequest.Key<*>> = CaptureRequest.Key::class.java.getConstructor(String::class.java, Int::class.javaPrimitiveType!!.javaClass) as Constructor<CaptureRequest.Key<*>>

    /**
     * Exposed as a plain static field for Java callers, while the other keys stay private.
     */
    @JvmField
    val foregroundReturnModeKey: CaptureRequest.Key<Byte> = keyConstructor.newInstance("com.huawei.capture.metadata.postProcessForegroundReturnMode", Byte::class.java) as CaptureRequest.Key<Byte>

    private val superResolutionKey: CaptureRequest.Key<Boolean> = keyConstructor.newInstance("xiaomi.superResolution.enabled", Boolean::class.java) as CaptureRequest.Key<Boolean>

    private val remosaicKey: CaptureRequest.Key<Boolean> = keyConstructor.newInstance("xiaomi.remosaic.enabled", Boolean::class.java) as CaptureRequest.Key<Boolean>

    private val mfnrKey: CaptureRequest.Key<Boolean> = keyConstructor.newInstance("xiaomi.mfnr.enabled", Boolean::class.java) as CaptureRequest.Key<Boolean>

    private val sharpnessStrengthKey: CaptureRequest.Key<Int> = keyConstructor.newInstance("org.codeaurora.qcamera3.sharpness.strength", Int::class.javaPrimitiveType) as CaptureRequest.Key<Int>

}
