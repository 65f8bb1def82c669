/*
 * Runs one blocking Bluetooth connect on the AsyncTask background thread and reports the outcome
 * on the main thread. Success sets the connection's holder key to Connected. Failure sets it to
 * Disconnected and calls connect2, which makes a fresh socket and task, so attempts repeat until
 * one succeeds or the task is cancelled. On both paths the key is set before sendConfig is called
 * on the ScanState delegate.
 */
package app.ui;

import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;

import app.core.SwitchedHolder;

/**
 * Opens the Bluetooth socket off the main thread, then updates the connection state.
 * A failed attempt triggers a new connection attempt.
 */
public final class ConnectTask extends AsyncTask {
    public final BluetoothConnection connection;

    public ConnectTask(BluetoothConnection connection) {
        this.connection = connection;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        BluetoothSocket[] params2 = (BluetoothSocket[]) params;
        boolean connected;

        try {
            BluetoothSocket socket = params2[0];
            // Blocks until connected or failed; any exception, including one from a socket that
            // connect2 has closed, counts as failure.
            socket.connect();
            connected = true;
        } catch (Exception e) {
            connected = false;
        }

        return (connected) ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override
    public final void onPostExecute(Object o) {
        Boolean success = (Boolean) o;
        super.onPostExecute(success);
        if (Boolean.TRUE.equals(success)) {
            SwitchedHolder holder = this.connection.connectionState;
            ConnectionState value = ConnectionState.Connected;
            holder.key = value;

            ScanState scanState = (ScanState) this.connection.connectionState.delegate;
            scanState.sendConfig();
        } else {
            SwitchedHolder holder = this.connection.connectionState;
            ConnectionState state = ConnectionState.Disconnected;
            holder.key = state;

            ScanState scanState = (ScanState) this.connection.connectionState.delegate;
            scanState.sendConfig();
            this.connection.connect2();
        }
    }
}
