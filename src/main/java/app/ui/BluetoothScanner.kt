/*
 * Runs Bluetooth LE scanning and classic discovery together behind the DeviceScanner start and
 * stop calls. The constructor registers a BluetoothReceiver on the application for device-found
 * and disconnect broadcasts and creates one BleScanCallback. start and stop must share that
 * callback, because an LE scan is stopped with the callback it was started with.
 */
package app.ui

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.IntentFilter
import bluetooth.BluetoothReceiver
import storage.HistoryDao

class BluetoothScanner(
    @JvmField val database: HistoryDao,
    app: BaseApplication,
    @JvmField val callback: ScanListener
) : DeviceScanner {
    val bluetoothAdapter: BluetoothAdapter =
        (app.getSystemService("bluetooth") as BluetoothManager).adapter
    val cbk: BleScanCallback

    init {
        val receiver = BluetoothReceiver(this, database)
        cbk = BleScanCallback(this)
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        app.registerReceiver(receiver, filter)
    }

    override fun start() {
        // The LE scanner is null while Bluetooth is off, in which case only classic discovery is
        // attempted.
        val bluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner
        bluetoothLeScanner?.startScan(cbk)
        bluetoothAdapter.startDiscovery()
    }

    override fun stop() {
        bluetoothAdapter.cancelDiscovery()
        val bluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner
        bluetoothLeScanner?.stopScan(cbk)
    }
}
