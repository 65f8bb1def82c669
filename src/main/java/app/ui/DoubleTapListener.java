package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap applies applyScale(3.0f) to the current page. It returns false, so the event is
 * not reported as consumed.
 */
public final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
    public final ImagePageFragment owner;

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return false;
    }

    public DoubleTapListener(ImagePageFragment imagePageFragment) {
        this.owner = imagePageFragment;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        // Acts only on the page at the pager's current index.
        ImagePagerView imagePagerView = this.owner.pageView;
        ((ImagePageView) imagePagerView.pages[imagePagerView.fragment.pageIndex]).applyScale(3.0f);
        return false;
    }
}
