package app.core;

public final class ThrottleHolder {
    /**
     * Each holder builds its own ce.o_2 with argument 2. Instances share nothing.
     */
    public final ce.o_2 throttle = new ce.o_2(2);
}
