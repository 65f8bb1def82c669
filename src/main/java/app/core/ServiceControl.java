/*
 * Two-call contract for a service: set its active flag, and start it.
 */
package app.core;

public interface ServiceControl {
    void setActive(boolean isServiceActive);

    void start();
}
