package app.ui;

import android.content.Context;

/**
 * The remote-control state that BaseApplication.createWSController creates (only in the "beta"
 * flavour). It holds the application as the context its Bluetooth/USB connections use.
 */
public class ScanState {
    public final Context context;

    public ScanState(BaseApplication application) {
        this.context = application;
    }
}
