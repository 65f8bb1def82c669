/*
 * Sends fixed 64-byte packets over bulk endpoint 1 of USB interface 0. Construction opens the
 * device at once: openConnection claims the interface, sets the controller's key to Connected and
 * notifies its listener. Each packet is two header bytes (5, 3) followed by the payload. connect()
 * releases the interface and closes the connection, and send then returns false until reconnect()
 * opens it again.
 */
package app.ui;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import app.core.SwitchedHolder;

public final class UsbBulkDriver implements DeviceConnection, Marker {

    public UsbDeviceConnection connection;
    public UsbInterface usbInterface;

    public final SwitchedHolder controller;
    public final UsbDevice device;
    public final UsbManager manager;

    /**
     * Devices with vendor id 6790 get the payload-only transfer in send.
     */
    public final boolean isAltProtocol;

    public UsbBulkDriver(SwitchedHolder controller, UsbDevice usbDevice, UsbManager usbManager) {
        this.controller = controller;
        this.device = usbDevice;
        this.manager = usbManager;
        this.connection = openConnection();
        this.isAltProtocol = device.getVendorId() == 6790;

        // One buffer is reused by every send; only the payload region is overwritten, so bytes
        // past a shorter payload keep earlier values. A payload longer than 62 bytes makes
        // arraycopy throw.
        this.buffer = new byte[64];
        this.buffer[0] = 5;
        this.buffer[1] = 3;
    }

    public final byte[] buffer;

    @Override
    public String getAddress() {
        // A missing product name or serial appears as "null" in the address.
        var address = device.getProductName() + "/" + device.getSerialNumber();
        return address;
    }

    @Override
    public void connect() {
        // Releases the claimed interface, then closes; the null that follows makes later sends
        // return false without touching the device.
        if (this.connection != null) {
            this.connection.releaseInterface(usbInterface);
        }
        if (this.connection != null) {
            this.connection.close();
        }
        this.connection = null;
    }

    @Override
    public boolean send(byte[] pack) {
        var buf = this.buffer;
        System.arraycopy(pack, 0, buf, 2, pack.length);
        Boolean result = false;

        if (!isAltProtocol) {
            var transmitted = 0;
            if (this.connection != null) {
                var endpoint = this.device.getInterface(0).getEndpoint(1);
                // bulkTransfer returns the byte count or a negative value, with a 1000 ms timeout;
                // only a positive count counts as success.
                transmitted = this.connection.bulkTransfer(endpoint, buf, buf.length, 1000);
            }
            result = transmitted > 0 ? true : false;
            return result;
        }

        // vendor id 6790 sends only the payload, starting after the two header bytes
        var transmitted2 = 0;
        if (this.connection != null) {
            var endpoint = this.device.getInterface(0).getEndpoint(1);
            // Sends pack.length bytes starting at offset 2, skipping the header; for a 3-byte pack
            // that is buffer[2..4].
            transmitted2 = this.connection.bulkTransfer(endpoint, this.buffer, 2, pack.length, 1000);
        }
        result = transmitted2 > 0 ? true : false;

        return result;
    }

    @Override
    public Object receive() {
        // Hands back the UsbDevice itself rather than data read from it.
        return device;
    }

    public UsbDeviceConnection openConnection() {
        UsbDeviceConnection connection = manager.openDevice(device);
        var iface = device.getInterface(0);
        this.usbInterface = iface;
        // force=true asks the system to detach any kernel driver holding the interface.
        connection.claimInterface(usbInterface, true);

        var controller1 = controller;
        // The state is set before the listener is notified so it reads Connected.
        var realtime = ConnectionState.Connected;
        controller1.key = realtime;

        ((UsbStateListener) controller.listener).onStateChanged();

        return connection;
    }

    @Override
    public void reconnect() {
        // Opens and claims the interface again and marks it Connected; it does not close an
        // existing connection, which connect() does.
        this.connection = openConnection();
    }
}
