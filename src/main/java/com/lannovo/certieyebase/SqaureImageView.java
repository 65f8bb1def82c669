/*
 * Sizes itself to the full width offered. When a drawable is set, the height keeps the drawable's
 * aspect ratio.
 */
package com.lannovo.certieyebase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SqaureImageView extends ImageView {
	
	public SqaureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getDrawable() != null) {
			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			// For a width of 300 and a 200 x 100 drawable, the height is 100 * 300 / 200 = 150.
			// Multiplying before dividing limits integer truncation. A drawable with intrinsic
			// width 0 would throw ArithmeticException.
			setMeasuredDimension(width, getDrawable().getIntrinsicHeight() * width / getDrawable().getIntrinsicWidth());
		} else {
			// Without a drawable, both spec sizes are taken as they are, whatever the spec mode.
			setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
		}
	}
}
