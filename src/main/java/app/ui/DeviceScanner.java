package app.ui;

/** A device search of the remote control's connection holder: start and stop it. */
public interface DeviceScanner extends ComponentLifecycle {
}
