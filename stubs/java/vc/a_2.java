package vc;

import kotlin.jvm.functions.Function0;

/** Stand-in name: kotlin.jvm.functions.Function0 under its obfuscated name; b() is invoke(). */
public interface a_2 extends Function0<Object> {
    Object b();

    @Override
    default Object invoke() {
        return b();
    }
}
