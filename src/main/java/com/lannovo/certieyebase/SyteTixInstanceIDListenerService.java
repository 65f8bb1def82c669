/*
 * Listens for Firebase instance ID token refreshes and passes the application context to
 * C2DMReceiver.updateToken on each one.
 */
package com.lannovo.certieyebase;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class SyteTixInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        C2DMReceiver.updateToken(getApplicationContext());

    }




}
