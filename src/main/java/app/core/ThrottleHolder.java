package app.core;

import java.util.concurrent.Semaphore;

public final class ThrottleHolder {
    /**
     * Each holder builds its own Semaphore with 2 permits. Instances share nothing.
     */
    public final Semaphore throttle = new Semaphore(2);
}
