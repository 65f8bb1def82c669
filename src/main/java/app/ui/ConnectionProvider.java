/*
 * Supplies a DeviceConnection together with the address string that goes with it.
 */
package app.ui;

public interface ConnectionProvider {

   DeviceConnection openConnection();

   String getAddress();
}
