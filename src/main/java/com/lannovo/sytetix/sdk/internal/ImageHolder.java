/*
 * Abstract camera frame that is passed to native preview processing. Subclasses supply JPEG or
 * bitmap data, the main and UV byte buffers, orientation, size and release through close. The sync
 * hook does nothing by default, and the ISO-exposure product defaults to 0.
 */
package com.lannovo.sytetix.sdk.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.nio.ByteBuffer;

public abstract class ImageHolder {

    private Rect jpegDecodeRegion;

    public abstract boolean hasJPEG();
    public abstract boolean hasBitmap();

    public abstract boolean isDistanceValid();

    public abstract int orientation();

    public abstract void close();

    public abstract ByteBuffer getBuffer();

    public abstract ByteBuffer getUVBuffer();

    public abstract Bitmap getBitmap();

    public void sync() {

    }

    public float getIsoExposureProduct() {
        return 0f;
    }

    public Rect getJpegDecodeRegion() {
        return jpegDecodeRegion;
    }

    public abstract ImageSize getSize();
}
