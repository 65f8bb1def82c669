package com.lannovo.certieyebase;

import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Robolectric's GLSurfaceView whose holder reports its surface frame, the view's size, as a device's does
 * (Robolectric's gives null). The scan page's preview reads it. Named in robolectric.properties.
 */
@Implements(GLSurfaceView.class)
public class DeviceGLSurfaceView extends ShadowGLSurfaceView {
    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, realView.getWidth(), realView.getHeight());
        }
    };

    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }
}
