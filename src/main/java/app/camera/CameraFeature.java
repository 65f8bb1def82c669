/*
 * Zero-argument callbacks whose b method returns a value picked by kind. Kind 0 answers whether
 * the torch is disabled for the lot entry named by DebugFlags.selectedKey. Kinds 1 to 7 return
 * Unit and have no other effect. Kind 8 or higher builds a java.lang.reflect.Proxy that implements
 * CommonCamera.Static. The ten PROBE constants cover kinds 0 to 9, each with arity 0.
 */
package app.camera;

import kotlin.Unit;
import android.hardware.Camera;
import app.core.LotInfoRepository;
import app.core.SdkContext;
import app.scan.DebugFlags;
import java.lang.reflect.Proxy;
import p.niska.reflection.CommonCamera;
import p.niska.reflection.CommonStaticInvocationHandler;

public final class CameraFeature extends kotlin.jvm.internal.Lambda<Object> implements vc.a_2 {
    public static final CameraFeature PROBE_0 = new CameraFeature(0, 0);
    public static final CameraFeature PROBE_1 = new CameraFeature(0, 1);
    public static final CameraFeature PROBE_2 = new CameraFeature(0, 2);
    public static final CameraFeature PROBE_3 = new CameraFeature(0, 3);
    public static final CameraFeature PROBE_4 = new CameraFeature(0, 4);
    public static final CameraFeature PROBE_5 = new CameraFeature(0, 5);
    public static final CameraFeature PROBE_6 = new CameraFeature(0, 6);
    public static final CameraFeature PROBE_7 = new CameraFeature(0, 7);
    public static final CameraFeature PROBE_8 = new CameraFeature(0, 8);
    public static final CameraFeature PROBE_9 = new CameraFeature(0, 9);
    public final int kind;

    public CameraFeature(int num, int i) {
        super(num);
        this.kind = i;
    }

    @Override // vc.a_2
    public final Object b() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // Stays null when no key is selected, so kind 0 then returns false; it returns
                // true only when an entry is found and its disableTorch flag is set.
                SdkContext sdkContext = null;
                if (DebugFlags.selectedKey != null) {
                    SdkContext[] sdkContextArr = LotInfoRepository.entries;
                    String str = DebugFlags.selectedKey;
                    wc.i_2.c(str);
                    sdkContext = LotInfoRepository.find(str);
                }
                return Boolean.valueOf(sdkContext != null && sdkContext.disableTorch);
            case 1:
                return unit;
            case 2:
                return unit;
            case 3:
                return unit;
            case 4:
                return unit;
            case 5:
                return unit;
            case 6:
                return unit;
            case 7:
                return unit;
            case 8:
                // Kind 8 inspects the android.hardware.Camera class. The default inspects whatever
                // FocusCamera.cameraClass holds.
                return Proxy.newProxyInstance(CommonCamera.Static.class.getClassLoader(), new Class[]{CommonCamera.Static.class}, new CommonStaticInvocationHandler(Camera.class));
            default:
                // The field is read on every call, so the proxy targets whatever class it holds at
                // that moment.
                Class cls2 = FocusCamera.cameraClass;
                wc.i_2.e("<get-cameraClass>(...)", cls2);
                // Every call builds a new proxy whose class loader is the one that loaded
                // CommonCamera.Static, and each method invoked on it is routed to a
                // CommonStaticInvocationHandler holding the given class.
                return Proxy.newProxyInstance(CommonCamera.Static.class.getClassLoader(), new Class[]{CommonCamera.Static.class}, new CommonStaticInvocationHandler(cls2));
        }
    }
}
