/*
 * Presents a camera Image from a session through the ImageHolder interface, mapping planes 0, 1
 * and 2 to the main, U and V buffers with their row strides. The frame is exposed through
 * getSrcImage, while getImage returns null. Size comes from the session scanner's capture size,
 * orientation comes from the session, and the decode region is read from the shared ObjectRef on
 * each call. Pixel strides are reported as 0, and raw, bitmap and JPEG data are absent. close()
 * closes the Image, after which its planes can no longer be read.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.DngCreator;
import android.media.Image;

import java.nio.ByteBuffer;

import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.ImageHolder;
import wc.i_2;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class YuvImageHolder implements ImageHolder {
    public final Camera2Session cameraInfo;
    public final Image image;
    public final ObjectRef extras;

    public YuvImageHolder(Camera2Session cameraInfo, Image image, ObjectRef extras) {
        this.cameraInfo = cameraInfo;
        this.image = image;
        this.extras = extras;
    }

    @Override
    public final ByteBuffer getBuffer() {
        // Plane index 0 backs this buffer, while indexes 1 and 2 back the U and V buffers below.
        return image.getPlanes()[0].getBuffer();
    }

    @Override
    public final int getBufferStride() {
        return image.getPlanes()[0].getRowStride();
    }

    @Override
    public final int getUbufferStride() {
        // Each plane reports its own row stride, so the U and V values can differ from the plane-0
        // value.
        return image.getPlanes()[1].getRowStride();
    }

    @Override
    public final int getVbufferStride() {
        return image.getPlanes()[2].getRowStride();
    }

    @Override
    public final ByteBuffer getUVBuffer() {
        return image.getPlanes()[1].getBuffer();
    }

    @Override
    public final ByteBuffer getVBuffer() {
        return image.getPlanes()[2].getBuffer();
    }

    @Override
    public final byte[] getSrc() {
        return null;
    }

    @Override
    public final Bitmap getBitmap() {
        return null;
    }

    @Override
    public final Image getImage() {
        return null;
    }

    @Override
    public final Image getSrcImage() {
        // The frame is handed out here, not through getImage, which returns null.
        return image;
    }

    @Override
    public final DngCreator getDngCreator() {
        return null;
    }

    @Override
    public final double getFocus() {
        return 0.0;
    }

    @Override
    public final int getCaptureDuration() {
        return 0;
    }

    @Override
    public final int getDecodeDuration() {
        return 0;
    }

    @Override
    public final void close() {
        image.close();
    }

    @Override
    public final Image getDngImage() {
        return null;
    }

    @Override
    public final int getRawType() {
        return 0;
    }

    @Override
    public final int getBlackLevel() {
        return 0;
    }

    @Override
    public final int getWhiteLevel() {
        return 0;
    }

    @Override
    public final boolean isRaw() {
        return false;
    }

    @Override
    public final int getWidth() {
        return getSize().width;
    }

    @Override
    public final int getHeight() {
        return getSize().height;
    }

    @Override
    public final void sync() {
    }

    @Override
    public final int getUPixelStride() {
        // All three pixel-stride getters return 0 instead of reading getPixelStride from the
        // planes.
        return 0;
    }

    @Override
    public final int getVPixelStride() {
        return 0;
    }

    @Override
    public final int getYPixelStride() {
        return 0;
    }

    @Override
    public final Rect getJpegDecodeRegion() {
        // Cast of the ref's current element, which is null while nothing has been stored.
        return (Rect) extras.element;
    }

    @Override
    public final Resolution getSize() {
        // Uses the scanner's capture size, not the Image's own dimensions.
        CameraScanner scanner = cameraInfo.camera;
        i_2.c(scanner);
        Resolution resolution = scanner.captureSize;
        i_2.c(resolution);
        return resolution;
    }

    @Override
    public final int orientation() {
        return cameraInfo.sensorOrientation;
    }

    @Override
    public final boolean isDistanceValid() {
        return true;
    }

    @Override
    public final boolean hasBitmap() {
        return false;
    }

    @Override
    public final boolean hasJPEG() {
        return false;
    }
}
