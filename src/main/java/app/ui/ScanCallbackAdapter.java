/*
 * Relays BLE scan hits to the owning BluetoothScanner. Each named device is wrapped with the
 * scanner's database in a BluetoothDeviceWrapper and handed to the scanner callback's receiver.
 */
package app.ui;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

public final class ScanCallbackAdapter extends ScanCallback {
    public final BluetoothScanner owner;

    public ScanCallbackAdapter(BluetoothScanner bluetoothScanner) {
        this.owner = bluetoothScanner;
    }

    @Override
    public final void onScanResult(int i, ScanResult scanResult) {
        super.onScanResult(i, scanResult);
        // Results without a ScanResult or a device are dropped. A device seen on repeated scans is
        // wrapped and passed on each time.
        if (scanResult != null) {
            BluetoothDevice device = scanResult.getDevice();
            if (device != null) {
                BluetoothScanner scanner = this.owner;
                scanner.getClass();
                // Only devices that report a name are passed on
                if (device.getName() != null) {
                    BluetoothDeviceWrapper wrapper = new BluetoothDeviceWrapper(scanner.database, device);
                    scanner.callback.receiver.m(wrapper);
                }
            }
        }
    }
}
