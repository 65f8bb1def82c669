package j8;

import android.content.Context;

import com.google.android.material.slider.Slider;

/** Stand-in name: material's com.google.android.material.slider.Slider under its obfuscated name. */
public class d extends Slider {
    public d(Context context) {
        super(context);
    }
}
