package v3;

import androidx.viewpager2.widget.ViewPager2;

/** Stand-in name: androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback; c(position) is onPageSelected. */
public abstract class h_2 extends ViewPager2.OnPageChangeCallback {
    @Override
    public final void onPageSelected(int position) {
        c(position);
    }

    public void c(int position) {
    }
}
