package debug;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Debug switches; bypassLock lets a locked result be scanned again within its hour.
 */
public final class DebugFlags {
    public static final AtomicBoolean bypassLock = new AtomicBoolean(false);

    private DebugFlags() {
    }
}
