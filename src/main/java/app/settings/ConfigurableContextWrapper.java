/*
 * Context wrapper whose getResources builds a new FixedResources on every call. Each one is built
 * from the wrapped context's assets, display metrics and a copy of its configuration. Because
 * FixedResources ignores updateConfiguration, each returned instance keeps the configuration it
 * was built with.
 */
package app.settings;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigurableContextWrapper extends ContextWrapper
{
    @Override
    public final Resources getResources()
    {
        AssetManager assets = this.getAssets();
        Intrinsics.checkNotNullExpressionValue(assets, "getAssets(...)");
        DisplayMetrics metrics = super.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(metrics, "getDisplayMetrics(...)");
        Configuration configuration = super.getResources().getConfiguration();
        // The copy keeps the returned Resources from sharing the wrapped context's Configuration
        // object.
        configuration = new Configuration(configuration);
        return new FixedResources(assets, metrics, configuration);
    }

    public ConfigurableContextWrapper(Context context)
    {
        super(context);
    }
}
