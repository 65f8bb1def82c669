/*
 * Three thin static wrappers over newer platform overloads: reading a typed Messenger extra,
 * reverse geocoding asynchronously, and registering a back callback.
 */
package app.core;

import android.content.Intent;
import android.location.Geocoder;
import android.os.Messenger;
import android.window.OnBackInvokedDispatcher;

public abstract class AndroidCompat {
    public static Object getClientMessenger(Intent intent) {
        // Returns null when the intent has no extra under this key.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static void reverseGeocode(
            Geocoder geocoder,
            double latitude,
            double longitude,
            GeocodeResultListener listener
    ) {
        // Asks for at most two addresses; the results arrive later through the listener, not as a
        // return value.
        geocoder.getFromLocation(latitude, longitude, 2, listener);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, android.window.OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
