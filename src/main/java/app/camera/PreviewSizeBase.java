package app.camera;

import java.util.ArrayList;

/**
 * What a camera back end offers for the scanner to choose its sizes from: the capture sizes, the
 * preview sizes (both as Resolution lists), the sensor's aspect ratio, and whether the capture
 * sizes come from the raw stream.
 */
public abstract class PreviewSizeBase {

    public abstract double getRatio();

    public abstract ArrayList getSizes();

    public abstract boolean isEnabled();

    public abstract ArrayList getPreviewSizes();
}
