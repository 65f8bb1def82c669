package d5;

/** Stand-in (MPAndroidChart is not served): Entry, one point of a data set; k is x, m is y. */
public class c_2 {
    public float k;
    public float m;

    public c_2(float x, float y) {
        this.k = x;
        this.m = y;
    }
}
