package c5;

/** Stand-in (MPAndroidChart is not served): LimitLine, a labelled line at a value of the axis. */
public class g_2 {
    public final String label;
    public final float limit;

    public g_2(String label, float limit) {
        this.label = label;
        this.limit = limit;
    }
}
