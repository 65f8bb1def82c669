/*
 * Function object that reads the "cur-iso" camera parameter and returns it as an Integer; for
 * example, "400" gives 400.
 */
package app.camera;

import p.niska.reflection.CommonCamera;
import vc.l_2;
import wc.i_2;
import kotlin.jvm.internal.Lambda;

public final class IsoParser extends Lambda<Object> implements l_2 {
    public static final IsoParser INSTANCE = new IsoParser(1);

    public IsoParser(int i) {
        super(i);
    }

    @Override // vc.l_2
    public final Object k(Object obj) {
        CommonCamera.Parameters parameters = (CommonCamera.Parameters) obj;
        i_2.f("p", parameters);
        // A missing or non-integer value makes the parse throw.
        String str = parameters.get("cur-iso");
        i_2.c(str);
        return Integer.parseInt(str);
    }
}
