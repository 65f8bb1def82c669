package bc;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in: the dots indicator of the dots-indicator library (com.tbuonomo:dotsindicator, not served)
 * under its obfuscated name. setPager draws one dot per page of the pager and follows its paging.
 */
public class e_2 extends ae.d0_2 {
    /** What the indicator reads of the pager it shows: the page count, the current page and its paging. */
    public interface Pager {
        int getCount();

        int getCurrentItem();

        void addOnPageChangeListener(ae.d0_2 indicator);
    }

    public e_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPager(Pager pager) {
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFF1E88E5);
            View view = new View(getContext());
            view.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(view, params);
        }
        k = pager.getCurrentItem();
        d(k, 0f);
        pager.addOnPageChangeListener(this);
    }
}
