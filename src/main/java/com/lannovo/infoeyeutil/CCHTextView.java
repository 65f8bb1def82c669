package com.lannovo.infoeyeutil;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the result page's info button (layouts result_*: result_infobut_textview).
 */
public class CCHTextView extends AppCompatTextView {
    public CCHTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
