package app.workers;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

/**
 * Kind 9 of the result page's debug listing: appends one description line to target, coloured
 * with the given hue, saturation and lightness.
 */
public final class ColorLineTask implements Runnable {
    public final float[] hsl;
    public final Context context;
    public final String line;
    public final LinearLayout target;
    public final int kind;
    public final boolean singleLine;

    public ColorLineTask(float[] hsl, Context context, String line, LinearLayout target, int kind, boolean singleLine) {
        this.hsl = hsl;
        this.context = context;
        this.line = line;
        this.target = target;
        this.kind = kind;
        this.singleLine = singleLine;
    }

    @Override
    public final void run() {
        TextView textView = new TextView(this.context);
        textView.setSingleLine(this.singleLine);
        textView.setTextColor(ColorUtils.HSLToColor(this.hsl));
        textView.setText(this.line);
        this.target.addView(textView);
    }
}
