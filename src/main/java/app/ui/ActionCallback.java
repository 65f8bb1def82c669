package app.ui;

/**
 * Simple callback interface for actions with no return value.
 */
public interface ActionCallback {
    void onAction();
}
