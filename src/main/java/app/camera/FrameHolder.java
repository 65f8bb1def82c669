/*
 * Presents three kinds of input through the ImageHolder interface, choosing its behaviour on every
 * call by switching on mode. For camera frames it reads buffers, row strides and pixel strides
 * from the Image planes, and takes size and orientation from the session and its scanner. For
 * bitmaps it exposes the bitmap and a decode region instead, and returns null or 0 for all plane
 * data. Many getters (focus, durations, raw levels, DNG, JPEG) return the same constant in every
 * mode. close() closes the Image in mode 0 and recycles the bitmap in mode 1, so plane or bitmap
 * reads must finish before it is called.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.DngCreator;
import android.media.Image;

import java.nio.ByteBuffer;

import app.ui.RegionScanTask;
import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.ImageHolder;
import wc.i_2;

/**
 * Mode 0: camera frame (source is the session, payload the image);
 * mode 1: bitmap with its decode region;
 * mode 2: bitmap from a region scan (payload is the scan task).
 */
public final class FrameHolder implements ImageHolder {
    /**
     * Selects how source and payload are cast. Any value other than 0 or 1 falls into the default
     * branches, which match the mode-2 layout.
     */
    public final int mode;
    /**
     * A Camera2Session in mode 0, and a Bitmap in modes 1 and 2.
     */
    public final Object source;
    /**
     * An Image in mode 0, a Rect decode region in mode 1, and a RegionScanTask in mode 2.
     */
    public final Object payload;

    public FrameHolder(int mode, Object source, Object payload) {
        this.mode = mode;
        this.source = source;
        this.payload = payload;
    }

    /**
     * Note the crossed assignment: the scan task parameter goes to payload and the bitmap goes to
     * source, so the mode-2 casts elsewhere line up.
     */
    public FrameHolder(RegionScanTask source, Bitmap bitmap) {
        mode = 2;
        payload = source;
        this.source = bitmap;
    }

    @Override
    public final ByteBuffer getBuffer() {
        // Plane index 0 backs this buffer, 1 backs the U buffer and 2 backs the V buffer, matching
        // the getter names. Bitmap modes carry no planes and return null.
        switch (mode) {
            case 0:
                return ((Image) payload).getPlanes()[0].getBuffer();
            case 1:
                return null;
            default:
                return null;
        }
    }

    @Override
    public final int getBufferStride() {
        // Row stride is the byte distance from one row to the next in that plane, and it can be
        // larger than the row's pixel width.
        switch (mode) {
            case 0:
                return ((Image) payload).getPlanes()[0].getRowStride();
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final int getUbufferStride() {
        switch (mode) {
            case 0:
                return ((Image) payload).getPlanes()[1].getRowStride();
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final int getVbufferStride() {
        switch (mode) {
            case 0:
                return ((Image) payload).getPlanes()[2].getRowStride();
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final ByteBuffer getUVBuffer() {
        switch (mode) {
            case 0:
                return ((Image) payload).getPlanes()[1].getBuffer();
            case 1:
                return null;
            default:
                return null;
        }
    }

    @Override
    public final ByteBuffer getVBuffer() {
        switch (mode) {
            case 0:
                return ((Image) payload).getPlanes()[2].getBuffer();
            case 1:
                return null;
            default:
                return null;
        }
    }

    @Override
    public final byte[] getSrc() {
        return null;
    }

    @Override
    public final Bitmap getBitmap() {
        // Both bitmap modes return the source bitmap, and camera frames return null. This matches
        // hasBitmap, which is false only in mode 0.
        switch (mode) {
            case 0:
                return null;
            case 1:
                return (Bitmap) source;
            default:
                return (Bitmap) source;
        }
    }

    @Override
    public final Image getImage() {
        // Only mode 0 exposes the frame here, while getSrcImage is null in every mode.
        switch (mode) {
            case 0:
                return (Image) payload;
            case 1:
                return null;
            default:
                return null;
        }
    }

    @Override
    public final Image getSrcImage() {
        switch (mode) {
            case 0:
                return null;
            case 1:
                return null;
            default:
                return null;
        }
    }

    @Override
    public final DngCreator getDngCreator() {
        switch (mode) {
            case 0:
                return null;
            case 1:
                return null;
            default:
                return null;
        }
    }

    @Override
    public final double getFocus() {
        switch (mode) {
            case 0:
                return 0.0;
            case 1:
                return 0.0;
            default:
                return 0.0;
        }
    }

    @Override
    public final int getCaptureDuration() {
        switch (mode) {
            case 0:
                return 0;
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final int getDecodeDuration() {
        switch (mode) {
            case 0:
                return 0;
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final void close() {
        // Mode 2 releases nothing, so its bitmap stays usable after close. In mode 0 the Image is
        // closed, and reading its planes afterwards is no longer allowed by Android.
        switch (mode) {
            case 0:
                ((Image) payload).close();
                return;
            case 1:
                ((Bitmap) source).recycle();
                return;
            default:
                return;
        }
    }

    @Override
    public final Image getDngImage() {
        switch (mode) {
            case 0:
                return null;
            case 1:
                return null;
            default:
                return null;
        }
    }

    @Override
    public final int getRawType() {
        switch (mode) {
            case 0:
                return 0;
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final int getBlackLevel() {
        switch (mode) {
            case 0:
                return 0;
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final int getWhiteLevel() {
        switch (mode) {
            case 0:
                return 0;
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final boolean isRaw() {
        switch (mode) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final int getWidth() {
        // Modes 0 and 1 go through getSize. Mode 2 returns 0 directly, because getSize yields null
        // there and reading .width would throw.
        switch (mode) {
            case 0:
                return getSize().width;
            case 1:
                return getSize().width;
            default:
                return 0;
        }
    }

    @Override
    public final int getHeight() {
        // Same split as getWidth: mode 2 answers 0 instead of dereferencing the null size.
        switch (mode) {
            case 0:
                return getSize().height;
            case 1:
                return getSize().height;
            default:
                return 0;
        }
    }

    @Override
    public final void sync() {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    private final void clearSource() {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    private final void clearPayload() {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public final int getUPixelStride() {
        switch (mode) {
            case 0:
                // Pixel stride is the byte step between neighbouring samples within a row of that
                // plane. Here it is plane 1, plane 2 for V and plane 0 for Y.
                return ((Image) payload).getPlanes()[1].getPixelStride();
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final int getVPixelStride() {
        switch (mode) {
            case 0:
                return ((Image) payload).getPlanes()[2].getPixelStride();
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final int getYPixelStride() {
        switch (mode) {
            case 0:
                return ((Image) payload).getPlanes()[0].getPixelStride();
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final Rect getJpegDecodeRegion() {
        // Returns null for camera frames, the Rect payload in mode 1, and the region field of the
        // scan task in mode 2.
        switch (mode) {
            case 0:
                return null;
            case 1:
                return (Rect) payload;
            default:
                return ((RegionScanTask) payload).region;
        }
    }

    @Override
    public final Resolution getSize() {
        // For camera frames the size is the scanner's preview size, not a value read from the
        // Image. Mode 1 builds a new Resolution from the bitmap dimensions on each call, and mode
        // 2 returns null even though it holds a bitmap.
        switch (mode) {
            case 0:
                {
                    CameraScanner scanner = ((Camera2Session) source).camera;
                    i_2.c(scanner);
                    Resolution resolution = scanner.previewSize;
                    i_2.c(resolution);
                    return resolution;
                }
            case 1:
                return new Resolution(((Bitmap) source).getWidth(), ((Bitmap) source).getHeight());
            default:
                return null;
        }
    }

    private final void clearState() {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public final int orientation() {
        // Mode 0 reports the session's sensor orientation. Both bitmap modes report 0.
        switch (mode) {
            case 0:
                return ((Camera2Session) source).sensorOrientation;
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final boolean isDistanceValid() {
        switch (mode) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final boolean hasBitmap() {
        // True exactly in the modes where getBitmap returns the source bitmap.
        switch (mode) {
            case 0:
                return false;
            case 1:
                return true;
            default:
                return true;
        }
    }

    private final void resetMode() {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean hasJPEG() {
        switch (mode) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                return false;
        }
    }
}
