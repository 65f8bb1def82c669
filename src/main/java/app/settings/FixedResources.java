/*
 * Resources subclass whose updateConfiguration does nothing, so the configuration and display
 * metrics given at construction stay in force when that method is called.
 */
package app.settings;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class FixedResources extends Resources
{
    @Override
    public final void updateConfiguration(Configuration configuration, DisplayMetrics displayMetrics)
    {

    }

    public FixedResources(AssetManager assets, DisplayMetrics metrics, Configuration configuration)
    {
        super(assets, metrics, configuration);
    }
}
