/*
 * Orders objects by the first argument's own compareTo, as a single enum instance.
 */
package app.text;

import java.util.Comparator;

public enum NaturalComparator
        implements Comparator {

    /**
     * Singleton.
     */
    INSTANCE;

    @Override
    public final int compare(final Object a, final Object b) {
        return ((Comparable) a).compareTo(b);
    }
}
