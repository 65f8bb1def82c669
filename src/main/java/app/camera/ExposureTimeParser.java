/*
 * Function object that reads the "cur-exposure-time" camera parameter and returns it parsed as a
 * float divided by 1000; for example, "33000" gives 33.0.
 */
package app.camera;

import p.niska.reflection.CommonCamera;
import vc.l_2;
import wc.i_2;
import kotlin.jvm.internal.Lambda;

public final class ExposureTimeParser extends Lambda<Object> implements l_2 {
    public static final ExposureTimeParser INSTANCE = new ExposureTimeParser(1);

    public ExposureTimeParser(int i) {
        super(i);
    }

    @Override // vc.l_2
    public final Object k(Object obj) {
        CommonCamera.Parameters parameters = (CommonCamera.Parameters) obj;
        i_2.f("p", parameters);
        parameters.get("cur-exposure-time");
        // A missing or non-numeric value makes the parse throw.
        String str = parameters.get("cur-exposure-time");
        i_2.c(str);
        return Float.parseFloat(str) / 1000.0f;
    }
}
