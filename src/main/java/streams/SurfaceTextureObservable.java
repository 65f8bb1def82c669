package streams;

import java.util.concurrent.CopyOnWriteArrayList;

import app.camera.CameraPreviewSurface;
import observer.ResultObserver;

/**
 * The preview surfaces of one preview view. A subscriber gets the current surface at once, if
 * there is one, and each surface published after it.
 */
public final class SurfaceTextureObservable {
    private final CopyOnWriteArrayList<ResultObserver> observers = new CopyOnWriteArrayList<>();
    private volatile CameraPreviewSurface current;

    public CameraRecorder subscribe(ResultObserver observer) {
        observers.add(observer);
        observer.onStart();
        CameraPreviewSurface surface = current;
        if (surface != null) {
            observer.onNext(surface);
        }
        return new CameraRecorder(this, observer);
    }

    public void publish(CameraPreviewSurface surface) {
        current = surface;
        for (ResultObserver observer : observers) {
            observer.onNext(surface);
        }
    }

    /**
     * The surface is gone: later subscribers wait for the next one.
     */
    public void clear() {
        current = null;
    }

    void unsubscribe(ResultObserver observer) {
        observers.remove(observer);
    }
}
