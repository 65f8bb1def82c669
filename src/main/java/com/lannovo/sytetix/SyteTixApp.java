/*
 * Application settings: macro as the default focus, profile 0, distance restriction on, and
 * posting version "4.0". postUrl logs the device serial and returns the 4.0 scan endpoint when
 * i_2.a holds for the version and "4.0", and the 3.0 endpoint otherwise.
 */
package com.lannovo.sytetix;

import android.os.Build;
import android.util.Log;

import com.lannovo.certieyebase.SyteTixAppBase;

import wc.i_2;

public final class SyteTixApp extends SyteTixAppBase {
    @Override
    public String defaultFocus() {
        return "macro";
    }

    @Override
    public int getProfile() {
        return 0;
    }

    @Override
    public boolean restrictDistance() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int i) {
        super.onTrimMemory(i);
    }

    @Override
    public String postUrl() {
        Log.d("SyteTix", "Serial" + Build.SERIAL);
        if (i_2.a(postVersion(), "4.0"))
            return "https://api.vendor.example/scan/4.0";
        return "https://api.vendor.example/scan/3.0";
    }

    @Override
    public String postVersion() {
        return "4.0";
    }
}
