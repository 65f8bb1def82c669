package future;

import java.util.concurrent.CompletableFuture;

/**
 * A result (a captured image holder, a metering decision, a JSON dump ...) handed from the camera
 * thread to whoever waits on it with get().
 */
public class ImageFuture extends CompletableFuture<Object> {

    /** Completes the future with value; false when it was already completed. */
    public boolean setResult(Object value) {
        return complete(value);
    }
}
