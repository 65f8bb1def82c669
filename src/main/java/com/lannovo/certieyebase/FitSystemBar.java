/*
 * A black FrameLayout that fits system windows. The insets become its padding through
 * super.fitSystemWindows, and the Rect is then restored from a copy. Returning false reports the
 * insets as not consumed, so dispatch goes on to other views with the original values. Null insets
 * skip the padding step.
 */
package com.lannovo.certieyebase;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class FitSystemBar extends FrameLayout {

    /**
     * Both arguments are checked for null, so the view can only be created with an AttributeSet,
     * as layout inflation supplies.
     */
    public FitSystemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        setFitsSystemWindows(true);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public final boolean fitSystemWindows(Rect insets) {
        if(insets != null) {
            // Apply the insets as padding but hand the original insets on unchanged
            final Rect leftInsets = new Rect();
            leftInsets.set(insets);
            super.fitSystemWindows(insets);
            insets.set(leftInsets);
        }
        return false;
    }

}
