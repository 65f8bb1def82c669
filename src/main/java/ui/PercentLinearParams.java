package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import w2.b_2;
import w2.e_2;

/** Child params of p.niska.layout.PercentLinearLayout: the child's percent sizes. */
public final class PercentLinearParams extends LinearLayout.LayoutParams implements e_2.Params {
    public b_2 percentLayoutInfo;

    public PercentLinearParams(int width, int height) {
        super(width, height);
    }

    public PercentLinearParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public b_2 getPercentLayoutInfo() {
        return percentLayoutInfo;
    }
}
