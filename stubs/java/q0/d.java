package q0;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Stand-in name: ConstraintLayout.LayoutParams under its obfuscated name. G is its dimensionRatio
 * field; a ratio written to G is handed on to dimensionRatio when ConstraintLayout validates the
 * params before applying them.
 */
public class d extends ConstraintLayout.LayoutParams {
    public String G;

    public d(int width, int height) {
        super(width, height);
    }

    public d(Context context, AttributeSet attrs) {
        super(context, attrs);
        G = dimensionRatio;
    }

    @Override
    public void validate() {
        dimensionRatio = G;
        super.validate();
    }
}
