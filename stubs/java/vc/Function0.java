package vc;

/** Stand-in name: kotlin.jvm.functions.Function0 under another name (the calibration's TaskAction). */
public interface Function0 extends kotlin.jvm.functions.Function0<Object> {
}
