/*
 * Abstract DeviceConnection base that keeps the BluetoothDevice it was built with; subclasses
 * expose it through getDevice.
 */
package app.ui;

import android.bluetooth.BluetoothDevice;

import wc.i_2;

public abstract class BaseDeviceConnection implements DeviceConnection {
    public final BluetoothDevice device;

    public BaseDeviceConnection(BluetoothDevice bluetoothDevice) {
        this.device = bluetoothDevice;
    }

    @Override
    public final String getAddress() {
        // getAddress returns the device's Bluetooth name, not its hardware address.
        String name = this.device.getName();
        i_2.e("getName(...)", name);
        return name;
    }

    public abstract BluetoothDevice getDevice();
}
