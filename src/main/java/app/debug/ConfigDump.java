package app.debug;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Debug switch: when on, CameraConfig writes its settings as JSON files under the app's external
 * files folder. Off unless a debug session turns it on.
 */
public final class ConfigDump {
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    private ConfigDump() {
    }
}
