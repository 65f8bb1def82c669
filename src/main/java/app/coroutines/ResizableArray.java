/*
 * Index-addressed store of workers backed by an AtomicReferenceArray that grows on demand. get
 * returns null for an index past the end instead of throwing, and put enlarges the array to fit
 * its index.
 */
package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceArray;

import scheduling.Worker;

public final class ResizableArray
{
    private volatile AtomicReferenceArray<Object> array;

    public ResizableArray(int size)
    {
        this.array = new AtomicReferenceArray(size);
    }

    public final int size()
    {
        return this.array.length();
    }

    public final Object get(int index)
    {
        // The volatile field is read once, so the bounds check and the get use the same array.
        AtomicReferenceArray<Object> array2 = this.array;
        if(index < array2.length())
        {
            return array2.get(index);
        }
        return null;
    }

    public final void put(int index, Worker worker)
    {
        AtomicReferenceArray<Object> array2 = this.array;
        int length = array2.length();
        if(index < length)
        {
            array2.set(index, worker);
            return;
        }

        // New length is the larger of index + 1 and double the old length. Example: length 4 with
        // index 5 gives 8, and index 20 gives 21. Old slots are copied before the new array is
        // published through the volatile field.
        int size = Math.max(index + 1, length * 2);
        AtomicReferenceArray<Object> array3 = new AtomicReferenceArray(size);
        for(int i = 0; i < length; ++i)
        {
            array3.set(i, array2.get(i));
        }
        array3.set(index, worker);
        this.array = array3;
    }
}
