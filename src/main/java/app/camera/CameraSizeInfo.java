package app.camera;

import java.util.ArrayList;

import p.niska.reflection.CommonCamera;

/**
 * The sizes a legacy (camera1) camera offers, for the scanner to choose its preview and capture
 * sizes from. The ratio is the one of the largest picture size, which covers the whole sensor.
 * There is no raw stream, so isEnabled is false.
 */
public final class CameraSizeInfo extends PreviewSizeBase {
    public final CommonCamera.Parameters parameters;
    public final FocusCamera owner;

    public CameraSizeInfo(CommonCamera.Parameters parameters, FocusCamera owner) {
        this.parameters = parameters;
        this.owner = owner;
    }

    @Override
    public final double getRatio() {
        CommonCamera.Size largest = null;
        for (CommonCamera.Size size : parameters.getSupportedPictureSizes()) {
            if (largest == null || size.getWidth() * size.getHeight() > largest.getWidth() * largest.getHeight()) {
                largest = size;
            }
        }
        return largest == null ? 0.0 : (double) largest.getWidth() / largest.getHeight();
    }

    @Override
    public final ArrayList getSizes() {
        ArrayList<Resolution> sizes = new ArrayList<>();
        for (CommonCamera.Size size : parameters.getSupportedPictureSizes()) {
            sizes.add(new Resolution(size.getWidth(), size.getHeight()));
        }
        return sizes;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    /**
     * Read from the "preview-size-values" parameter, a list such as "1920x1080,1280x720".
     */
    @Override
    public final ArrayList getPreviewSizes() {
        ArrayList<Resolution> sizes = new ArrayList<>();
        String values = parameters.get("preview-size-values");
        if (values == null) return sizes;
        for (String value : values.split(",")) {
            String[] parts = value.trim().split("x");
            if (parts.length == 2) {
                sizes.add(new Resolution(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])));
            }
        }
        return sizes;
    }
}
