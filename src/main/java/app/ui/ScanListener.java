package app.ui;

import app.core.SwitchedHolder;

/** Where a Bluetooth search hands the devices it finds: the connection holder that lists them. */
public final class ScanListener {
    public final SwitchedHolder receiver;

    public ScanListener(SwitchedHolder receiver) {
        this.receiver = receiver;
    }
}
