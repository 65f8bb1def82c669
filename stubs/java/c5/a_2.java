package c5;

import java.util.ArrayList;

/** Stand-in (MPAndroidChart is not served): YAxis; q is its limit lines. */
public class a_2 {
    public final ArrayList q = new ArrayList();
}
