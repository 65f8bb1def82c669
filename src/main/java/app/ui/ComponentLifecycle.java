/*
 * A start and stop pair that CompositeLifecycle passes on to each of its child components.
 */
package app.ui;

public interface ComponentLifecycle {
    void start();

    void stop();
}
