package b5;

import android.content.Context;
import android.view.View;

/** Stand-in (MPAndroidChart is not served): Chart, a view over its data; getData() returns it. */
public class b_2 extends View {
    protected final d5.d data = new d5.d();

    public b_2(Context context) {
        super(context);
    }

    public d5.b_2 getData() {
        return data;
    }
}
