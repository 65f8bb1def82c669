package app.core;

import android.location.Address;

import java.util.ArrayList;
import java.util.List;

public final class AddressLinesMapper extends wc.j implements vc.l_2 {
    public static final AddressLinesMapper INSTANCE = new AddressLinesMapper(1);

    public AddressLinesMapper(int i) {
        super(i);
    }

    @Override
    public final Object k(Object obj) {
        List list = (List) obj;
        wc.i_2.f("<this>", list);
        Iterable iterable = list;
        ArrayList arrayList = new ArrayList(kc.k_2.M(iterable));
        // Yields one string per Address, in input order. Each string holds that address's lines up
        // to getMaxAddressLineIndex(), separated by newlines.
        for (Address address : (Iterable<Address>) iterable) {
            arrayList.add(kc.i_2.W(new ad.c_2(0, address.getMaxAddressLineIndex(), 1), "\n", null, null, new MultiCaseFunction(0, address), 30));
        }
        return arrayList;
    }
}
