package functions;

/** Stand-in name: kotlin.jvm.functions.Function0 under the name the decompiled files use. */
public interface Action extends kotlin.jvm.functions.Function0<Object> {
}
