/*
 * A WebView that, outside the layout editor, uses the default cache mode, logs the locale's
 * language and country, and loads a fixed support page as soon as it is constructed.
 */
package com.lannovo.certieyebase;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import wc.i_2;

public final class CachableWebViewer extends WebView {
    public CachableWebViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview nothing is configured or loaded.
        if (isInEditMode()) {
            return;
        }
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        String lang = getResources().getConfiguration().locale.getLanguage();
        String country = getResources().getConfiguration().locale.getCountry();
        if(i_2.a(lang, "zh") && i_2.a(country, "CN")) {
        } else if(i_2.a(lang, "ko")) {
        }
        Log.d("SyteTix", "langCode " + lang + " " + country);
        String url = "https://misc.vendor.example/supportDevice/sdk/" + 10064;
        loadUrl(url);
    }
}
