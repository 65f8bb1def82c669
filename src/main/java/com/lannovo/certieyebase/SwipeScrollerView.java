package com.lannovo.certieyebase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * The tutorial's paged horizontal scroller: each page (a child of its one row) is as wide as the
 * scroller, and a swipe ends on the nearest page.
 */
public class SwipeScrollerView extends HorizontalScrollView {

    public SwipeScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup row = (ViewGroup) getChildAt(0);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; row != null && i < row.getChildCount(); i++) {
            row.getChildAt(i).getLayoutParams().width = width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        int width = getWidth();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && width > 0) {
            int page = currentPage();
            post(() -> smoothScrollTo(page * width, 0));
        }
        return handled;
    }

    /** The page nearest to the scroll position (0 before the scroller has a width). */
    public int currentPage() {
        int width = getWidth();
        return width == 0 ? 0 : Math.round(getScrollX() / (float) width);
    }
}
