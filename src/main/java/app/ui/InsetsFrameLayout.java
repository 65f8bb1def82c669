/*
 * Lets the base class apply system-window insets as padding, then restores the caller's rectangle
 * and returns false, so the insets are not treated as consumed.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

public final class InsetsFrameLayout extends FrameLayout {
    @Override // android.view.View
    public final boolean fitSystemWindows(Rect rect) {
        if (rect != null) {
            Rect rect2 = new Rect();
            rect2.set(rect);
            super.fitSystemWindows(rect);
            rect.set(rect2);
        }
        return false;
    }

    public InsetsFrameLayout(Context context) {
        super(context);
    }
}
