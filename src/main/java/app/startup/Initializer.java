package app.startup;

import java.util.function.Supplier;

/** One-time start-up state, created on the first get(); the main activity forces it in onCreate. */
public final class Initializer {
    private static Initializer created;

    public static final Supplier<Initializer> instance = Initializer::get;

    private Initializer() {
    }

    private static synchronized Initializer get() {
        if (created == null) {
            created = new Initializer();
        }
        return created;
    }
}
