package w2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lannovo.sytetix.R;

/**
 * Stand-in name: androidx.percentlayout's PercentLayoutHelper (percentlayout is not served) under its
 * obfuscated name, for layouts whose children's params carry a b_2: a is adjustChildren, d is
 * handleMeasuredStateTooSmall, e is restoreOriginalParams, c is getPercentLayoutInfo (read from the
 * layout_widthPercent, layout_heightPercent and layout_aspectRatio attributes).
 */
public class e_2 {
    /** Params that carry percent sizes (the library's PercentLayoutParams). */
    public interface Params {
        b_2 getPercentLayoutInfo();
    }

    private final ViewGroup host;

    public e_2(ViewGroup host) {
        this.host = host;
    }

    /** Sets each percent child's width and height from the host's measure specs. */
    public void a(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        for (int n = 0; n < host.getChildCount(); n++) {
            ViewGroup.LayoutParams params = host.getChildAt(n).getLayoutParams();
            b_2 info = params instanceof Params ? ((Params) params).getPercentLayoutInfo() : null;
            if (info == null) {
                continue;
            }
            info.preservedWidth = params.width;
            info.preservedHeight = params.height;
            boolean widthUnset = (info.widthFromRatio || params.width == 0) && info.a < 0;
            boolean heightUnset = (info.heightFromRatio || params.height == 0) && info.b < 0;
            if (info.a >= 0) {
                params.width = Math.round(width * info.a);
            }
            if (info.b >= 0) {
                params.height = Math.round(height * info.b);
            }
            if (info.i > 0) {
                if (widthUnset) {
                    params.width = Math.round(params.height * info.i);
                    info.widthFromRatio = true;
                }
                if (heightUnset) {
                    params.height = Math.round(params.width / info.i);
                    info.heightFromRatio = true;
                }
            }
        }
    }

    /**
     * A percent child measured too small for its content goes back to wrap_content; true when any
     * did, so that the host measures again.
     */
    public boolean d() {
        boolean again = false;
        for (int n = 0; n < host.getChildCount(); n++) {
            View child = host.getChildAt(n);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            b_2 info = params instanceof Params ? ((Params) params).getPercentLayoutInfo() : null;
            if (info == null) {
                continue;
            }
            int state = child.getMeasuredState();
            if (info.a >= 0 && info.preservedWidth == ViewGroup.LayoutParams.WRAP_CONTENT
                    && (state & View.MEASURED_STATE_TOO_SMALL) != 0) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                again = true;
            }
            if (info.b >= 0 && info.preservedHeight == ViewGroup.LayoutParams.WRAP_CONTENT
                    && ((state >> View.MEASURED_HEIGHT_STATE_SHIFT) & View.MEASURED_STATE_TOO_SMALL) != 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                again = true;
            }
        }
        return again;
    }

    /** Gives each percent child back the width and height it had before a(). */
    public void e() {
        for (int n = 0; n < host.getChildCount(); n++) {
            ViewGroup.LayoutParams params = host.getChildAt(n).getLayoutParams();
            b_2 info = params instanceof Params ? ((Params) params).getPercentLayoutInfo() : null;
            if (info == null) {
                continue;
            }
            if (!info.widthFromRatio) {
                params.width = info.preservedWidth;
            }
            if (!info.heightFromRatio) {
                params.height = info.preservedHeight;
            }
            info.widthFromRatio = false;
            info.heightFromRatio = false;
        }
    }

    /** The percent sizes given in a child's XML attributes, or null when it gives none. */
    public static b_2 c(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
        b_2 info = null;
        try {
            float width = array.getFraction(R.styleable.PercentLayout_Layout_layout_widthPercent, 1, 1, -1f);
            float height = array.getFraction(R.styleable.PercentLayout_Layout_layout_heightPercent, 1, 1, -1f);
            float ratio = array.getFraction(R.styleable.PercentLayout_Layout_layout_aspectRatio, 1, 1, -1f);
            if (width != -1f || height != -1f || ratio != -1f) {
                info = new b_2();
                info.a = width;
                info.b = height;
                info.i = ratio;
            }
        } finally {
            array.recycle();
        }
        return info;
    }
}
