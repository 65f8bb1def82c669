package app.device

import android.content.Context
import app.camera.CameraConfig

/**
 * How well this device is supported, from its camera profile: a profile that marks the device
 * unsupported, or no tuned profile at all ("default"), which is partly supported.
 */
class DeviceInfo(context: Context, deviceName: String) {
    private val config = CameraConfig(context, deviceName)

    val notSupported: Boolean
        get() = config.unsupported

    val partlySupported: Boolean
        get() = config.key == "default"
}
