package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for usb-serial-for-android's Ch34xSerialDriver (not served): the one port of a
 * WCH CH340/CH341 USB-to-serial chip, set up through the chip's vendor requests and written to
 * over its bulk OUT endpoint.
 */
public final class Ch34xSerialDriver {
    private final UsbDevice device;
    private final List<UsbSerialPort> ports;

    public Ch34xSerialDriver(UsbDevice device) {
        this.device = device;
        this.ports = Collections.singletonList(new Ch34xPort());
    }

    public List<UsbSerialPort> getPorts() {
        return ports;
    }

    private final class Ch34xPort implements UsbSerialPort {
        private UsbDeviceConnection connection;
        private UsbEndpoint out;

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (connection == null) {
                throw new IOException("device not opened");
            }
            UsbInterface data = device.getInterface(device.getInterfaceCount() - 1);
            if (!connection.claimInterface(data, true)) {
                throw new IOException("could not claim the data interface");
            }
            for (int i = 0; i < data.getEndpointCount(); i++) {
                UsbEndpoint endpoint = data.getEndpoint(i);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                        && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    out = endpoint;
                }
            }
            if (out == null) {
                throw new IOException("no bulk OUT endpoint");
            }
            this.connection = connection;
            control(0xA1, 0, 0); // serial init
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            // Baud rate = 6 MHz / 8^(3 - prescaler) / (256 - register value's high byte).
            int prescaler = 3;
            long divisor = 6000000L / baudRate;
            while (divisor > 256 && prescaler > 0) {
                divisor /= 8;
                prescaler--;
            }
            if (divisor > 256 || divisor < 1) {
                throw new IOException("unsupported baud rate " + baudRate);
            }
            control(0x9A, 0x1312, (int) ((256 - divisor) << 8) | 0x80 | prescaler);
            // Line control: receive and transmit on, word length 5..8, one or two stop bits, parity
            // 0 none, 1 odd, 2 even, 3 mark, 4 space.
            int lcr = 0xC0 | (dataBits - 5) | (stopBits == 2 ? 0x04 : 0) | (parity == 0 ? 0 : 0x08 | (parity - 1) << 4);
            control(0x9A, 0x2518, lcr);
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            int sent = 0;
            while (sent < src.length) {
                int n = connection.bulkTransfer(out, src, sent, src.length - sent, timeout);
                if (n <= 0) {
                    throw new IOException("write failed after " + sent + " of " + src.length + " bytes");
                }
                sent += n;
            }
        }

        @Override
        public void close() throws IOException {
            if (connection == null) {
                throw new IOException("already closed");
            }
            connection.releaseInterface(device.getInterface(device.getInterfaceCount() - 1));
            connection.close();
            connection = null;
        }

        private void control(int request, int value, int index) throws IOException {
            int result = connection.controlTransfer(UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT, request, value, index, null, 0, 1000);
            if (result < 0) {
                throw new IOException("vendor request " + Integer.toHexString(request) + " failed");
            }
        }
    }
}
