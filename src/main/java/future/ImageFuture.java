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

    /** The futures that thenApply and the other stages make are ImageFutures too (a capture's, DeferredTask kind 0). */
    @Override
    @SuppressWarnings("unchecked")
    public <U> CompletableFuture<U> newIncompleteFuture() {
        return (CompletableFuture<U>) (CompletableFuture<?>) new ImageFuture();
    }
}
