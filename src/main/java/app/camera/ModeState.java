package app.camera;

/** The mode toggle's state as ModeSelectListener names it: CameraDefaults' process-wide enabledFlag. */
public abstract class ModeState extends CameraDefaults {
}
