package app.core

/** The device id that ReportService.loadDeviceId settled on (stored uuid, android_id or the internal-tester mark). */
object DeviceIdentity {
    @JvmStatic
    var uuid: String? = null
}
