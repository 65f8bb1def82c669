package p.niska.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AttributeIds;

import dd.f_2;

import q0.d;

import ui.PercentConstraintParams;

import w2.b_2;
import w2.e_2;

/**
 * ConstraintLayout that caps the width used for percent sizing so that width times dimensionRatio
 * fits the height.
 */
@Keep
public final class PercentConstraintLayout extends ConstraintLayout {
	private final e_2 mHelper;

	/**
	 * Defaults to 4/3. An exception while reading attributes restores it. An unparsable value
	 * stores NaN, which disables the cap.
	 */
	private float dimensionRatio = 1.3333334f;


	public PercentConstraintLayout(Context context) {
		this(context, (AttributeSet) null, 0);
	}


	public PercentConstraintLayout(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}


	public PercentConstraintLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		if (attributeSet != null) {
			try {
				TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, AttributeIds.percentLayoutAttrs);
				int indexCount = typedArray.getIndexCount();
				for (int i = 0; i < indexCount; i++) {
					int index = typedArray.getIndex(i);
					if (index == 0) {
						dimensionRatio = parseDimensionRatio(typedArray, index);
					}
				}
			} catch (Exception e) {
				dimensionRatio = 1.3333334f;
			}
		}
		mHelper = new e_2(this);
	}


	@Override
	public d generateDefaultLayoutParams() {
		// -1 is MATCH_PARENT for both dimensions.
		return new PercentConstraintParams(-1, -1);
	}


	@Override
	public d generateLayoutParams(AttributeSet attributeSet) {
		Context context = getContext();
		PercentConstraintParams layoutParams = new PercentConstraintParams(context, attributeSet);
		b_2 percentLayoutInfo = e_2.c(context, attributeSet);
		layoutParams.percentLayoutInfo = percentLayoutInfo;
		if (percentLayoutInfo != null && percentLayoutInfo.i == 0.0f) {
			percentLayoutInfo.i = -1.0f;
		}
		TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttributeIds.themeAttrs);
		// When set, an ImageView child takes its drawable's width:height as its ratio during
		// measure.
		layoutParams.useDrawableRatio = obtainStyledAttributes.getBoolean(0, false);
		obtainStyledAttributes.recycle();
		return layoutParams;
	}


	public final float getDimensionRatio() {
		return this.dimensionRatio;
	}


	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The helper runs after the superclass has placed the children.
		this.mHelper.e();
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int drawableHeight;
		int size = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		// Skipped when the ratio is NaN or the height size is zero.
		if (!Float.isNaN(this.dimensionRatio) && heightSize != 0) {
			float height = (float) heightSize;
			float ratio = this.dimensionRatio;
			// narrow the width so that width * ratio fits the height
			if (height < ratio * ((float) size)) {
				// For example, height 600, width 1000 and ratio 4/3: 600 < 1333, so the width
				// becomes 450.
				float fittedWidth = height / ratio;
				if (!Float.isNaN(fittedWidth)) {
					size = Math.round(fittedWidth);
				} else {
					throw new IllegalArgumentException("Cannot round NaN value.");
				}
			}
		}
		this.mHelper.a(size, size);
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = getChildAt(i);
			ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
			if (layoutParams instanceof PercentConstraintParams) {
				PercentConstraintParams percentParams = (PercentConstraintParams) layoutParams;
				if (percentParams.useDrawableRatio) {
					if (childAt instanceof ImageView) {
						ImageView imageView = (ImageView) childAt;
						if (imageView.getDrawable() != null) {
							drawableHeight = imageView.getDrawable().getIntrinsicHeight();
							StringBuilder sb = new StringBuilder();
							sb.append(imageView.getDrawable().getIntrinsicWidth());
							sb.append(':');
							sb.append(drawableHeight);
							// A 200 by 100 drawable writes "200:100". setLayoutParams then
							// requests a new layout.
							percentParams.G = sb.toString();
							imageView.setLayoutParams(layoutParams);
						}
					}
				} else if (childAt instanceof ImageView) {
					ImageView image = (ImageView) childAt;
					if (image.getDrawable() != null) {
						int intrinsicHeight = image.getDrawable().getIntrinsicHeight();
						int intrinsicWidth = image.getDrawable().getIntrinsicWidth();
					}
				}
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A second pass runs only when mHelper.d() returns true.
		if (this.mHelper.d()) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}


	/**
	 * Parses "[W|H,]num:den" or a plain number. Returns NaN when the value is absent, malformed,
	 * or has a term that is not positive. For example, "16:9" gives about 1.78.
	 */
	public final float parseDimensionRatio(TypedArray a, int i) {
		String string = a.getString(i);
		if (string != null) {
			int length = string.length();
			int commaIndex = f_2.T(string, ',', 0, false, 6);
			// an optional "W," or "H," prefix selects the side the ratio applies to
			int side = -1;
			int start;
			// A comma at position 0 or at the end is not a prefix, and parsing starts at 0.
			if (commaIndex > 0 && commaIndex < length - 1) {
				String substring = string.substring(0, commaIndex);
				if (substring.equalsIgnoreCase("W")) {
					side = 0;
				} else if (substring.equalsIgnoreCase("H")) {
					side = 1;
				}
				start = commaIndex + 1;
			} else {
				start = 0;
			}

			int colonIndex = f_2.T(string, ':', 0, false, 6);
			// A colon at the end sends the string to the plain-number branch.
			if (colonIndex >= 0 && colonIndex < length - 1) {
				String numerator = string.substring(start, colonIndex);
				String denominator = string.substring(colonIndex + 1);
				if (numerator.length() > 0 && denominator.length() > 0) {
					try {
						float f = Float.parseFloat(numerator);
						float parseFloat = Float.parseFloat(denominator);
						if (f > 0.0f && parseFloat > 0.0f) {
							if (side == 1) {
								// H swaps the terms: "H,16:9" gives 9 / 16 = 0.5625.
								return Math.abs(parseFloat / f);
							} else {
								return Math.abs(f / parseFloat);
							}
						}
					} catch (NumberFormatException e) {
						// not a number: falls through to NaN
					}
				}
			} else {
				String value = string.substring(start);
				if (value.length() > 0) {
					try {
						// A plain number is returned as parsed, including zero or negative values.
						return Float.parseFloat(value);
					} catch (NumberFormatException e) {
						// not a number: falls through to NaN
					}
				}
			}
		}
		return Float.NaN;
	}


	public final void setDimensionRatio(float f) {
		this.dimensionRatio = f;
	}


}
