/*
 * Turns a list of Address objects into a list of strings, one per address and in the same order.
 * Each string joins the indices 0 through getMaxAddressLineIndex() with newlines, and a
 * MultiCaseFunction built over that address turns each index into text.
 */
package app.core;

import android.location.Address;

import java.util.ArrayList;
import java.util.List;

public final class AddressLinesMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final AddressLinesMapper INSTANCE = new AddressLinesMapper(1);

    public AddressLinesMapper(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        wc.i_2.f("<this>", list);
        Iterable iterable = list;
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Address address : (Iterable<Address>) iterable) {
            // A limit of -1 turns off truncation, so "..." never appears; an address whose max
            // index is -1 gives the empty range 0..-1 and so "".
            arrayList.add(kotlin.collections.CollectionsKt.joinToString(new kotlin.ranges.IntRange(0, address.getMaxAddressLineIndex()), "\n", "", "", -1, "...", new MultiCaseFunction(0, address)));
        }
        return arrayList;
    }
}
