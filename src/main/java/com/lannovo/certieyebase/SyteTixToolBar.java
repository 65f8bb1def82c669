/*
 * A MaterialToolbar whose title can wrap to two centred lines and shrink to fit. setTitle styles
 * the TextView returned by ScanDetails.i before setting the text.
 */
package com.lannovo.certieyebase;

import a8.ScanDetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import l1.b_2;
import l1.s_2;

import kotlin.jvm.internal.Intrinsics;

public final class SyteTixToolBar extends MaterialToolbar {

    public SyteTixToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setTitle(CharSequence title) {
        TextView textView = ScanDetails.i(this);
        // With no TextView found yet, super.setTitle runs once first and the lookup repeats, so
        // the styling can still apply on the first call. The title is then set again at the end.
        if (textView == null) {
            super.setTitle(title);
            textView = ScanDetails.i(this);
        }
        if (textView != null) {
            textView.setSingleLine(false);
            textView.setMaxLines(2);
            textView.setGravity(Gravity.CENTER);
            // The current text size in pixels, truncated and at least 2, is the upper bound. A
            // 42.5 px title gives max 42, so autosizing can range from 1 to 42 px in 1 px steps.
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX.
            int max = Math.max((int) textView.getTextSize(), 2);
            // On API 27 and later the same arguments go through s_2.f. Below that, only a b_2
            // TextView gets autosizing, and other TextViews keep their fixed size.
            if (Build.VERSION.SDK_INT >= 27) {
                s_2.f(textView, 1, max, 1, 0);
            } else if (textView instanceof b_2) {
                ((b_2) textView).setAutoSizeTextTypeUniformWithConfiguration(1, max, 1, 0);
            }
        }
        // Setting the title after the styling lets the new text be laid out with the two-line,
        // centred settings.
        super.setTitle(title);
    }
}
