package widget;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatTextView;

/** The calibration's progress and verdict text over the preview. */
public class ResultBar extends AppCompatTextView {
    public ResultBar(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
    }
}
