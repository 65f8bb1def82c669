/*
 * Parameter update that sets the "zsl" camera parameter to "off", but only when the parameters
 * already report that key. The shared DISABLE instance is created with arity 1.
 */
package app.camera;

import kotlin.Unit;
import p.niska.reflection.CommonCamera;
import vc.l_2;
import wc.i_2;
import kotlin.jvm.internal.Lambda;

public final class ZslDisabler extends Lambda<Object> implements l_2 {
    public static final ZslDisabler DISABLE = new ZslDisabler(1);

    public ZslDisabler(int i) {
        super(i);
    }

    @Override
    public final Object k(Object obj) {
        CommonCamera.Parameters parameters = (CommonCamera.Parameters) obj;
        i_2.f("it", parameters);
        // Parameters that lack the key are left untouched and no "zsl" entry is added.
        if (parameters.get("zsl") != null) {
            parameters.set("zsl", "off");
        }
        return Unit.INSTANCE;
    }
}
