/*
 * Wraps an already decoded bitmap and its source bytes as an ImageHolder, taking focus and
 * orientation from the FocusCamera result it was built for. The constructor records decode time
 * against a start stamp the caller supplies. Stride, level and raw accessors return zero or null
 * because only the bitmap and byte array are carried. close() recycles the bitmap, so getBitmap
 * and hasBitmap should not be relied on after it.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.DngCreator;
import android.media.Image;

import java.nio.ByteBuffer;

import niska.sdk.internal.ImageHolder;

public final class BitmapImageHolder implements ImageHolder {
  public final Resolution size;

  public final byte[] data;

  public final Bitmap bitmap;

  public final Rect jpegRegion;

  public final FocusCamera result;

  public final boolean distanceValid;

  public final int decodeDuration;

  public BitmapImageHolder(long start, Resolution size, byte[] data, Bitmap bitmap, Rect jpegRegion, FocusCamera result, boolean distanceValid) {
    super();
    this.size = size;
    this.data = data;
    this.bitmap = bitmap;
    this.jpegRegion = jpegRegion;
    this.result = result;
    this.distanceValid = distanceValid;
    // Milliseconds from the caller's start stamp to construction, narrowed to int. For example,
    // start 1000 and now 1042 give 42, so start must come from currentTimeMillis.
    this.decodeDuration = (int)(System.currentTimeMillis() - start);
  }

  @Override
  public double getFocus() {
    // A nonzero saved lens position wins; only zero falls back to diopter. For example,
    // savedLensPosition 0 and diopter 3.5 give 3.5.
    return result.savedLensPosition != 0 ? (double)result.savedLensPosition : result.diopter;
  }

  @Override
  public int orientation() {
    return result.displayOrientation;
  }

  @Override
  public Resolution getSize() {
    // square size taken from the source height
    int height = size.height;
    // The stored width is ignored, so getWidth and getHeight both report size.height. For example,
    // 1920x1080 becomes 1080x1080.
    return new Resolution(height, height);
  }

  @Override
  public byte[] getSrc() {
    return data;
  }

  @Override
  public boolean isRaw() {
    return false;
  }

  @Override
  public boolean hasJPEG() {
    return false;
  }

  @Override
  public boolean hasBitmap() {
    return true;
  }

  @Override
  public Bitmap getBitmap() {
    return bitmap;
  }

  @Override
  public int getDecodeDuration() {
    return decodeDuration;
  }

  @Override
  public int getCaptureDuration() {
    return 0;
  }

  @Override
  public int getRawType() {
    return 0;
  }

  @Override
  public int getWhiteLevel() {
    return 0;
  }

  @Override
  public int getBufferStride() {
    return 0;
  }

  @Override
  public int getUbufferStride() {
    return 0;
  }

  @Override
  public int getVbufferStride() {
    return 0;
  }

  @Override
  public int getBlackLevel() {
    return 0;
  }

  @Override
  public int getUPixelStride() {
    return 0;
  }

  @Override
  public int getYPixelStride() {
    return 0;
  }

  @Override
  public int getVPixelStride() {
    return 0;
  }

  @Override
  public Rect getJpegDecodeRegion() {
    return jpegRegion;
  }

  @Override
  public DngCreator getDngCreator() {
    return null;
  }

  @Override
  public boolean isDistanceValid() {
    return distanceValid;
  }

  @Override
  public int getWidth() {
    return getSize().width;
  }

  @Override
  public int getHeight() {
    return getSize().height;
  }

  @Override
  public Image getImage() {
    return null;
  }

  @Override
  public Image getSrcImage() {
    return null;
  }

  @Override
  public Image getDngImage() {
    return null;
  }

  @Override
  public ByteBuffer getBuffer() {
    // The wrapped buffer shares the data array, so writes through it change data.
    return ByteBuffer.wrap(data);
  }

  @Override
  public ByteBuffer getUVBuffer() {
    return null;
  }

  @Override
  public ByteBuffer getVBuffer() {
    return null;
  }

  @Override
  public void sync() {
  }

  @Override
  public void close() {
    // The bitmap field keeps pointing at the recycled bitmap after this call.
    bitmap.recycle();
  }
}
