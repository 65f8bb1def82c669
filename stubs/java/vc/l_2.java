package vc;

import kotlin.jvm.functions.Function1;

/** Stand-in name: kotlin.jvm.functions.Function1 under its obfuscated name; k(value) is invoke(value). */
public interface l_2 extends Function1<Object, Object> {
    Object k(Object value);

    @Override
    default Object invoke(Object value) {
        return k(value);
    }
}
