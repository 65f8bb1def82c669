// Stand-in for Firebase Performance's URL connection wrapper (com.google.firebase:firebase-perf,
// not served): hands back the connection it is given, so requests run on the plain connection
// and nothing is measured.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}
