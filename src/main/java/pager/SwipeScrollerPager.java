package pager;

import com.lannovo.certieyebase.SwipeScrollerView;

/**
 * The tutorial's pages for its dots indicator: count pages of the scroller, each as wide as the
 * scroller; scrolling it moves the indicator.
 */
public final class SwipeScrollerPager implements bc.e_2.Pager {
    public final int count;
    public final SwipeScrollerView view;

    public SwipeScrollerPager(int count, SwipeScrollerView view) {
        this.count = count;
        this.view = view;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getCurrentItem() {
        return view.currentPage();
    }

    @Override
    public void addOnPageChangeListener(ae.d0_2 indicator) {
        view.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            int width = v.getWidth();
            if (width > 0) {
                indicator.k = getCurrentItem();
                indicator.d(x / width, (x % width) / (float) width);
            }
        });
    }
}
