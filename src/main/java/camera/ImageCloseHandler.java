/*
 * Close listener that keeps two image proxies. When a watched image closes, it passes both of them
 * plus the closed image to one of two ImageProcessingUtil helpers, chosen by mode.
 */
package camera;

import androidx.camera.core.ForwardingImageProxy;
import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.ImageProxy;

public final class ImageCloseHandler implements ForwardingImageProxy.OnImageCloseListener {
    public final int mode;
    public final ImageProxy image;
    public final ImageProxy other;

    public ImageCloseHandler(ImageProxy image, ImageProxy other, int mode) {
        this.mode = mode;
        this.image = image;
        this.other = other;
    }

    @Override
    public final void onImageClose(ImageProxy closedImage) {
        switch (this.mode) {
            case 0:
                ImageProcessingUtil.b(
                        this.image, this.other, closedImage
                );
                break;
            // Every mode other than 0 takes this branch.
            default:
                ImageProcessingUtil.a(
                        this.image, this.other, closedImage);
                break;
        }
    }
}
