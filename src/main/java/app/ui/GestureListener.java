/*
 * Turns one-finger drags into scrolling of the owner's page view. It leaves taps, flings and
 * presses unhandled, but claims every down event.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureListener implements GestureDetector.OnGestureListener {
    public final ImagePageFragment owner;

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    public GestureListener(ImagePageFragment imagePageFragment) {
        this.owner = imagePageFragment;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        // Returning true from onDown claims the gesture, so the detector keeps delivering the move
        // events that reach onScroll.
        return true;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        if (motionEvent.getPointerCount() == 1 && motionEvent2.getPointerCount() == 1) {
            // The distances are measured since the previous callback and are truncated to whole
            // pixels, so a 0.9-pixel step scrolls by 0. Two-finger moves are skipped but still
            // reported as handled.
            this.owner.pageView.scrollBy((int) f, (int) f2);
        }
        return true;
    }
}
