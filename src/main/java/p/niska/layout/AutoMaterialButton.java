package p.niska.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/** The material button of the app's forms (the product registration's submit button). */
public class AutoMaterialButton extends MaterialButton {
    public AutoMaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
