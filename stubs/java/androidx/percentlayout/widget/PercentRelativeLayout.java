// Stand-in for androidx.percentlayout's PercentRelativeLayout (not served on Maven Central here):
// a plain RelativeLayout whose children may take their size as a percent of the parent's width
// and height, or their height from an aspect ratio. Only the members the app calls.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof LayoutParams)) continue;
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            PercentLayoutInfo info = params.percentLayoutInfo;
            if (info.widthPercent >= 0) params.width = Math.round(width * info.widthPercent);
            if (info.heightPercent >= 0) params.height = Math.round(height * info.heightPercent);
            else if (info.aspectRatio > 0 && params.width > 0) params.height = Math.round(params.width / info.aspectRatio);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Percent sizes of one child; a negative percent leaves that side to the plain params. */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float aspectRatio;
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        private final PercentLayoutInfo percentLayoutInfo = new PercentLayoutInfo();

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PercentLayoutInfo getPercentLayoutInfo() {
            return percentLayoutInfo;
        }
    }
}
