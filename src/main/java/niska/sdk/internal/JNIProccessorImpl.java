/*
 * Loads the native library once, at class initialization, and declares the native entry points
 * that JNIProccessor inherits. A LogHelper-based load is tried first when an application context
 * is held. If that throws, or if no context is held, System.loadLibrary is attempted, with its
 * errors swallowed. Finally, a server URL is passed to _20.
 */
package niska.sdk.internal;

import android.content.Context;
import android.webkit.WebView;

import androidx.camera.core.ImageProxy;

import app.common.AppContextHolder;

import kotlin.jvm.internal.Intrinsics;

import app.flags.LogHelper;

import java.lang.ref.Reference;
import java.nio.ByteBuffer;
import java.util.Observable;

/**
 * Extends Observable so that JNIProccessor.setStatus can mark the object as changed and notify its
 * observers.
 */
public abstract class JNIProccessorImpl extends Observable {
    public static final int loadFlag;

    static {
        // loadFlag is always 0; nothing records which load path succeeded.
        loadFlag = 0;
        boolean loaded = false;
        try {
            Reference contextRef = AppContextHolder.contextRef;
            // Without a held context, loaded stays false and the plain System.loadLibrary path
            // below runs instead.
            if (contextRef != null) {
                Context context = (Context) contextRef.get();
                Intrinsics.checkNotNull(context);
                LogHelper helper = new LogHelper(3);
                LogHelper.log("Beginning load of %s...", "gallifrey_shared");
                helper.load(context);
                loaded = true;
            }
        } catch (Throwable th) {
            // fall back to the plain system loader
            try {
                System.loadLibrary("gallifrey_shared");
            } catch (Throwable ignored) {
            }
            // loaded is set to true whether or not the fallback load succeeded, which prevents a
            // second attempt below.
            loaded = true;
        }
        if (!loaded) {
            try {
                System.loadLibrary("gallifrey_shared");
            } catch (Throwable ignored) {
            }
        }
        // Runs last, after either load path. If no load succeeded, this native call throws
        // UnsatisfiedLinkError and class initialization fails.
        _20("https://cdn.sdk-host.example/");
    }

    // entry points implemented in the gallifrey_shared native library

    public static final native String _16(String text, String key);

    public static final native String _17(String text, String key);

    public static final native String _18();

    public static final native String _19(byte[] data);

    private final native void _2();

    public static final native void _20(String serverUrl);

    public static final native void _21(String path);

    public static final native void _22(String path);

    public static final native void _23(String path);

    public static final native void _24(boolean enabled);

    public static final native void _25(byte[] frame, int width, int height, int rowStride,
                                        int pixelStride, int colorFormat, ByteBuffer result);

    public static final native float[] _26(float[] points);

    public static final native String _27(String url, String json, String method, String id);

    public static final native String _28(String tid, String name);

    public static final native boolean _29(String fileName, String itemID, byte[] data);

    public static final native String _30(byte[] data, String itemID, String tid, String name);

    public static final native String _31(String text);

    public static final native JNIProccessor.Config _32(String key);

    public static final native String _33(String text);

    public static final native void _34(WebView view, String url, String appId);

    public static final native String _37(ImageProxy image);

    public final native JNIProccessor.ProcessorOutput _1(ImageHolder image, boolean imageOnly, boolean getInfo);

    public final native void _10();

    public final native void _10(String product, String deviceName);

    public final native JNIProccessor.ProcessorOutput _11();

    public final native void _12(JNIProccessor.ProcessorOutput result);

    public final native void _13();

    public final native void _14(String itemID);

    public final native int _15(String itemID);

    public final native void _3();

    public final native boolean _35(String itemID);

    public final native String _36(JNIProccessor.ProcessorOutput output);

    public final native void _38(boolean enable);

    public final native String _4(String itemID);

    public final native String _5();

    public final native boolean _6(String itemID, String product);

    public final native void _7();

    public final native JNIProccessor.ActiveStatus _8(String markId);

    public final native void _9();

}
