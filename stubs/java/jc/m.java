package jc;

/** Stand-in name: kotlin.Unit (kotlin-stdlib) under its obfuscated name; a is Unit.INSTANCE. */
public final class m {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private m() {
    }
}
