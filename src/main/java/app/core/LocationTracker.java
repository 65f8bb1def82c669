package app.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * The device's last location and the address lines found for it. One tracker is shared through
 * instance; the location manager holds it only through a WeakLocationListener.
 */
public class LocationTracker {
    public static WeakReference<LocationTracker> instance;
    public Context context;
    public Location lastLocation;
    public List cellInfoList;
    public Geocoder geocoder;
    public String locationFormat = "latitude: %f\nlongitude: %f\naccuracy: %f\nspeed: %f\nbearing: %f\ntime: %s";
    public String locationSuffix;
    public WeakLocationListener listener;

    /**
     * Without a location permission nothing is registered and lastLocation stays null.
     */
    public LocationTracker(Context context) {
        this.context = context;
        if (Geocoder.isPresent()) {
            geocoder = new Geocoder(context, Locale.getDefault());
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        listener = new WeakLocationListener(new WeakReference(this));
        for (String provider : manager.getProviders(true)) {
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (lastLocation == null || known.getTime() > lastLocation.getTime())) {
                lastLocation = known;
            }
            manager.requestLocationUpdates(provider, 60000L, 10f, listener, Looper.getMainLooper());
        }
    }

    /**
     * Keeps the location and looks up its address lines in the background.
     */
    public void onLocationChanged(Location location) {
        lastLocation = location;
        if (geocoder == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            AndroidCompat.reverseGeocode(geocoder, location.getLatitude(), location.getLongitude(), new GeocodeResultListener(this));
        } else {
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ReverseGeocodeContinuation(this, location, null));
        }
    }

    /**
     * stop true (the camera page is released) removes the location updates; false (it resumes)
     * asks for them again. Without a registered listener nothing changes.
     */
    public void refresh(boolean stop) {
        if (listener == null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(listener);
        if (!stop) {
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, 60000L, 10f, listener, Looper.getMainLooper());
            }
        }
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * The network's country, else the SIM's, as an upper-case ISO code; null when neither is known.
     */
    public String getCountryIso() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return null;
        }
        String iso = telephony.getNetworkCountryIso();
        if (iso == null || iso.isEmpty()) {
            iso = telephony.getSimCountryIso();
        }
        return iso == null || iso.isEmpty() ? null : iso.toUpperCase(Locale.US);
    }
}
