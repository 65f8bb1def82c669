package util;

import log.Logger;

/** Makes the app's class loggers (Kotlin default arguments: mask bit 2 and up leave the others at their defaults). */
public final class Loggers {
    private Loggers() {
    }

    public static Logger create(String tag, Object unused, int mask) {
        return new Logger(tag);
    }
}
