package app.checks;

/** Stand-in name: kotlin.jvm.internal.Intrinsics under another obfuscated name; the members are wc.i_2's. */
public class Checks extends wc.i_2 {
}
