/*
 * Named states of a connection; the enum itself enforces no order between them.
 */
package app.ui;

public enum ConnectionState {
    NotConnected,
    ReceivingDevice,
    Connected,
    Connecting,
    Disconnected
}
