/*
 * Runnable that cuts a square from a preview frame's encoded bytes and posts it in a
 * PreviewFrameTask to the owner's callbackHandler. The task also carries the camera, start time,
 * frame size, full bytes, crop rectangle and mirrored flag.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Handler;

import java.io.IOException;

import p.niska.reflection.CommonCamera;
import wc.i_2;

public final class RegionDecodeTask implements Runnable {
    public final CommonCamera camera;
    public final byte[] jpegData;
    public final boolean mirrored;
    public final int offset;
    public final FocusCamera owner;
    public final Resolution previewSize;

    public RegionDecodeTask(FocusCamera focusCamera, int i, Resolution resolution, byte[] bArr, CommonCamera commonCamera, boolean z) {
        this.owner = focusCamera;
        this.offset = i;
        this.previewSize = resolution;
        this.jpegData = bArr;
        this.camera = commonCamera;
        this.mirrored = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        i_2.f("this$0", this.owner);
        i_2.f("$camera", this.camera);
        ThreadPriorityHelper.saveThreadPriority();
        long currentTimeMillis = System.currentTimeMillis();
        // The square's side is the frame height. At display orientation 90 it starts offset pixels
        // from the left edge; otherwise it ends offset pixels from the right. Example: 1920x1080
        // with offset 100 gives (100,0,1180,1080) at 90 and (740,0,1820,1080) otherwise.
        int i = this.owner.displayOrientation;
        int i2 = this.offset;
        Resolution resolution = this.previewSize;
        Rect rect = i == 90 ? new Rect(i2, 0, resolution.height + i2, resolution.height) : new Rect(resolution.width - i2 - resolution.height, 0, resolution.width - i2, resolution.height);
        byte[] bArr = this.jpegData;
        BitmapRegionDecoder bitmapRegionDecoder = null;
        try {
            bitmapRegionDecoder = BitmapRegionDecoder.newInstance(bArr, 0, bArr.length, true);
        } catch (IOException unused) {
            ThreadPriorityHelper.restoreThreadPriority();
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        options.inPreferQualityOverSpeed = false;
        options.inScaled = false;
        i_2.c(bitmapRegionDecoder);
        Bitmap decodeRegion = bitmapRegionDecoder.decodeRegion(rect, options);
        bitmapRegionDecoder.recycle();
        // Without a handler the decoded crop is not delivered, but priority is still restored.
        Handler handler = this.owner.callbackHandler;
        if (handler != null) {
            handler.post(new PreviewFrameTask(this.owner, this.camera, currentTimeMillis, this.previewSize, bArr, decodeRegion, rect, this.mirrored));
        }
        ThreadPriorityHelper.restoreThreadPriority();
    }
}
