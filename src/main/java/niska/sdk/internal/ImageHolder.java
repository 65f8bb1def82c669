/*
 * Read-only view of one captured camera frame in one of several forms: a Bitmap, a JPEG, a raw or
 * DNG image, or YUV planes, each plane with its own buffer, row stride and pixel stride. It also
 * exposes capture metadata such as focus, orientation and timings, plus close and sync.
 */
package niska.sdk.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.DngCreator;
import android.media.Image;

import java.nio.ByteBuffer;

import app.camera.Resolution;

public interface ImageHolder {

    void close();

    Bitmap getBitmap();

    int getBlackLevel();

    ByteBuffer getBuffer();

    int getBufferStride();

    int getCaptureDuration();

    int getDecodeDuration();

    DngCreator getDngCreator();

    Image getDngImage();

    double getFocus();

    int getHeight();

    Image getImage();

    Rect getJpegDecodeRegion();

    int getRawType();

    Resolution getSize();

    byte[] getSrc();

    Image getSrcImage();

    int getUPixelStride();

    ByteBuffer getUVBuffer();

    int getUbufferStride();

    ByteBuffer getVBuffer();

    int getVPixelStride();

    int getVbufferStride();

    int getWhiteLevel();

    int getWidth();

    int getYPixelStride();

    boolean hasBitmap();

    boolean hasJPEG();

    boolean isDistanceValid();

    boolean isRaw();

    int orientation();

    void sync();
}
