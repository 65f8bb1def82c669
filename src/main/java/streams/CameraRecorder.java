package streams;

/**
 * One observer's subscription to a SurfaceTextureObservable; cancel() stops its deliveries.
 */
public final class CameraRecorder {
    public final SurfaceTextureObservable source;
    public final observer.ResultObserver observer;

    public CameraRecorder(SurfaceTextureObservable source, observer.ResultObserver observer) {
        this.source = source;
        this.observer = observer;
    }

    public void cancel() {
        source.unsubscribe(observer);
    }
}
