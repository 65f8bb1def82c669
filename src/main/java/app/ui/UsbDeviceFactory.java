package app.ui;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import app.core.SwitchedHolder;

/**
 * Factory class for creating USB device connections.
 * Provides methods to obtain device addressing and establish connections.
 */
public final class UsbDeviceFactory implements ConnectionProvider {

    public final SwitchedHolder _controller;

    public final UsbDevice _device;

    public final UsbManager _manager;

    public UsbDeviceFactory(SwitchedHolder controller, UsbDevice device, UsbManager mgr) {
        this._controller = controller;
        this._device = device;
        this._manager = mgr;
    }

    @Override
    public String getAddress() {
        // Address is "product/serial". A null product name or serial appears as the text "null".
        var address = _device.getProductName() + "/" + _device.getSerialNumber();
        return address;
    }

    @Override
    public DeviceConnection openConnection() {
        DeviceConnection connection = null;

        // Every vendor other than 6790 gets the bulk driver, which opens and claims the device in
        // its own constructor.
        if (_device.getVendorId() != 6790) {
            connection = new UsbBulkDriver(_controller, _device, _manager);
        }

        // vendor id 6790 (0x1A86) gets the serial connection
        else {
            connection = new UsbSerialConnection(_controller, _device, _manager);
        }

        return connection;
    }
}
