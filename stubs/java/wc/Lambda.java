package wc;

/** Stand-in name: kotlin.jvm.internal.Lambda (kotlin-stdlib), the base of the decompiled lambda classes. */
public abstract class Lambda extends kotlin.jvm.internal.Lambda<Object> {
    public Lambda(int arity) {
        super(arity);
    }
}
