package app.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.DngCreator;
import android.media.Image;

import java.nio.ByteBuffer;

import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.ImageHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * ImageHolder over a camera2 Image and an already decoded bitmap. It reports no JPEG, no DNG and
 * no raw data, and black and white levels of 0.
 */
public final class CapturedImage implements ImageHolder {

    public final Camera2Session owner;
    public final double focus;
    public final byte[] data;
    public final Image image;
    public final Bitmap bitmap;
    public final ByteBuffer buffer;
    public final kotlin.jvm.internal.Ref.ObjectRef regionHolder;

    public final int decodeDurationMs;

    /**
     * startTime must be in currentTimeMillis units. Example: a start 120 ms before construction
     * gives a decode duration of 120.
     */
    public CapturedImage(long startTime, Image image, Camera2Session camera2Session, byte[] data, double focus, ByteBuffer buffer, Bitmap bitmap, kotlin.jvm.internal.Ref.ObjectRef resultHolder) {
        this.image = image;
        this.owner = camera2Session;
        this.data = data;
        this.focus = focus;
        this.buffer = buffer;
        this.bitmap = bitmap;
        this.regionHolder = resultHolder;
        this.decodeDurationMs = (int) (System.currentTimeMillis() - startTime);
    }

    /**
     * Closes only the Image; the bitmap and buffer are not released here.
     */
    @Override
    public final void close() {
        this.image.close();
    }

    @Override
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public final int getBlackLevel() {
        return 0;
    }

    @Override
    public final ByteBuffer getBuffer() {
        return this.buffer;
    }

    /**
     * All three stride getters below return plane 0's row stride. Every pixel-stride getter
     * returns 0.
     */
    @Override
    public final int getBufferStride() {
        return this.image.getPlanes()[0].getRowStride();
    }

    @Override
    public final int getCaptureDuration() {
        return 0;
    }

    @Override
    public final int getDecodeDuration() {
        return this.decodeDurationMs;
    }

    @Override
    public final DngCreator getDngCreator() {
        return null;
    }

    @Override
    public final Image getDngImage() {
        return null;
    }

    @Override
    public final double getFocus() {
        return this.focus;
    }

    @Override
    public final int getHeight() {
        return getSize().height;
    }

    @Override
    public final Image getImage() {
        return this.image;
    }

    @Override
    public final Rect getJpegDecodeRegion() {
        return (Rect) this.regionHolder.element;
    }

    @Override
    public final int getRawType() {
        return 0;
    }

    /**
     * Width and height come from the scanner's capture size, not from the Image. Scanner and
     * capture size must be non-null.
     */
    @Override
    public final Resolution getSize() {
        CameraScanner scanner = owner.camera;
        Intrinsics.checkNotNull(scanner);
        Resolution captureSize = scanner.captureSize;
        Intrinsics.checkNotNull(captureSize);
        return captureSize;
    }

    @Override
    public final byte[] getSrc() {
        return this.data;
    }

    @Override
    public final Image getSrcImage() {
        return null;
    }

    @Override
    public final int getUPixelStride() {
        return 0;
    }

    @Override
    public final ByteBuffer getUVBuffer() {
        return null;
    }

    @Override
    public final int getUbufferStride() {
        return this.image.getPlanes()[0].getRowStride();
    }

    @Override
    public final ByteBuffer getVBuffer() {
        return null;
    }

    @Override
    public final int getVPixelStride() {
        return 0;
    }

    @Override
    public final int getVbufferStride() {
        return this.image.getPlanes()[0].getRowStride();
    }

    @Override
    public final int getWhiteLevel() {
        return 0;
    }

    @Override
    public final int getWidth() {
        return getSize().width;
    }

    @Override
    public final int getYPixelStride() {
        return 0;
    }

    @Override
    public final boolean hasBitmap() {
        return true;
    }

    @Override
    public final boolean hasJPEG() {
        return false;
    }

    @Override
    public final boolean isDistanceValid() {
        return true;
    }

    @Override
    public final boolean isRaw() {
        return false;
    }

    @Override
    public final void sync() {
    }

    @Override
    public final int orientation() {
        return owner.sensorOrientation;
    }
}
