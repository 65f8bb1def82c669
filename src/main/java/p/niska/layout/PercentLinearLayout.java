package p.niska.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import ui.PercentLinearParams;

import w2.e_2;

import wc.i_2;

/**
 * LinearLayout whose children carry percent layout info read from XML.
 */
@Keep
public final class PercentLinearLayout extends LinearLayout {
	private final e_2 mHelper = new e_2(this);


	public PercentLinearLayout(Context context) {
		this(context, (AttributeSet) null, 0);
	}


	public PercentLinearLayout(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}


	public PercentLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
	}


	@Override
	public PercentLinearParams generateDefaultLayoutParams() {
		// -1 is MATCH_PARENT for both dimensions.
		return new PercentLinearParams(-1, -1);
	}


	@Override
	public PercentLinearParams generateLayoutParams(AttributeSet attributeSet) {
		Context context = getContext();
		i_2.c(context);
		PercentLinearParams layoutParams = new PercentLinearParams(context, attributeSet);
		layoutParams.percentLayoutInfo = e_2.c(context, attributeSet);
		return layoutParams;
	}


	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The helper runs after the superclass has placed the children.
		this.mHelper.e();
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.getMode(width));
		this.mHelper.a(makeMeasureSpec, makeMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Measures a second time only when the helper reports that this is needed after the first
		// pass.
		if (this.mHelper.d()) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}


}
