/*
 * DeviceConnection over a CH34x USB-serial adapter that keeps the open UsbDeviceConnection and
 * port together in one Pair2. The constructor opens the link at once, and openConnection marks the
 * owner as Connected and notifies its delegate on every open. connect() closes the port and then
 * the device connection and clears the pair, and reconnect() opens a new pair. send() writes only
 * while a pair exists.
 */
package app.ui;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.hoho.android.usbserial.driver.Ch34xSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.IOException;

import app.core.SwitchedHolder;
import kotlin.jvm.internal.Intrinsics;
import app.util.Pair2;

/**
 * [DeviceConnection] over a CH34x USB-to-serial adapter (usb-serial-for-android).
 */
public final class UsbSerialConnection implements DeviceConnection, Marker {
    public final UsbManager usbManager;
    public final SwitchedHolder owner;
    public final UsbDevice device;
    public final Ch34xSerialDriver serialDriver;
    /**
     * Null after connect() until reconnect(); first holds the UsbDeviceConnection and second the
     * UsbSerialPort.
     */
    public Pair2 connection;

    public UsbSerialConnection(SwitchedHolder owner, UsbDevice device, UsbManager usbManager) {
        Intrinsics.checkNotNullParameter(usbManager, "manager");
        this.owner = owner;
        this.device = device;
        this.usbManager = usbManager;
        this.serialDriver = new Ch34xSerialDriver(device);
        // Opening happens in the constructor, so the USB permission must already be granted and
        // any IOException escapes from the constructor.
        this.connection = openConnection();
    }

    @Override
    public String getAddress() {
        // Joins product name and serial number with "/", for example "Adapter/1234".
        return device.getProductName() + "/" + device.getSerialNumber();
    }

    @Override
    public void connect() throws IOException {
        Pair2 connection = this.connection;
        if (connection != null) {
            UsbSerialPort port = (UsbSerialPort) connection.second;
            // The port is closed before the device connection it was opened on.
            if (port != null) port.close();
        }
        Pair2 connection1 = this.connection;
        if (connection1 != null) {
            UsbDeviceConnection deviceConnection = (UsbDeviceConnection) connection1.first;
            if (deviceConnection != null) deviceConnection.close();
        }
        this.connection = null;
    }

    @Override
    public boolean send(byte[] data) {
        try {
            Pair2 connection = this.connection;
            if (connection != null) {
                UsbSerialPort port = (UsbSerialPort) connection.second;
                // Uses a 1000 ms write timeout; with no open connection nothing is written and
                // true is still returned, while any exception gives false.
                if (port != null) port.write(data, 1000);
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public Object receive() {
        return device;
    }

    /** Opens the first port at 115200 8N1 and marks the owner as connected. */
    public final Pair2 openConnection() {
        try {
            UsbDeviceConnection deviceConnection = this.usbManager.openDevice(this.device);
            // Only the first port of the driver is used.
            UsbSerialPort port = (UsbSerialPort) this.serialDriver.getPorts().get(0);
            port.open(deviceConnection);
            port.setParameters(115200, 8, 1, 0);
            ConnectionState state = ConnectionState.Connected;
            SwitchedHolder owner = this.owner;
            // State is set before the delegate is notified, so onConnectionChanged reads
            // Connected; the delegate must be a ScanState.
            owner.key = state;
            ((ScanState) owner.delegate).onConnectionChanged();
            return new Pair2(deviceConnection, port);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    @Override
    public void reconnect() {
        this.connection = openConnection();
    }

    /** Rethrows checked exceptions without wrapping them. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the IOException unchanged without declaring it; callers write
        // "throw rethrow(e)".
        throw (T) thrown;
    }
}
