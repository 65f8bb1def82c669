package jvmsupport;

/** Stand-in name: kotlin.jvm.internal.Lambda under another obfuscated name; see wc.Lambda. */
public abstract class Lambda extends wc.Lambda {
    public Lambda(int arity) {
        super(arity);
    }
}
