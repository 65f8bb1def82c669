/*
 * Receives preview surfaces from a ResultObserver stream and hands each usable one on: it wraps
 * the surface in a FakeSurfaceHolder and posts a CameraTask2 with the target camera to the owner's
 * callbackHandler. Start and error events do nothing beyond a null check.
 */
package app.camera;

import android.os.Build;
import android.os.Handler;

import observer.ResultObserver;
import app.runner.TaskRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class FrameObserver extends ResultObserver {

    public final FocusCamera owner;
    public final FocusCamera target;

    public boolean ready;

    public FrameObserver(FocusCamera focusCamera, FocusCamera focusCamera2){
        this.owner = focusCamera;
        this.target = focusCamera2;
    }

    @Override
    public void onStart() {}

    @Override
    public void onNext(Object obj) {
        CameraController controller = owner;
        CameraPreviewSurface surface = (CameraPreviewSurface) obj;
        // Below API 26 isReleased is not consulted, so any non-null surface proceeds.
        if (surface != null && (Build.VERSION.SDK_INT < 26 || !surface.isReleased())) {
            FakeSurfaceHolder fakeSurfaceHolder = new FakeSurfaceHolder(surface);
            try {
                surface.toString();
                int width = surface.getSize().width;
                int height = surface.getSize().height;
                Handler handler = controller.callbackHandler;
                // A null callbackHandler drops the surface without reporting.
                if (handler != null) {
                    handler.post(new CameraTask2(controller, this, surface, fakeSurfaceHolder, target, 2));
                }
            } catch (Throwable th2) {
                Handler handler2 = controller.cameraHandler;
                if (handler2 != null) {
                    handler2.post(new TaskRunnable(28, controller, th2));
                }
            }
        }
    }

    @Override
    public void onError(Throwable th2) {
        Intrinsics.checkNotNullParameter(th2, "e");
    }
}
