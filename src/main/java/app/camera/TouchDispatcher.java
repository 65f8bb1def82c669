/*
 * Routes touch events to one of three handlers chosen by mode. Mode 0 feeds a ScaleGestureDetector
 * built from the fragment's host activity and a ScaleListener. Mode 1 forwards to a
 * GestureDetector only while the touched view is checked. Any other mode arms or cancels a delayed
 * action for a popup hint and never consumes the event.
 */
package app.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

import java.util.Objects;

import niska.sdk.internal.AbstractCameraFragment;

public final class TouchDispatcher implements View.OnTouchListener {

    public final Object target;
    public final int mode;

    public TouchDispatcher(AbstractCameraFragment fragment) {
        mode = 0;
        // A null host activity throws here, so this constructor needs the fragment to have one.
        l.l_2 context = fragment.hostActivity();
        Objects.requireNonNull(context);

        ScaleListener listener = new ScaleListener(fragment);
        this.target = new ScaleGestureDetector(context, listener);
    }

    /**
     * The target must match the mode: a GestureDetector for 1 and an s.d2_2 for modes other than 0
     * and 1. A mismatch fails with ClassCastException at the first touch.
     */
    public TouchDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                ScaleGestureDetector detector = (ScaleGestureDetector) this.target;
                Objects.requireNonNull(event);

                return detector.onTouchEvent(event);

            case 1:
                boolean checked = ((Checkable) view).isChecked();
                // While the view is unchecked, the event is reported as not handled.
                return checked ? ((GestureDetector) this.target).onTouchEvent(event) : false;

            default:
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                s.d2_2 hint = (s.d2_2) this.target;
                // A press inside the showing popup's size
                // posts hint.B after 250 ms, and release removes it.
                if (action == MotionEvent.ACTION_DOWN) {
                    PopupWindow window = hint.J;
                    if (window != null && window.isShowing() && x >= 0 && x < hint.J.getWidth() && y >= 0 && y < hint.J.getHeight()) {
                        hint.F.postDelayed(hint.B, 250L);
                    }
                }

                if (action == MotionEvent.ACTION_UP) {
                    hint.F.removeCallbacks(hint.B);
                }
                // Returning false for both press and release lets the view's own touch handling
                // continue.
                return false;

        }
    }

}
