/*
 * Holds the arguments of one of two deferred calls and makes that call when run. The constructor
 * used fixes kind: the CameraX constructor sets 0 and run passes everything to CameraX.e. The
 * SurfaceList constructor sets 1 and run passes everything to DeferrableSurfaces.b.
 */
package camera;

import androidx.camera.core.CameraX;
import androidx.camera.core.impl.DeferrableSurfaces;

import surfaces.SurfaceList;

import futures.CompleterCallback;

import java.util.concurrent.Executor;

public final class CameraXTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Executor executor;
    public final long timeout;
    public final CompleterCallback completer;

    public CameraXTask(CameraX payload, Executor executor, long timeout, CompleterCallback completer) {
        this.kind = 0;
        this.payload = payload;
        this.executor = executor;
        this.timeout = timeout;
        this.completer = completer;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CameraX.e(((CameraX) payload), executor, timeout, completer);
                return;
            // Any kind other than 0 lands here, so payload must then be a SurfaceList or the cast
            // throws ClassCastException.
            default:
                DeferrableSurfaces.b(executor, ((SurfaceList) payload), completer, timeout);
                return;
        }
    }

    public CameraXTask(Executor executor, SurfaceList payload, CompleterCallback completer, long timeout) {
        this.kind = 1;
        this.executor = executor;
        this.payload = payload;
        this.completer = completer;
        this.timeout = timeout;
    }
}
