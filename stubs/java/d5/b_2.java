package d5;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (MPAndroidChart is not served): ChartData, the data sets of a chart and their bounds;
 * i is the data sets, b(set) takes a set into the bounds, a() is notifyDataChanged.
 */
public class b_2 {
    public final List i = new ArrayList();
    public float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;

    public void b(e_2 set) {
        for (Object o : set.o) {
            c_2 e = (c_2) o;
            xMin = Math.min(xMin, e.k);
            xMax = Math.max(xMax, e.k);
            yMin = Math.min(yMin, e.m);
            yMax = Math.max(yMax, e.m);
        }
    }

    public void a() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (Object set : i) {
            b((e_2) set);
        }
    }
}
