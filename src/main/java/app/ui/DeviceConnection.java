/*
 * A device link contract: connect can fail with IOException, send reports its outcome as a
 * boolean, and receive returns an untyped object.
 */
package app.ui;

import java.io.IOException;

public interface DeviceConnection {
       void connect() throws IOException;

       void reconnect();

       boolean send(byte[] data);

       Object receive();

       String getAddress();
}
