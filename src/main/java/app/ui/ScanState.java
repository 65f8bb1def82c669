package app.ui;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;

import okhttp3.WebSocketListener;

/**
 * The remote-control state that BaseApplication.createWSController creates (only in the "beta"
 * flavour). It holds the application as the context its Bluetooth/USB connections use.
 * DeviceSocketClient is this role with its websocket: it extends ScanState and overrides connect
 * and sendConfig. ScanState alone has no socket, so those two do nothing here.
 */
public class ScanState extends WebSocketListener implements Observer {
    public final Context context;
    /** Set by the scan page before connect(); the observer is added only while it holds. */
    public boolean enabled;
    /** Cleared by the processor page before update(); the observer is added only when set. */
    public boolean needsObserver;

    public ScanState(BaseApplication application) {
        this.context = application;
    }

    /** Opens the remote-control socket. */
    public void connect() {
    }

    /** Sends this device's status over the remote-control socket. */
    public void sendConfig() {
    }

    /** Every notification resends the status. */
    @Override
    public void update(Observable observable, Object obj) {
        sendConfig();
    }
}
