/*
 * Presents the keys of an ArrayMap as a Set. Every query and change goes straight to the backing
 * map, so edits through either side show in the other.
 */
package app.collect;

import java.io.Serializable;
import java.util.Collection;

import app.base.AbstractMapBase;
import kotlin.jvm.internal.Intrinsics;

public final class KeySet extends AbstractMapBase
        implements Serializable {

    /**
     * Shared instance backed by {@link ArrayMap#EMPTY}.
     */
    public static final KeySet EMPTY = new KeySet(ArrayMap.EMPTY);

    public final ArrayMap backing;

    public KeySet(final ArrayMap m) {
        super();
        // A null map is rejected here rather than on first use.
        Intrinsics.checkNotNullParameter(m, "backing");
        backing = m;
    }

    /**
     * Creates a set backed by a new map.
     */
    public KeySet() {
        this(new ArrayMap());
    }

    /**
     * Size of this set.
     */
    @Override
    public final int getSize() {
        // The size is the backing map's length field; no count is kept here.
        return backing.length;
    }

    /**
     * Adds the key to the backing map.
     * @param key
     * @return whether the backing map reported a valid index
     */
    @Override
    public final boolean add(final Object key) {
        return backing.addKey(key) >= 0x0000;
    }

    @Override
    public final boolean addAll(final Collection c) {
        Intrinsics.checkNotNullParameter(c, "elements");
        // checkMutable runs before the inherited bulk operation touches any element.
        backing.checkMutable();
        return super.addAll(c);
    }

    @Override
    public final void clear() {
        // Clearing the set empties the whole map, values included.
        backing.clear();
    }

    @Override
    public final boolean contains(final Object key) {
        return backing.containsKey(key);
    }

    @Override
    public final boolean isEmpty() {
        return backing.isEmpty();
    }

    @Override
    public final java.util.Iterator iterator() {
        return new ArrayMapIterator(backing, 0x0001);
    }

    @Override
    public final boolean remove(final Object key) {
        backing.checkMutable();
        // A negative index means the key is absent. It is normalized to -1 and nothing is removed,
        // so the result is false.
        int index = backing.indexOfKey(key);

        if (index < 0) {
            index = -1;
        } else {
            backing.removeAt(index);
        }

        return index >= 0x0000;
    }

    @Override
    public final boolean removeAll(final Collection c) {
        Intrinsics.checkNotNullParameter(c, "elements");
        // Same order as addAll: mutability is checked first, even when c is empty.
        backing.checkMutable();
        return super.removeAll(c);
    }

    @Override
    public final boolean retainAll(final Collection c) {
        Intrinsics.checkNotNullParameter(c, "elements");
        backing.checkMutable();
        return super.retainAll(c);
    }
}
