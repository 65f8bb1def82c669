package app.camera;

/**
 * Empty abstract base for CallbackTask implementations.
 */
public abstract class BaseCallbackTask implements CallbackTask {
}
