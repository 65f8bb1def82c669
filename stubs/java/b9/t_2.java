package b9;

/**
 * Stand-in name: a settable ListenableFuture (androidx.concurrent's ResolvableFuture) under its
 * obfuscated name, here the project's future.ImageFuture; l(value) sets the value.
 */
public final class t_2 extends future.ImageFuture {
    public boolean l(Object value) {
        return complete(value);
    }
}
