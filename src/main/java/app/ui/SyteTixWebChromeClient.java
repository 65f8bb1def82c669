/*
 * WebChromeClient subclass that adds no overrides, so it keeps the default behaviour.
 */
package app.ui;

import android.webkit.WebChromeClient;

public final class SyteTixWebChromeClient extends WebChromeClient {
}
