package app.core;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Holds the tracker only weakly, so this registration does not keep it alive. Once the tracker is
 * collected, every callback is silently dropped.
 */
public final class WeakLocationListener implements LocationListener {
    public final WeakReference listenerRef;

    public WeakLocationListener(WeakReference weakReference) {
        this.listenerRef = weakReference;
    }

    @Override // android.location.LocationListener
    public final void onLocationChanged(Location location) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(location, "location");
        LocationTracker locationTracker = (LocationTracker) this.listenerRef.get();
        if (locationTracker != null) {
            locationTracker.onLocationChanged(location);
        }
    }

    /**
     * str and bundle are checked only while a tracker is still present.
     */
    @Override // android.location.LocationListener
    public final void onStatusChanged(String str, int i, Bundle bundle) {
        LocationTracker locationTracker = (LocationTracker) this.listenerRef.get();
        if (locationTracker != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(str);
            kotlin.jvm.internal.Intrinsics.checkNotNull(bundle);
            locationTracker.onStatusChanged(str, i, bundle);
        }
    }

    /**
     * Provider enable and disable events are checked but never forwarded.
     */
    @Override // android.location.LocationListener
    public final void onProviderEnabled(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "provider");
    }

    @Override // android.location.LocationListener
    public final void onProviderDisabled(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "provider");
    }
}
