package app.ui

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.util.ActivityHolder
import com.lannovo.certieyebase.SyteTixActivity
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import org.json.JSONObject

/** The remote control under the name UsbDeviceReceiver reads it from the kind-11 holder by. */
typealias DeviceMonitor = ScanState

/** BluetoothScanner's name for its LE scan callback. */
typealias BleScanCallback = ScanCallbackAdapter

/**
 * The remote control that BaseApplication.createWSController creates (only in the "beta"
 * flavour): DeviceSocketClient's websocket, whose constructor opens it, under the names the scan
 * pages, NavigateToScanCoroutine and the Bluetooth/USB connections use. Every state change of a
 * connection resends the status. Messages from the server are JSON objects; their "action" says
 * what to do: "ping" is answered with the status ("pong"), "scan" (with "oo") opens the matching
 * camera screen, "connect" opens the connection of one of the listed "devices".
 */
open class ScanState(application: BaseApplication) : DeviceSocketClient(application), UsbStateListener {
    @JvmField
    val context: Context = application

    /** Set by the scan page before connect(); the observer is added only while it holds. */
    @JvmField
    var enabled = false

    /** Cleared by the processor page before update(); the observer is added only when set. */
    @JvmField
    var needsObserver = false

    /** The transport GattConnection asks for; 0 is BluetoothDevice.TRANSPORT_AUTO. */
    @JvmField
    var transport = 0

    val ooScanEnabled: Boolean
        get() = overlayEnabled

    fun connect() = initialize()

    fun notifyStateChanged() = sendConfig()

    fun onConnectionChanged() = sendConfig()

    fun update() = sendConfig()

    override fun onStateChanged() = sendConfig()

    /** Once the server answers, the Bluetooth/USB device search starts and the status goes out. */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        connected = true
        (bleManager.source as CompositeLifecycle).start()
        sendConfig()
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val message = JSONObject(text)
        when (message.optString("action")) {
            "ping" -> sendConfig()
            "scan" -> {
                overlayEnabled = message.optBoolean("oo")
                val activity = ActivityHolder.current?.get() as SyteTixActivity? ?: return
                activity.lifecycleScope.launch {
                    NavigateToScanCoroutine(activity, this@ScanState).invokeSuspend()
                }
            }
            "connect" -> {
                val provider = (bleManager.store as Map<*, *>)[message.optString("device")] as ConnectionProvider? ?: return
                bleManager.key = ConnectionState.Connecting
                bleManager.separator = provider.openConnection()
                sendConfig()
            }
        }
    }
}
