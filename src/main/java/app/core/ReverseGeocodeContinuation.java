/*
 * Coroutine body that reverse-geocodes one Location with the blocking Geocoder call, on whatever
 * thread runs it, and stores the address lines on the tracker. create builds a fresh body for the
 * same tracker and location, and invoke runs invokeSuspend once with Unit. The result is written
 * before invokeSuspend returns, unlike the listener path, which delivers later.
 */
package app.core;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;

import kotlin.ResultKt;

public final class ReverseGeocodeContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final LocationTracker owner;
    public final Location location;

    public ReverseGeocodeContinuation(LocationTracker owner, Location location, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.location = location;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        Location location = this.location;
        return new ReverseGeocodeContinuation(this.owner, location, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ReverseGeocodeContinuation continuation = ((ReverseGeocodeContinuation) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion));
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body never suspends, so returning Unit right after this call is the whole result.
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Location location = this.location;
        LocationTracker tracker = this.owner;
        // Rethrows if the coroutine was resumed with a failure, before any lookup starts.
        ResultKt.throwOnFailure(result);
        try {
            Geocoder geocoder = tracker.geocoder;
            List<Address> addresses = null;
            if (geocoder != null) {
                // Blocks until at most two addresses come back.
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 2);
            }
            // A null geocoder or a null result sets the lines to null and clears any earlier ones.
            // An exception, by contrast, keeps the earlier lines.
            tracker.cellInfoList = addresses != null ? (List) AddressLinesMapper.INSTANCE.invoke(addresses) : null;
        } catch (Exception ignored) {
            // A failed lookup leaves the address lines unchanged.
        }
        return kotlin.Unit.INSTANCE;
    }
}
