package ui;

import android.content.Context;
import android.util.AttributeSet;

import q0.d;

import w2.b_2;
import w2.e_2;

/**
 * Child params of p.niska.layout.PercentConstraintLayout: the child's percent sizes, and whether an
 * ImageView child takes its drawable's width:height as its dimension ratio.
 */
public final class PercentConstraintParams extends d implements e_2.Params {
    public b_2 percentLayoutInfo;
    public boolean useDrawableRatio;

    public PercentConstraintParams(int width, int height) {
        super(width, height);
    }

    public PercentConstraintParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public b_2 getPercentLayoutInfo() {
        return percentLayoutInfo;
    }
}
