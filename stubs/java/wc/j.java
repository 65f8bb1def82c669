package wc;

/** Stand-in name: kotlin.jvm.internal.Lambda under its obfuscated name (a wc.Lambda, as the files cast it). */
public abstract class j extends Lambda {
    public j(int arity) {
        super(arity);
    }
}
