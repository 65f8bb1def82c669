package p.niska.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.AttributeIds;

import app.settings.ScaleState;

/**
 * Text view whose text size and top drawable scale with its size. A zero factor disables either
 * scaling. The text is parsed as HTML.
 */
public final class AutoTextView extends AppCompatTextView {
	public final ScaleState helper;


	public AutoTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 0);
		int[] attrs = AttributeIds.autoTextAttrs;
		ScaleState scaleState = new ScaleState();
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, attrs, 0, 0);
		// Attribute indexes follow autoTextAttrs: 1 is scaleX, 0 is scaleY, 2 is locked.
		scaleState.scaleX = typedArray.getFloat(1, 0.0f);
		scaleState.scaleY = typedArray.getFloat(0, 0.0f);
		scaleState.locked = typedArray.getBoolean(2, false);
		helper = scaleState;
		// The XML text is reinterpreted as HTML once, at construction.
		setText(Html.fromHtml(getText().toString()));
	}


	public final ScaleState getHelper() {
		return this.helper;
	}


	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		ScaleState scaleState = this.helper;
		float width = right - left;
		float scaleX = scaleState.scaleX;
		if (scaleX != 0.0f) {
			if (scaleState.locked) {
				// text size follows the height
				setTextSize(0, ((float) (bottom - top) - getPaddingBottom() - getPaddingTop()) / scaleX);
			} else {
				// Size is in pixels. For example, width 300 with padding 10 per side and scaleX 14
				// gives (300 - 20) / 14 = 20.
				setTextSize(0, (width - getPaddingLeft() - getPaddingRight()) / scaleX);
			}
		}
		float scaleY = scaleState.scaleY;
		if (scaleY != 0.0f) {
			Drawable[] compoundDrawables = getCompoundDrawables();
			// the top drawable gets a fraction of the width and keeps its aspect ratio
			Drawable drawable = compoundDrawables[1];
			// A top compound drawable must be set whenever scaleY is non-zero.
			float aspect = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
			// For example, width 400 and scaleY 0.5 give 200 pixels wide. An aspect of 0.75 makes
			// it 150 high.
			int drawableWidth = (int) (width * scaleY);
			drawable.setBounds(0, 0, drawableWidth, (int) (drawableWidth * aspect));
			// Setting the drawables again applies the new bounds.
			setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
		}
		// Sizing is done before the superclass lays out the text.
		super.onLayout(changed, left, top, right, bottom);
	}


	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ScaleState scaleState = this.helper;
		int size = View.MeasureSpec.getSize(widthMeasureSpec);
		int mode = View.MeasureSpec.getMode(widthMeasureSpec);
		float scaleX = scaleState.scaleX;
		boolean locked = scaleState.locked;
		if (!locked && scaleX != 0.0f && size > 0 && mode == View.MeasureSpec.EXACTLY) {
			// Only an exact width is used. Unlocked views size text from the width here.
			setTextSize(0, (size - getPaddingLeft() - getPaddingRight()) / scaleX);
		}
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		// Locked views size text from an exact height instead.
		if (scaleState.locked && scaleX != 0.0f && heightSize > 0 && heightMode == View.MeasureSpec.EXACTLY) {
			setTextSize(0, (heightSize - getPaddingBottom() - getPaddingTop()) / scaleX);
			scaleState.locked = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


}
