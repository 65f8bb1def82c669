package sorting;

import java.util.Comparator;

/** Orders chart entries (d5.c_2); kind 5 orders them by x, as a chart's data set keeps them. */
public final class ValueComparator implements Comparator<Object> {
    public final int kind;

    public ValueComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Float.compare(((d5.c_2) a).k, ((d5.c_2) b).k);
    }
}
