/*
 * Defers a call to one of two SurfaceRequest helpers with the stored completer and surface. Kind 0
 * picks the first helper and any other value picks the second, so one instance always makes the
 * same call.
 */
package camera;

import android.view.Surface;

import androidx.camera.core.SurfaceRequest;

import callbacks.SurfaceCompleter;

public final class SurfaceRunnable implements Runnable {
    public final int kind;
    public final SurfaceCompleter completer;
    public final Surface surface;

    public SurfaceRunnable(SurfaceCompleter completer, Surface surface, int kind) {
        this.kind = kind;
        this.completer = completer;
        this.surface = surface;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SurfaceRequest.f(completer, surface);
                break;
            default:
                SurfaceRequest.e(completer, surface);
                break;
        }
    }
}
