/*
 * LocationListener that forwards location and status updates to a LocationTracker reached through
 * a WeakReference, so registering it does not keep the tracker alive. Once the tracker is
 * collected, updates are dropped. Provider enable and disable events only check their argument and
 * are otherwise ignored.
 */
package app.core;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class WeakLocationListener implements LocationListener {
    public final WeakReference listenerRef;

    public WeakLocationListener(WeakReference weakReference) {
        this.listenerRef = weakReference;
    }

    @Override // android.location.LocationListener
    public final void onLocationChanged(Location location) {
        wc.i_2.f("location", location);
        LocationTracker locationTracker = (LocationTracker) this.listenerRef.get();
        // The reference is null once the tracker has been garbage collected, and the update is
        // then ignored.
        if (locationTracker != null) {
            locationTracker.onLocationChanged(location);
        }
    }

    @Override // android.location.LocationListener
    public final void onStatusChanged(String str, int i, Bundle bundle) {
        LocationTracker locationTracker = (LocationTracker) this.listenerRef.get();
        if (locationTracker != null) {
            wc.i_2.c(str);
            wc.i_2.c(bundle);
            locationTracker.onStatusChanged(str, i, bundle);
        }
    }

    @Override // android.location.LocationListener
    public final void onProviderEnabled(String str) {
        wc.i_2.f("provider", str);
    }

    @Override // android.location.LocationListener
    public final void onProviderDisabled(String str) {
        wc.i_2.f("provider", str);
    }
}
