/*
 * Static fallbacks that ignore the analyzer: no resolution (null), target type 0, and a transform
 * update that leaves the given matrix untouched.
 */
package camera;

import android.graphics.Matrix;
import android.util.Size;

import androidx.camera.core.ImageAnalysis;

/**
 * Default behaviour for {@link ImageAnalysis.Analyzer}.
 */
public abstract class ImageAnalysisCompat {
    public static Size getResolution(ImageAnalysis.Analyzer analyzer) {
        return null;
    }

    public static int getTargetType(ImageAnalysis.Analyzer analyzer) {
        return 0;
    }

    public static void updateTransform(ImageAnalysis.Analyzer analyzer, Matrix intermediary) {
    }
}
