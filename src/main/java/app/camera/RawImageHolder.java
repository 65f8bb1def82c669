/*
 * Presents a raw sensor Image from a camera session through the ImageHolder interface. Only plane
 * 0 and its row stride are exposed as buffer data, and the Image itself is returned from
 * getDngImage. Raw metadata comes from the session characteristics: the color filter arrangement
 * is read once in the constructor, while the white level is read on each call. Size is the session
 * scanner's capture size, orientation is the session's sensor orientation, and the decode region
 * is whatever Rect the shared ObjectRef holds when asked. close() closes the Image.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.DngCreator;
import android.media.Image;

import java.nio.ByteBuffer;

import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.ImageHolder;
import wc.i_2;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class RawImageHolder implements ImageHolder {
    public final Camera2Session cameraInfo;
    public final Image image;
    /**
     * The ref is read at call time by getJpegDecodeRegion, so a Rect stored into it after
     * construction is still seen.
     */
    public final ObjectRef extras;
    public final int colorFilter;

    public RawImageHolder(Camera2Session cameraInfo, Image image, ObjectRef extras) {
        this.cameraInfo = cameraInfo;
        this.image = image;
        this.extras = extras;
        CameraCharacteristics info = this.cameraInfo.characteristics;
        i_2.c(info);
        Integer value = info.get(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT);
        // When the characteristic is absent, the value falls back to 0, which is the RGGB constant
        // in CameraCharacteristics.
        colorFilter = value != null ? value.intValue() : 0;
    }

    @Override
    public final ByteBuffer getBuffer() {
        // A RAW_SENSOR Image has a single plane, so only index 0 is read and the chroma getters
        // return null or 0.
        return image.getPlanes()[0].getBuffer();
    }

    @Override
    public final int getBufferStride() {
        return image.getPlanes()[0].getRowStride();
    }

    @Override
    public final int getUbufferStride() {
        return 0;
    }

    @Override
    public final int getVbufferStride() {
        return 0;
    }

    @Override
    public final ByteBuffer getUVBuffer() {
        return null;
    }

    @Override
    public final ByteBuffer getVBuffer() {
        return null;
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
        return null;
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
        return image;
    }

    @Override
    public final int getRawType() {
        return colorFilter;
    }

    @Override
    public final int getBlackLevel() {
        // A fixed constant, unlike the white level, which is read from the characteristics.
        return 64;
    }

    @Override
    public final int getWhiteLevel() {
        // Read on every call. For example, a sensor reporting a white level of 1023 makes this
        // return 1023.
        CameraCharacteristics info = cameraInfo.characteristics;
        i_2.c(info);
        Object result = info.get(CameraCharacteristics.SENSOR_INFO_WHITE_LEVEL);
        i_2.c(result);
        return ((Number) result).intValue();
    }

    @Override
    public final boolean isRaw() {
        return true;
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
        // Whatever the ref holds at call time, cast to Rect. This is null while nothing has been
        // stored in it.
        return (Rect) extras.element;
    }

    @Override
    public final Resolution getSize() {
        // Uses the scanner's capture size, not the Image's own width and height.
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
