/*
 * Holds an inclusive Integer range whose bounds are sorted at construction, and caches its hash
 * and string form.
 */
package app.text;

import java.io.Serializable;

public final class Range2
        implements Serializable {

    public final NaturalComparator comparator;

    public final Integer max;

    public final Integer min;

    /**
     * These transient caches are null and 0 again after deserialization and are rebuilt on demand.
     */
    public transient String cachedString;

    public transient int hash;

    /**
     * Constructs an inclusive range of the two bounds, ordered naturally.
     * @param a either edge
     * @param b the other edge
     */
    public Range2(final Integer a, final Integer b) {
        super();

        comparator = NaturalComparator.INSTANCE;

        // A compareTo result below 1 means a <= b, so Range2(5, 2) stores min 2 and max 5. A null
        // bound throws.
        if (a.compareTo(b)<0x0001) {
            min = a;
            max = b;
        } else {
            min = b;
            max = a;
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (o==this) {
            return true;
        } else if (o==null || o.getClass()!=Range2.class) {
            return false;
        } else {
            final Range2 r = (Range2) o;
            return min.equals(r.min) && max.equals(r.max);
        }
    }

    @Override
    public final int hashCode() {
        int h = hash;

        // 0 marks the hash as not yet computed, so a result of exactly 0 would be recomputed on
        // each call.
        if (h==0x00000000) {
            h = 17;
            h = 37*h + Range2.class.hashCode();
            h = 37*h + min.hashCode();
            h = 37*h + max.hashCode();
            hash = h;
        }

        return h;
    }

    @Override
    public final String toString() {
        String s = cachedString;

        if (s==null) {
            // For min 2 and max 5, this builds "[2..5]".
            s = '['+min.toString()+".."+max.toString()+']';
            cachedString = s;
        }

        return s;
    }
}
