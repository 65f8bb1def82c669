/*
 * Handles GATT events for one GattConnection, using its SwitchedHolder as shared state: separator
 * holds the active connection and key holds its ConnectionState. A connected event for that device
 * starts service discovery and tries to pick up the write characteristic. A disconnected event
 * closes the GATT and clears the fields. Every callback ends by asking the holder's ScanState
 * delegate to notify listeners, whether or not anything changed.
 */
package app.ui;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import app.core.SwitchedHolder;

import java.util.UUID;

import wc.i_2;

public final class GattCallback extends BluetoothGattCallback {
    public final GattConnection owner;

    public GattCallback(GattConnection gattConnection) {
        this.owner = gattConnection;
    }

    /**
     * Runs both right after discoverServices and from onServicesDiscovered. When the service is
     * not yet known, state is left as it is, but listeners are still notified.
     */
    public final void handleServices(BluetoothGatt bluetoothGatt) {
        BluetoothGattService service = null;
        if (bluetoothGatt != null) {
            service = bluetoothGatt.getService(UUID.fromString("0000ffe5-0000-1000-8000-00805f9a34fb"));
        }
        GattConnection gattConnection = this.owner;
        if (service != null) {
            // Priority 1 is BluetoothGatt.CONNECTION_PRIORITY_HIGH.
            bluetoothGatt.requestConnectionPriority(1);
            Object obj = gattConnection.owner.key;
            Log.i("scanResult", "onConnectionStateChange onServicesDiscovered " + ((ConnectionState) obj) + " " + service + " ");
            gattConnection.characteristic = service.getCharacteristic(UUID.fromString("0000ffe9-0000-1000-8000-00805f9a34fb"));
            SwitchedHolder holder = gattConnection.owner;
            ConnectionState connectionState = ConnectionState.Connected;
            holder.getClass();
            // Connected is set after the characteristic is stored, even when the service lacks it
            // and the field is null.
            holder.key = connectionState;
        }
        ((ScanState) gattConnection.owner.delegate).notifyStateChanged();
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt bluetoothGatt, int i, int i2) {
        i_2.f("gatt", bluetoothGatt);
        super.onConnectionStateChange(bluetoothGatt, i, i2);
        Log.i("scanResult", "onConnectionStateChange " + i + " " + i2 + " ");
        GattConnection gattConnection = this.owner;
        Object obj = gattConnection.owner.separator;
        boolean z = obj instanceof BaseDeviceConnection;
        SwitchedHolder holder = gattConnection.owner;
        if (z) {
            // Events from any other device are ignored, apart from the final notify.
            if (i_2.a(((BaseDeviceConnection) obj).getDevice(), bluetoothGatt.getDevice())) {
                Log.i("scanResult", "onConnectionStateChange equal " + i + " " + i2 + " ");
                Object obj2 = holder.key;
                ConnectionState connectionState = ConnectionState.Connecting;
                ConnectionState disconnected = ConnectionState.Disconnected;
                // newState 2 means connected
                if ((obj2 == connectionState || obj2 == disconnected) && i2 == 2) {
                    bluetoothGatt.discoverServices();
                    Log.i("scanResult", "onConnectionStateChange update " + i + " " + i2 + " ");
                    // discoverServices completes asynchronously, so this call finds the service
                    // only if the stack already knows it; otherwise onServicesDiscovered tries
                    // again.
                    handleServices(bluetoothGatt);
                }
                // newState 0 means disconnected
                if ((holder.key == ConnectionState.Connected || holder.key == connectionState) && i2 == 0) {
                    // A disconnect while already Disconnected is ignored. Otherwise the connection
                    // is dropped from the holder and the GATT is closed before the state becomes
                    // Disconnected.
                    holder.separator = null;
                    gattConnection.characteristic = null;
                    bluetoothGatt.close();
                    gattConnection.gatt = null;
                    holder.key = disconnected;
                }
            }
        }
        ((ScanState) holder.delegate).notifyStateChanged();
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt bluetoothGatt, int i) {
        super.onServicesDiscovered(bluetoothGatt, i);
        Log.i("scanResult", "onConnectionStateChange onServicesDiscovered " + i + "  ");
        handleServices(bluetoothGatt);
    }
}
