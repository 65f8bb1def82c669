package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Child params of p.niska.helper.LayoutLoader: viewId names the view of the loaded layout the child goes into. */
public final class LayoutLoaderParams extends FrameLayout.LayoutParams {
    public int viewId;

    public LayoutLoaderParams(int width, int height) {
        super(width, height);
    }

    public LayoutLoaderParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public LayoutLoaderParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
