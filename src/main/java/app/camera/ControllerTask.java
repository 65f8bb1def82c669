package app.camera;

/**
 * The name pinch zoom (ScaleListener) posts its update under: the SettingsUpdateTask of the same
 * controller, value and kind.
 */
public final class ControllerTask implements Runnable {
    public final SettingsUpdateTask task;

    public ControllerTask(CameraController2 controller, float value, int kind) {
        this.task = new SettingsUpdateTask(controller, value, kind);
    }

    @Override
    public final void run() {
        task.run();
    }
}
