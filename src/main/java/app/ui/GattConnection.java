/*
 * Bluetooth LE link to one device. The constructor opens the GATT through GattConnector with the
 * ScanState's context and transport, and a GattCallback later fills in the write characteristic
 * and the state. send writes raw bytes to that characteristic, and the method named connect tears
 * the link down.
 */
package app.ui;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import app.bluetooth.GattConnector;
import app.core.SwitchedHolder;

public final class GattConnection extends BaseDeviceConnection {
    public BluetoothGattCharacteristic characteristic;
    public final SwitchedHolder owner;
    public BluetoothGatt gatt;

    public GattConnection(SwitchedHolder switchedHolder, BluetoothDevice bluetoothDevice) {
        super(bluetoothDevice);
        this.owner = switchedHolder;
        this.gatt = GattConnector.connect(bluetoothDevice, ((ScanState) switchedHolder.delegate).context, new GattCallback(this), ((ScanState) switchedHolder.delegate).transport);
    }

    @Override
    public final void connect() {
        BluetoothGatt bluetoothGatt = this.gatt;
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
        this.gatt = null;
        // The fields are cleared at once; the later disconnect callback closes the GATT through
        // its own reference.
        this.characteristic = null;
    }

    @Override
    public final boolean send(byte[] bArr) {
        // Returns false when no GATT or characteristic is held. The value is set once and the
        // write is retried back to back, returning true on the first accepted attempt.
        BluetoothGatt bluetoothGatt = this.gatt;
        if (bluetoothGatt != null) {
            BluetoothGattCharacteristic bluetoothGattCharacteristic = this.characteristic;
            if (bluetoothGattCharacteristic != null) {
                bluetoothGattCharacteristic.setValue(bArr);
                // Retry the write up to five times
                for (int i = 0; i < 5; i++) {
                    if (bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final Object receive() {
        return device;
    }

    @Override
    public final BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public final void reconnect() {}
}
