/*
 * Touch listener with two behaviours picked by kind. Kind 0 turns a finger release on the camera
 * fragment into a PreviewTask at the touch point. Any other kind feeds releases to an m8.h_2
 * object and lets the event continue.
 */
package app.camera;

import android.view.MotionEvent;
import android.view.View;
import niska.sdk.internal.AbstractCameraFragment;

public final class TouchEventListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchEventListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                AbstractCameraFragment abstractCameraFragment = (AbstractCameraFragment) obj;
                wc.i_2.f("this$0", abstractCameraFragment);
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                if (motionEvent.getAction() == 1) {
                    CameraController2 cameraController2 = abstractCameraFragment.cameraController;
                    if (cameraController2 != null) {
                        // The task is queued on the controller's handler with view-relative
                        // coordinates; the listener returns true for every event, consuming downs
                        // and moves too.
                        cameraController2.handler.post(new PreviewTask(cameraController2, x, y));
                    }
                }
                return true;
            default:
                m8.h_2 tapDetector = (m8.h_2) obj;
                tapDetector.getClass();
                if (motionEvent.getAction() == 1) {
                    // Example: releases 200 ms apart leave m_2 as it was before u runs, while
                    // releases 500 ms apart clear it first; after u, m_2 is set and o holds this
                    // release time.
                    long currentTimeMillis = System.currentTimeMillis() - tapDetector.o;
                    // more than 300 ms since the last release (or the clock went back)
                    if ((currentTimeMillis >= 0 && currentTimeMillis <= 300) ? false : true) {
                        tapDetector.m_2 = false;
                    }
                    tapDetector.u();
                    tapDetector.m_2 = true;
                    tapDetector.o = System.currentTimeMillis();
                }
                return false;
        }
    }
}
