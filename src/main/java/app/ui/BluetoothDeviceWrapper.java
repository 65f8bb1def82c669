/*
 * Adapts a BluetoothDevice to ConnectionProvider by picking a connection class from its device
 * type. A classic-only device gets a BluetoothConnection and every other type gets a
 * GattConnection. Both share the same SwitchedHolder owner.
 */
package app.ui;

import android.bluetooth.BluetoothDevice;

import app.core.SwitchedHolder;
import kotlin.jvm.internal.Intrinsics;

public final class BluetoothDeviceWrapper implements ConnectionProvider {
    public final BluetoothDevice device;
    public final SwitchedHolder owner;

    public BluetoothDeviceWrapper(SwitchedHolder owner, BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public final String getAddress() {
        String name = this.device.getName();
        // A device with no name fails here instead of returning null to callers.
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        return name;
    }

    @Override
    public final DeviceConnection openConnection() {
        BluetoothDevice dev = this.device;
        // Type 1 is BluetoothDevice.DEVICE_TYPE_CLASSIC; LE, dual-mode and unknown types all fall
        // through to GATT.
        if (dev.getType() == 1) {
            return new BluetoothConnection(this.owner, dev);
        }
        return new GattConnection(this.owner, dev);
    }
}
