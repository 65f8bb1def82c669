/*
 * Wraps another ImageHolder and forwards almost every call to it. Three values are replaced with
 * its own: the distance-valid flag, the DngCreator and the capture duration, all fixed at
 * construction. sync and close pass straight through, so closing this wrapper closes the delegate
 * and whatever it owns.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.DngCreator;
import android.media.Image;

import java.nio.ByteBuffer;

import niska.sdk.internal.ImageHolder;
import kotlin.jvm.internal.Ref;

public final class DelegatingImageHolder implements ImageHolder {

    /**
     * Pixel data, sizes, timings other than capture, and lifetime all come from this holder.
     */
    public final ImageHolder delegate;

    public final boolean distanceValid;

    public final DngCreator dngCreator;

    public final int captureDuration;

    public DelegatingImageHolder(ImageHolder delegate, Ref.BooleanRef state, DngCreator dngCreator, Long start, long end) {
        super();
        this.delegate = delegate;
        // The flag is copied once, so later changes to state.element are not seen.
        this.distanceValid = state.element;
        this.dngCreator = dngCreator;
        // Capture duration is end minus start, in the callers' unit, narrowed to int. For example,
        // start 500 and end 620 give 120, and a null start gives 0.
        this.captureDuration = start != null ? (int) (end - start) : 0;
    }

    @Override
    public double getFocus() {
        return this.delegate.getFocus();
    }

    @Override
    public int orientation() {
        return this.delegate.orientation();
    }

    @Override
    public Resolution getSize() {
        return this.delegate.getSize();
    }

    @Override
    public byte[] getSrc() {
        return this.delegate.getSrc();
    }

    @Override
    public boolean isRaw() {
        return this.delegate.isRaw();
    }

    @Override
    public boolean hasJPEG() {
        return this.delegate.hasJPEG();
    }

    @Override
    public boolean hasBitmap() {
        return this.delegate.hasBitmap();
    }

    @Override
    public Bitmap getBitmap() {
        return this.delegate.getBitmap();
    }

    @Override
    public DngCreator getDngCreator() {
        // Returns the DngCreator passed in, even when it is null, rather than the delegate's.
        return this.dngCreator;
    }

    @Override
    public boolean isDistanceValid() {
        return this.distanceValid;
    }

    @Override
    public int getCaptureDuration() {
        // This is the constructor-computed duration, not the delegate's.
        return this.captureDuration;
    }

    @Override
    public int getDecodeDuration() {
        return this.delegate.getDecodeDuration();
    }

    @Override
    public int getRawType() {
        return this.delegate.getRawType();
    }

    @Override
    public int getWidth() {
        return this.delegate.getWidth();
    }

    @Override
    public int getHeight() {
        return this.delegate.getHeight();
    }

    @Override
    public int getWhiteLevel() {
        return this.delegate.getWhiteLevel();
    }

    @Override
    public int getBufferStride() {
        return this.delegate.getBufferStride();
    }

    @Override
    public int getUbufferStride() {
        return this.delegate.getUbufferStride();
    }

    @Override
    public int getVbufferStride() {
        return this.delegate.getVbufferStride();
    }

    @Override
    public int getBlackLevel() {
        return this.delegate.getBlackLevel();
    }

    @Override
    public int getUPixelStride() {
        return this.delegate.getUPixelStride();
    }

    @Override
    public int getYPixelStride() {
        return this.delegate.getYPixelStride();
    }

    @Override
    public int getVPixelStride() {
        return this.delegate.getVPixelStride();
    }

    @Override
    public Rect getJpegDecodeRegion() {
        return this.delegate.getJpegDecodeRegion();
    }

    @Override
    public Image getImage() {
        return this.delegate.getImage();
    }

    @Override
    public Image getDngImage() {
        return this.delegate.getDngImage();
    }

    @Override
    public Image getSrcImage() {
        return this.delegate.getSrcImage();
    }

    @Override
    public ByteBuffer getBuffer() {
        return this.delegate.getBuffer();
    }

    @Override
    public ByteBuffer getUVBuffer() {
        return this.delegate.getUVBuffer();
    }

    @Override
    public ByteBuffer getVBuffer() {
        return this.delegate.getVBuffer();
    }

    @Override
    public void sync() {
        this.delegate.sync();
    }

    @Override
    public void close() {
        // Closing here also closes the delegate.
        this.delegate.close();
    }
}
