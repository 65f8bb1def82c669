package ae;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in: the page indicator of the dots-indicator library (com.tbuonomo:dotsindicator, not served)
 * under its obfuscated name: a row of dots, one per page. k is the selected page; d(position, offset)
 * marks the dot of the page that the pager shows at that position (the nearer one while between two).
 */
public class d0_2 extends LinearLayout {
    public int k;

    public d0_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void d(int position, float offset) {
        int page = Math.round(position + offset);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == page);
            getChildAt(i).setAlpha(i == page ? 1f : 0.3f);
        }
    }
}
