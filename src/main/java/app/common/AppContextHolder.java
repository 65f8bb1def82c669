package app.common;

import android.content.Context;
import android.preference.PreferenceManager;

import java.lang.ref.Reference;

import app.core.Labeled;

/**
 * The application context that code without one of its own (the native processor's Java side)
 * reads; the application sets it when it starts. An instance is the app's identity for
 * ReportService: the package name and the push token that the messaging service stored ("GCMDID").
 */
public final class AppContextHolder implements Labeled {
    public static volatile Reference<Context> contextRef;

    public final Context context;
    public final boolean flag;

    public AppContextHolder(Context context, boolean flag) {
        this.context = context;
        this.flag = flag;
    }

    @Override
    public String name() {
        return context.getPackageName();
    }

    @Override
    public String token() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("GCMDID", "");
    }
}
