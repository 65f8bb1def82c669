/*
 * Broadcast receiver that finds supported USB scanners, asks permission for each one and, while
 * scanning, adds a device factory to the lifecycle owner once permission is granted. It registers
 * itself at construction for the permission action and for detach events, using GattConnector on
 * Android 13 and later. start turns scanning on and sends the permission requests; stop only turns
 * it off, so grants that arrive later are ignored. Detaching the device behind the controller's
 * current connection resets the controller to not connected and updates the monitor.
 */
package app.ui

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log
import app.core.SwitchedHolder
import app.support.GattConnector

class UsbDeviceReceiver(
    private val controller: SwitchedHolder,
    context: BaseApplication,
    private val callbacks: CompositeLifecycle
) : BroadcastReceiver(), ComponentLifecycle {

    /**
     * Set by start and cleared by stop; grant broadcasts are acted on only while it is true.
     */
    private var scanning = false
    private val permissionAction = "com.lannovo.sytetix.HID.action.USB_PERMISSION"
    private val usbManager: UsbManager

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val filter = IntentFilter().apply {
                addAction(permissionAction)
                addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            }
            GattConnector.registerReceiver(context, this, filter)
        } else {
            val filter = IntentFilter().apply {
                addAction(permissionAction)
                addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            }
            context.registerReceiver(this, filter)
        }

        usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    }

    override fun start() {
        Log.i("DevicePID", "startFindDevice")

        scanning = true

        val devices = usbManager.deviceList
        val deviceList = mutableMapOf<String, UsbDevice>()

        // Only the two supported scanner models, by vendor and product id
        deviceList.putAll(devices.filter { (_, device) ->
            Log.i("DevicePID", "${device.productId} ${device.vendorId}")
            device.vendorId == 6432 && device.productId == 256
                    || device.vendorId == 6790 && device.productId == 29987
        })

        val monitor = controller.delegate as DeviceMonitor
        // Every device uses request code 0 and an intent limited to this package; FLAG_MUTABLE
        // lets the system add the device and grant extras that onReceive reads.
        deviceList.forEach { (_, device) ->
            PendingIntent.getBroadcast(
                monitor.context,
                0,
                Intent(permissionAction).setPackage(monitor.context.packageName),
                PendingIntent.FLAG_MUTABLE
            ).let { state ->
                usbManager.requestPermission(device, state)
            }
        }
    }

    override fun stop() {
        scanning = false
    }

    /**
     * Handles both registered actions: detach events update the connection state, and every other
     * intent is treated as a permission reply.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val usbDevice = intent?.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
        val isDetached = intent?.action == UsbManager.ACTION_USB_DEVICE_DETACHED

        if (isDetached) {
            usbDevice?.let { device ->
                val connection = controller.separator as DeviceConnection?
                try {
                    // State is reset only when the detached device matches the current connection;
                    // any exception during the check is swallowed.
                    if (connection is Marker && connection.receive() == device) {
                        controller.key = ConnectionState.NotConnected
                        controller.separator = null
                        (controller.delegate as DeviceMonitor).update()
                    }
                } catch (e: Exception) {

                }
            }
        } else {
            if (!scanning) return
            // A missing or false grant extra ends handling here.
            if (intent?.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) != true) return
            usbDevice?.let { device ->
                callbacks.owner.add(
                    UsbDeviceFactory(
                        controller,
                        device,
                        usbManager
                    )
                )
            }
        }
    }

}
