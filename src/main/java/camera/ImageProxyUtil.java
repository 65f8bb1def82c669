package camera;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.internal.utils.ImageUtil;

/**
 * Converts an {@link ImageProxy} to a {@link Bitmap}.
 */
public abstract class ImageProxyUtil {
    public static Bitmap toBitmap(ImageProxy imageProxy) {
        // All conversion happens in ImageUtil; nothing is checked here.
        return ImageUtil.createBitmapFromImageProxy(imageProxy);
    }
}
