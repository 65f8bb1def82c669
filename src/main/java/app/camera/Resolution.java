package app.camera;

/**
 * A frame size in pixels, as the scanner keeps it for preview and capture.
 */
public final class Resolution {
    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
        this.value = Math.max(width, height);
    }

    /** The long side, which the calibration compares between capture and preview. */
    public final int value;

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
