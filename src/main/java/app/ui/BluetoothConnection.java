/*
 * Holds a Bluetooth SPP socket to one device and keeps trying to connect it. connect2 closes any
 * old socket and task, requests bonding, makes a new RFCOMM socket and hands it to a ConnectTask.
 * The task's result sets the shared SwitchedHolder key to Connected or Disconnected and calls
 * sendConfig on its ScanState delegate, and on failure it calls connect2 again. send writes on the
 * current socket; on a write error it takes the same Disconnected path and reconnects. The
 * constructor starts the first attempt, so a new instance is already connecting.
 */
package app.ui;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;

import app.core.SwitchedHolder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Serial port (SPP) connection to a Bluetooth device.
 */
public final class BluetoothConnection extends BaseDeviceConnection {
    /**
     * Set by connect2 before its ConnectTask runs, so it may not be connected yet; send writes to
     * whatever socket is here.
     */
    public BluetoothSocket socket;
    public ConnectTask connectTask;
    /**
     * Shared holder whose key is the ConnectionState; its delegate must be a ScanState, or the
     * casts in send and ConnectTask throw.
     */
    public final SwitchedHolder connectionState;
    public final String sppUuid;

    public BluetoothConnection(SwitchedHolder connectionState, BluetoothDevice device) {
        super(device);
        this.connectionState = connectionState;
        // The standard Serial Port Profile service UUID, passed to
        // createRfcommSocketToServiceRecord.
        this.sppUuid = "00001101-0000-1000-8000-00805F9B34FB";
        // Both fields must be assigned before this call, because connect2 reads sppUuid and
        // device.
        this.connect2();
    }

    @Override
    public final void connect() throws IOException {
        AsyncTask task = this.connectTask;
        if (task != null) {
            task.cancel(true);
        }

        BluetoothSocket current = this.socket;
        if (current != null) {
            current.close();
        }

    }

    /**
     * A failed write ends the loop, marks the connection disconnected and starts a new connection
     * attempt. A null socket or stream drops the data and still returns true.
     */
    @Override
    public final boolean send(byte[] data) {
        boolean result = false;

        // a failed write leaves the loop for the reconnect path below
        while (!result) {
            try {
                BluetoothSocket current = this.socket;
                if (current != null) {
                    OutputStream out = current.getOutputStream();
                    if (out != null) {
                        out.write(data);
                    }
                }

                result = true;
            } catch (Exception e) {
                break;
            }
        }

        if (!result) {
            ConnectionState state = ConnectionState.Disconnected;
            SwitchedHolder holder = this.connectionState;
            holder.key = state;

            ScanState scanState = (ScanState) holder.delegate;
            scanState.sendConfig();
            // Starts a new attempt at once; send still returns false for this call.
            this.connect2();
        }

        return result;
    }

    @Override
    public final Object receive() {
        return this.device;
    }

    @Override
    public final BluetoothDevice getDevice() {
        return this.device;
    }

    public final void connect2() {
        try {
            BluetoothSocket current = this.socket;
            if (current != null) {
                current.close();
            }

            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the old task's
            // outcome no longer changes the state or starts another attempt.
            AsyncTask task = this.connectTask;
            if (task != null) {
                task.cancel(true);
            }

            BluetoothDevice device = this.device;
            // The result of createBond is not checked; the socket is created either way.
            device.createBond();
            BluetoothSocket newSocket = this.socket = device.createRfcommSocketToServiceRecord(UUID.fromString(this.sppUuid));
            ConnectTask newTask = new ConnectTask(this);
            // Passed as a BluetoothSocket[] because ConnectTask casts its params to that array
            // type.
            newTask.execute(new BluetoothSocket[]{newSocket});
            this.connectTask = newTask;
        } catch (Throwable t) {
            // Checked exceptions, such as an IOException from close or socket creation, leave
            // unchanged even though this method declares none.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void reconnect() {
        this.connect2();
    }

    /** Rethrows any exception, checked or not, unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
