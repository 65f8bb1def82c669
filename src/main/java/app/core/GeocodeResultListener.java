/*
 * Takes asynchronous reverse-geocode results and replaces the owner's cellInfoList with the
 * address lines that AddressLinesMapper builds, dropping any earlier lines.
 */
package app.core;

import android.location.Geocoder;

import java.util.List;

public final class GeocodeResultListener implements Geocoder.GeocodeListener {
    public final LocationTracker owner;

    public GeocodeResultListener(LocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onGeocode(List list) {
        LocationTracker owner = this.owner;
        AddressLinesMapper mapper = AddressLinesMapper.INSTANCE;
        wc.i_2.f("this$0", owner);
        wc.i_2.f("it", list);
        owner.cellInfoList = (List) mapper.invoke(list);
    }
}
