package vc;


/** Stand-in name: kotlin.jvm.functions.Function0 under its obfuscated name; b() is invoke(). */
public interface a_2 extends vc.Function0 {
    Object b();

    @Override
    default Object invoke() {
        return b();
    }
}
