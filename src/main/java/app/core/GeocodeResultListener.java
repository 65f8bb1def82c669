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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
        // Each result replaces owner's cellInfoList with the mapped address lines. Earlier lines
        // are not kept.
        owner.cellInfoList = (List) mapper.invoke(list);
    }
}
