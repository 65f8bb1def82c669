/*
 * Static fallbacks that ignore the SurfaceOutput: format constant 34, and a new identity Matrix on
 * each call.
 */
package camera;

import android.graphics.Matrix;

import androidx.camera.core.SurfaceOutput;

/**
 * Default values for {@link SurfaceOutput}.
 */
public abstract class SurfaceOutputCompat {
    public static int getFormat(SurfaceOutput surfaceOutput) {
        return 34;
    }

    public static Matrix getTransformMatrix(SurfaceOutput surfaceOutput) {
        return new Matrix();
    }
}
