package vc;

import kotlin.jvm.functions.Function2;

/** Stand-in name: kotlin.jvm.functions.Function2 under its obfuscated name; j(first, second) is invoke. */
public interface p_2 extends Function2<Object, Object, Object> {
    Object j(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return j(first, second);
    }
}
