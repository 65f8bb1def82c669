/*
 * Receives the result of an asynchronous font load for one TextView. On success on API 28 and up,
 * it may rebuild the typeface at the requested weight, then stores it in the shared load state and
 * sets it on the view if the view is still alive. An attached view gets the change through a
 * posted ViewTask; a detached view gets it directly. Failures change nothing.
 */
package app.remoteconfig;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class TextViewFontCallback extends fonts.TypefaceCallback {
    public final FontLoadState state;
    public final int weight;
    public final int style;
    /**
     * A weak reference, so a pending load does not keep the view alive; a collected view just
     * skips applying the font.
     */
    public final WeakReference textViewRef;

    public TextViewFontCallback(FontLoadState request, int weight, int style, WeakReference weakReference) {
        this.state = request;
        this.weight = weight;
        this.style = style;
        this.textViewRef = weakReference;
    }

    @Override
    public final void onFailed(int reason) {}

    @Override
    public final void onRetrieved(Typeface typeface) {
        FontLoadState request = this.state;
        if (Build.VERSION.SDK_INT >= 28) {
            int requestedWeight = this.weight;
            // -1 means no weight was requested; bit 2 of style is passed to create as a boolean.
            if (requestedWeight != -1) {
                typeface =
                        TypefaceWeights.create(typeface, requestedWeight, (this.style & 2) != 0);
            }
        }
        // The result is stored and applied only while the load is still marked pending; this
        // callback does not clear the flag.
        if (request.asyncFontPending) {
            request.typeface = typeface;
            TextView textView = (TextView) this.textViewRef.get();
            if (textView == null) {
                return;
            }
            WeakHashMap weakHashMap = viewcompat.ViewRegistry.registry;
            if (viewcompat.ViewAttachment.isAttached(textView)) {
                int textStyle = request.style;
                textView.post(new ui.ViewTask(textView, typeface, textStyle, 3));
            } else {
                textView.setTypeface(typeface, request.style);
            }
        }
    }
}
