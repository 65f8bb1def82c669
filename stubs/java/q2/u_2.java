package q2;

/** Stand-in name: kotlin.jvm.internal.Intrinsics under another obfuscated name; the members are wc.i_2's (k is stringPlus). */
public class u_2 extends wc.i_2 {
}
