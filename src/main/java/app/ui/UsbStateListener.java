package app.ui;

/** Told by a USB connection once it has set the state of its holder. */
public interface UsbStateListener {
    void onStateChanged();
}
