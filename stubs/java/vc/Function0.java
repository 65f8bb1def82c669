package vc;

/** Stand-in name: kotlin.jvm.functions.Function0 under another name (the calibration's TaskAction);
 * vc.a_2, its obfuscated name, derives from it. */
public interface Function0 extends kotlin.jvm.functions.Function0<Object> {
}
