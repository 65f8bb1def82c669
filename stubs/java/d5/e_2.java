package d5;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (MPAndroidChart is not served): DataSet, a labelled list of entries; o is the entries,
 * a the colours, n whether it is drawn, a(entry) is addEntry.
 */
public class e_2 {
    public final String label;
    public ArrayList o;
    public List<Integer> a;
    public boolean n = true;

    public e_2(String label, List values) {
        this.label = label;
        this.o = values instanceof ArrayList ? (ArrayList) values : new ArrayList(values);
    }

    public boolean a(c_2 entry) {
        return o.add(entry);
    }
}
