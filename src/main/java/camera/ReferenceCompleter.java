/*
 * Future2 adapter that holds an AtomicReference and a key. When a completer is attached, it
 * forwards all three to one of three SurfaceRequest helpers picked by kind and returns that
 * helper's result.
 */
package camera;

import androidx.camera.core.SurfaceRequest;

import java.util.concurrent.atomic.AtomicReference;

import futures.CompleterCallback;

import futures.Future2;

public final class ReferenceCompleter implements Future2 {
    public final int kind;
    public final AtomicReference reference;
    public final String key;

    public ReferenceCompleter(AtomicReference reference, String key, int kind) {
        this.kind = kind;
        this.reference = reference;
        this.key = key;
    }

    @Override
    public final Object attachCompleter(CompleterCallback completer) {
        switch (kind) {
            case 0:
                return SurfaceRequest.b(reference, key, completer);
            case 1:
                return SurfaceRequest.h(reference, key, completer);
            // Every kind other than 0 and 1 lands here.
            default:
                return SurfaceRequest.c(reference, key, completer);
        }
    }
}
