package app.core;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;

import s9.k1_2;

public final class ReverseGeocodeContinuation extends pc.h_2 implements vc.p_2 {
    public final LocationTracker owner;
    public final Location location;

    public ReverseGeocodeContinuation(LocationTracker owner, Location location, nc.d continuation) {
        super(2, continuation);
        this.owner = owner;
        this.location = location;
    }

    @Override
    public final nc.d a(Object value, nc.d continuation) {
        Location location = this.location;
        // The value argument is ignored. Every copy reuses the same owner and location.
        return new ReverseGeocodeContinuation(this.owner, location, continuation);
    }

    @Override
    public final Object j(Object scope, Object completion) {
        // Runs the body on a fresh copy bound to completion, then returns the unit value.
        ReverseGeocodeContinuation continuation = ((ReverseGeocodeContinuation) a((fd.w_2) scope, (nc.d) completion));
        jc.m unit = jc.m.a;
        continuation.o(unit);
        return unit;
    }

    @Override
    public final Object o(Object result) {
        Location location = this.location;
        LocationTracker tracker = this.owner;
        k1_2.L(result);
        try {
            Geocoder geocoder = tracker.geocoder;
            List<Address> addresses = null;
            if (geocoder != null) {
                // A blocking lookup of at most two addresses. If it throws, the catch below leaves
                // cellInfoList as it was.
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 2);
            }
            // A missing geocoder or a null result sets cellInfoList to null rather than keeping
            // the previous value.
            tracker.cellInfoList = addresses != null ? (List) AddressLinesMapper.INSTANCE.k(addresses) : null;
        } catch (Exception ignored) {
            // A failed lookup leaves the address lines unchanged.
        }
        return jc.m.a;
    }
}
