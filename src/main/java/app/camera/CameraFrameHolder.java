/*
 * Presents a camera frame byte array as an ImageHolder, choosing its behaviour from kind. Kinds 0
 * and 1 act the same: they report the scanner's capture size and wrap the buffer. Any other kind
 * is a preview frame. It reports the preview size and a stride padded to 16, and on close it hands
 * its buffer back to the owner's camera2 for reuse. Most accessors return the same constant
 * whatever the kind. Size and stride lookups require owner.camera and its sizes to be non-null.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.DngCreator;
import android.media.Image;

import java.nio.ByteBuffer;

import p.niska.reflection.CommonCamera;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.ImageHolder;
import kotlin.jvm.internal.Intrinsics;

public final class CameraFrameHolder implements ImageHolder {
  /**
   * 0 and 1 select capture-size behaviour; any other value is handled as a preview frame.
   */
  public final int kind;

  public final FocusCamera owner;

  /**
   * For preview frames this array goes back to the camera on close, so it must not be read after
   * close.
   */
  public final byte[] buffer;

  public CameraFrameHolder(FocusCamera owner, byte[] buffer, int kind) {
    super();
    this.kind = kind;
    this.owner = owner;
    this.buffer = buffer;
  }

  @Override
  public boolean isRaw() {
    switch (this.kind) {
      case 0:
        return false;
      case 1:
        return false;
      default:
        return false;
    }
  }

  @Override
  public boolean hasJPEG() {
    switch (this.kind) {
      case 0:
        return false;
      case 1:
        return false;
      default:
        return false;
    }
  }

  @Override
  public boolean hasBitmap() {
    switch (this.kind) {
      case 0:
        return false;
      case 1:
        return false;
      default:
        return false;
    }
  }

  @Override
  public double getFocus() {
    switch (this.kind) {
      case 0:
        return 0.0D;
      case 1:
        return 0.0D;
      default:
        return 0.0D;
    }
  }

  @Override
  public int orientation() {
    switch (this.kind) {
      case 0:
        // Every kind reports the owner's display orientation.
        return this.owner.displayOrientation;
      case 1:
        return this.owner.displayOrientation;
      default:
        return this.owner.displayOrientation;
    }
  }

  @Override
  public int getDecodeDuration() {
    switch (this.kind) {
      case 0:
        return 0;
      case 1:
        return 0;
      default:
        return 0;
    }
  }

  @Override
  public int getCaptureDuration() {
    switch (this.kind) {
      case 0:
        return 0;
      case 1:
        return 0;
      default:
        return 0;
    }
  }

  @Override
  public int getRawType() {
    switch (this.kind) {
      case 0:
        return 0;
      case 1:
        return 0;
      default:
        return 0;
    }
  }

  @Override
  public boolean isDistanceValid() {
    switch (this.kind) {
      case 0:
        // Every kind reports the distance as valid.
        return true;
      case 1:
        return true;
      default:
        return true;
    }
  }

  @Override
  public int getWidth() {
    // Width follows getSize, so it is the capture width for kinds 0 and 1 and the preview width
    // otherwise.
    switch (this.kind) {
      case 0:
        return this.getSize().width;
      case 1:
        return this.getSize().width;
      default:
        return this.getSize().width;
    }
  }

  @Override
  public int getHeight() {
    switch (this.kind) {
      case 0:
        return this.getSize().height;
      case 1:
        return this.getSize().height;
      default:
        return this.getSize().height;
    }
  }

  @Override
  public int getWhiteLevel() {
    switch (this.kind) {
      case 0:
        return 0;
      case 1:
        return 0;
      default:
        return 0;
    }
  }

  @Override
  public int getBufferStride() {
    switch (this.kind) {
      case 0:
        return 0;
      case 1:
        return 0;
      default:
        CameraScanner scanner = this.owner.camera;
        // The Kotlin null checks throw when the scanner or its preview size is null, instead of
        // returning a stride.
        Intrinsics.checkNotNull(scanner);
        Resolution previewSize = scanner.previewSize;
        Intrinsics.checkNotNull(previewSize);
        // preview width rounded up to a multiple of 16
        return (int) Math.ceil(previewSize.width / 16.0) * 16;
    }
  }

  @Override
  public int getUbufferStride() {
    switch (this.kind) {
      case 0:
        return 0;
      case 1:
        return 0;
      default:
        return 0;
    }
  }

  @Override
  public int getVbufferStride() {
    switch (this.kind) {
      case 0:
        return 0;
      case 1:
        return 0;
      default:
        return 0;
    }
  }

  @Override
  public int getBlackLevel() {
    switch (this.kind) {
      case 0:
        return 0;
      case 1:
        return 0;
      default:
        return 0;
    }
  }

  @Override
  public int getUPixelStride() {
    switch (this.kind) {
      case 0:
        return 0;
      case 1:
        return 0;
      default:
        return 0;
    }
  }

  @Override
  public int getYPixelStride() {
    switch (this.kind) {
      case 0:
        return 0;
      case 1:
        return 0;
      default:
        return 0;
    }
  }

  @Override
  public int getVPixelStride() {
    switch (this.kind) {
      case 0:
        return 0;
      case 1:
        return 0;
      default:
        return 0;
    }
  }

  @Override
  public Rect getJpegDecodeRegion() {
    switch (this.kind) {
      case 0:
        return null;
      case 1:
        return null;
      default:
        return null;
    }
  }

  @Override
  public DngCreator getDngCreator() {
    switch (this.kind) {
      case 0:
        return null;
      case 1:
        return null;
      default:
        return null;
    }
  }

  @Override
  public Bitmap getBitmap() {
    switch (this.kind) {
      case 0:
        return null;
      case 1:
        return null;
      default:
        return null;
    }
  }

  @Override
  public Resolution getSize() {
    switch (this.kind) {
      case 0:
        // Kinds 0 and 1 need a non-null scanner and capture size, or the checks throw.
        CameraScanner scanner = this.owner.camera;
        Intrinsics.checkNotNull(scanner);
        Resolution size = scanner.captureSize;
        Intrinsics.checkNotNull(size);
        return size;
      case 1:
        scanner = this.owner.camera;
        Intrinsics.checkNotNull(scanner);
        size = scanner.captureSize;
        Intrinsics.checkNotNull(size);
        return size;
      default:
        scanner = this.owner.camera;
        Intrinsics.checkNotNull(scanner);
        // Preview frames use previewSize, which getBufferStride also pads.
        size = scanner.previewSize;
        Intrinsics.checkNotNull(size);
        return size;
    }
  }

  @Override
  public byte[] getSrc() {
    switch (this.kind) {
      case 0:
        return null;
      case 1:
        return null;
      default:
        return null;
    }
  }

  @Override
  public Image getImage() {
    switch (this.kind) {
      case 0:
        return null;
      case 1:
        return null;
      default:
        return null;
    }
  }

  @Override
  public Image getSrcImage() {
    switch (this.kind) {
      case 0:
        return null;
      case 1:
        return null;
      default:
        return null;
    }
  }

  @Override
  public Image getDngImage() {
    switch (this.kind) {
      case 0:
        return null;
      case 1:
        return null;
      default:
        return null;
    }
  }

  @Override
  public ByteBuffer getBuffer() {
    switch (this.kind) {
      case 0:
        ByteBuffer wrapped = ByteBuffer.wrap(this.buffer);
        // wrap shares the array, so the buffer is a view of this holder's bytes.
        Intrinsics.checkNotNullExpressionValue(wrapped, "wrap(...)");
        return wrapped;
      case 1:
        wrapped = ByteBuffer.wrap(this.buffer);
        Intrinsics.checkNotNullExpressionValue(wrapped, "wrap(...)");
        return wrapped;
      default:
        byte[] data = this.buffer;
        // For preview frames a null buffer throws here rather than being wrapped.
        Intrinsics.checkNotNull(data);
        return ByteBuffer.wrap(data);
    }
  }

  @Override
  public ByteBuffer getUVBuffer() {
    switch (this.kind) {
      case 0:
        return null;
      case 1:
        return null;
      default:
        return null;
    }
  }

  @Override
  public ByteBuffer getVBuffer() {
    switch (this.kind) {
      case 0:
        return null;
      case 1:
        return null;
      default:
        return null;
    }
  }

  @Override
  public void sync() {
  }

  @Override
  public void close() {
    switch (this.kind) {
      case 0:
        return;
      case 1:
        return;
      default:
        FocusCamera owner = this.owner;
        // Once the owner is released the buffer is not handed back, so a released camera never
        // receives it.
        if (!owner.released) {
          CommonCamera camera = owner.camera2;
          if (camera != null) {
            // addCallbackBuffer returns the array to the camera so a later preview frame can fill
            // it.
            camera.addCallbackBuffer(this.buffer);
          }
        }

    }
  }
}
