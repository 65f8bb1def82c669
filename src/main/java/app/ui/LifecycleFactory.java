/*
 * Creates one child ComponentLifecycle for a CompositeLifecycle, given the application and that
 * parent.
 */
package app.ui;

public interface LifecycleFactory {
    ComponentLifecycle create(BaseApplication app, CompositeLifecycle parent);
}
