package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

/** Opens a GATT link to a device. */
public final class GattConnector {
    private GattConnector() {
    }

    /** Connects at once (no auto-connect) over the given transport. */
    public static BluetoothGatt connect(BluetoothDevice device, Context context, BluetoothGattCallback callback, int transport) {
        return device.connectGatt(context, false, callback, transport);
    }
}
