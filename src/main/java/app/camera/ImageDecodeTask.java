/*
 * Runnable with two modes that share one set of fields. Mode 0, built from a fragment, reports a
 * saved file with its folder and ratio to the fragment's onFileSaved. Mode 1, built from a
 * captured Image, copies the image's encoded bytes and decodes at full size only the crop
 * rectangle held in the passed ObjectRef. It wraps the result in a CapturedImage and posts a
 * HolderPollTask to the session's callbackHandler. That task gets mode 1 with the image, or mode 0
 * with an empty holder when decoding can't start.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;

import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;

import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.Camera2Session;
import wc.i_2;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ImageDecodeTask implements Runnable {
    public final int variant;
    /**
     * Holds the folder String in mode 0 and the ObjectRef with the crop Rect in mode 1; source and
     * target likewise hold the fragment and file name, or the Image and session.
     */
    public final Serializable folder;
    public final double sampleRatio;
    public final Object source;
    public final Object target;

    public ImageDecodeTask(AbstractCameraFragment abstractCameraFragment, String str, String str2, double d) {
        this.variant = 0;
        this.source = abstractCameraFragment;
        this.target = str;
        this.folder = str2;
        this.sampleRatio = d;
    }

    public ImageDecodeTask(Image image, Camera2Session camera2Session, ObjectRef resultHolder, double d, double d2, Resolution resolution) {
        this.variant = 1;
        this.source = image;
        this.target = camera2Session;
        this.folder = resultHolder;
        this.sampleRatio = d2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                AbstractCameraFragment abstractCameraFragment = (AbstractCameraFragment) this.source;
                i_2.f("this$0", abstractCameraFragment);
                String str = (String) this.target;
                i_2.f("$file", str);
                String str2 = (String) this.folder;
                i_2.f("$folder", str2);
                abstractCameraFragment.onFileSaved(str, str2, this.sampleRatio);
                return;
            default:
                Camera2Session camera2Session = (Camera2Session) this.target;
                i_2.f("this$0", camera2Session);
                ObjectRef resultHolder = (ObjectRef) this.folder;
                // Paired with restoreThreadPriority on both normal exit paths below, each time
                // before the result is posted.
                ThreadPriorityHelper.saveThreadPriority();
                long currentTimeMillis = System.currentTimeMillis();
                Image image = (Image) this.source;
                // The first plane's remaining bytes are copied into an array, which the decoder
                // reads as encoded image data.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bArr = new byte[buffer.remaining()];
                buffer.get(bArr);
                BitmapRegionDecoder bitmapRegionDecoder = null;
                // A new holder carries the result to the callback, separate from resultHolder,
                // whose element is the crop rectangle.
                ObjectRef resultHolder2 = new ObjectRef();
                try {
                    bitmapRegionDecoder = BitmapRegionDecoder.newInstance(bArr, 0, bArr.length, true);
                } catch (IOException unused) {
                }
                // Without a decoder, as when the JPEG dimensions differ from the Image's, an empty
                // holder is posted as HolderPollTask mode 0 and no crop is decoded.
                if (bitmapRegionDecoder == null || bitmapRegionDecoder.getWidth() != image.getWidth() || bitmapRegionDecoder.getHeight() != image.getHeight()) {
                    ThreadPriorityHelper.restoreThreadPriority();
                    Handler handler = camera2Session.callbackHandler;
                    if (handler != null) {
                        handler.post(new HolderPollTask(camera2Session, resultHolder2, 0));
                        return;
                    }
                    return;
                }
                bitmapRegionDecoder.getWidth();
                bitmapRegionDecoder.getHeight();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Sample size 1 and no scaling decode the crop at its full pixel size.
                options.inSampleSize = 1;
                options.inJustDecodeBounds = false;
                options.inPreferQualityOverSpeed = false;
                options.inScaled = false;
                // The crop rectangle is read from resultHolder.element and must be a Rect.
                Bitmap decodeRegion = bitmapRegionDecoder.decodeRegion((Rect) resultHolder.element, options);
                // The decoder is freed right after its one use; the decoded Bitmap is separate
                // from it.
                bitmapRegionDecoder.recycle();
                // CapturedImage keeps the Image, raw bytes, buffer and cropped Bitmap together
                // with the capture start time and the sampleRatio.
                resultHolder2.element = new CapturedImage(currentTimeMillis, image, camera2Session, bArr, this.sampleRatio, buffer, decodeRegion, resultHolder);
                ThreadPriorityHelper.restoreThreadPriority();
                Handler handler2 = camera2Session.callbackHandler;
                if (handler2 != null) {
                    // With no callbackHandler the result is not delivered anywhere.
                    handler2.post(new HolderPollTask(camera2Session, resultHolder2, 1));
                    return;
                }
                return;
        }
    }
}
