package app.camera;

import p.niska.reflection.CommonCamera;
import kotlin.jvm.functions.Function1;
import wc.i_2;
import kotlin.jvm.internal.Lambda;

/**
 * Parses the "cur-iso" camera parameter as an int. A non-numeric value throws
 * NumberFormatException.
 */
public final class IsoParser extends Lambda implements Function1 {
    public static final IsoParser INSTANCE = new IsoParser(1);

    public IsoParser(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CommonCamera.Parameters parameters = (CommonCamera.Parameters) obj;
        i_2.f("p", parameters);
        String str = parameters.get("cur-iso");
        i_2.c(str);
        return Integer.parseInt(str);
    }
}
