package presenter;

import app.camera.CameraPreviewSurface;
import app.camera.CounterKind;
import streams.SurfaceTextureObservable;

/**
 * Takes the surface events of a preview target and publishes the surfaces to the camera through
 * the preview view's observable.
 */
public final class SubscriptionPresenter {
    public final SurfaceTextureObservable observable;

    public SubscriptionPresenter(SurfaceTextureObservable observable) {
        this.observable = observable;
    }

    /**
     * The same type also serves as a scan session's event counter (CameraScanner.stats, handed on
     * to CameraController2.prefs): one count per CounterKind.
     */
    public final int[] counts = new int[CounterKind.values().length];

    /** A counter only: it has no observable, so its surface methods are not for it. */
    public SubscriptionPresenter() {
        this(null);
    }

    /** Kind 5: the listener of a log upload (common.UploadClient) started by a push in owner, a service. */
    public int kind;
    public Object owner;
    public android.content.Context context;

    public SubscriptionPresenter(int kind, Object owner, android.content.Context context) {
        this(null);
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    /** Told by UploadClient how many log files went to the vendor. */
    public void onLogsUploaded(int count) {
        android.util.Log.i("SyteTix", "log upload: " + count + " file(s) sent");
    }

    public void increment(CounterKind kind) {
        counts[kind.ordinal()]++;
    }

    public void publish(CameraPreviewSurface surface) {
        observable.publish(surface);
    }

    public void onSurfaceAvailable(CameraPreviewSurface surface) {
        observable.publish(surface);
    }

    public void onSurfaceSizeChanged(CameraPreviewSurface surface) {
        observable.publish(surface);
    }

    public void onSurfaceReady(CameraPreviewSurface surface) {
        observable.publish(surface);
    }

    public void onSurfaceDestroyed(CameraPreviewSurface surface) {
        observable.clear();
    }
}
