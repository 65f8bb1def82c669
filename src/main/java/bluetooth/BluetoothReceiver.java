package bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.SwitchedHolder;
import app.ui.BaseDeviceConnection;
import app.ui.BluetoothDeviceWrapper;
import app.ui.BluetoothScanner;
import app.ui.ConnectionState;
import app.ui.ScanState;

/**
 * The classic Bluetooth side of BluetoothScanner: a device found by discovery is handed on like an
 * LE scan result; the link of the connected device going down marks the holder Disconnected.
 */
public final class BluetoothReceiver extends BroadcastReceiver {
    public final BluetoothScanner scanner;
    public final SwitchedHolder holder;

    public BluetoothReceiver(BluetoothScanner scanner, SwitchedHolder holder) {
        this.scanner = scanner;
        this.holder = holder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            return;
        }
        if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
            if (device.getName() != null) {
                scanner.callback.receiver.m(new BluetoothDeviceWrapper(holder, device));
            }
        } else if (holder.separator instanceof BaseDeviceConnection
                && device.equals(((BaseDeviceConnection) holder.separator).getDevice())) {
            holder.key = ConnectionState.Disconnected;
            ((ScanState) holder.delegate).notifyStateChanged();
        }
    }
}
