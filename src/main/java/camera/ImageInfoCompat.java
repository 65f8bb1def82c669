package camera;

import android.graphics.Matrix;

import androidx.camera.core.ImageInfo;

/**
 * Default behaviour for {@link ImageInfo}.
 */
public abstract class ImageInfoCompat {
    /**
     * Returns an identity matrix.
     */
    public static Matrix getTransformMatrix(ImageInfo imageInfo) {
        // A new matrix per call, so callers may modify it freely.
        return new Matrix();
    }
}
