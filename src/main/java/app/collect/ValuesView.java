/*
 * Exposes the values of an ArrayMap as a Collection that can be read and removed from. Adding is
 * refused, because a value cannot enter the map without a key.
 */
package app.collect;

import java.util.AbstractCollection;
import java.util.Collection;

import app.markers.ValueCollection;
import kotlin.jvm.internal.Intrinsics;

public final class ValuesView extends AbstractCollection
        implements Collection, ValueCollection {

    public final ArrayMap backing;

    public ValuesView(final ArrayMap m) {
        super();
        Intrinsics.checkNotNullParameter(m, "backing");
        backing = m;
    }

    @Override
    public final boolean add(final Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(final Collection e) {
        // The null check runs first, so a null argument fails there rather than with
        // UnsupportedOperationException.
        Intrinsics.checkNotNullParameter(e, "elements");
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        // Clears the backing map, removing keys as well as values.
        backing.clear();
    }

    @Override
    public final boolean contains(final Object value) {
        return backing.containsValue(value);
    }

    @Override
    public final boolean isEmpty() {
        return backing.isEmpty();
    }

    @Override
    public final java.util.Iterator iterator() {
        return new ArrayMapIterator(backing, 0x0002);
    }

    @Override
    public final boolean remove(final Object o) {
        backing.checkMutable();
        // With duplicate values, only the entry at the index that indexOfValue returns is removed,
        // and its key goes with it.
        final int index = backing.indexOfValue(o);

        if (index < 0) {
            return false;
        }

        backing.removeAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(final Collection c) {
        Intrinsics.checkNotNullParameter(c, "elements");
        // Mutability is checked before the inherited removal loop, even when c is empty.
        backing.checkMutable();
        return super.removeAll(c);
    }

    @Override
    public final boolean retainAll(final Collection c) {
        Intrinsics.checkNotNullParameter(c, "elements");
        backing.checkMutable();
        return super.retainAll(c);
    }

    @Override
    public final int size() {
        // The count equals the map's entry count, duplicates included.
        return backing.length;
    }
}
