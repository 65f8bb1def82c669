/*
 * Runnable that turns one preview frame into a BitmapImageHolder and wraps it in an already
 * completed ImageFuture. It submits the future to the FocusCamera's CameraScanner and then returns
 * a preview buffer to the camera. All frame data is captured at construction and used unchanged
 * when run executes.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import future.ImageFuture;
import p.niska.reflection.CommonCamera;
import niska.sdk.internal.CameraScanner;

public final class PreviewFrameTask implements Runnable {
    public final CommonCamera camera;
    public final Bitmap bitmap;
    public final Rect bounds;
    public final byte[] buffer;
    public final boolean enabled;
    public final FocusCamera owner;
    public final Resolution previewConfig;
    public final long timestamp;

    /**
     * The parameters map one to one onto fields: timestamp, resolution, raw frame bytes, bitmap,
     * bounds and the enabled flag, which run passes to the holder as its last argument.
     */
    public PreviewFrameTask(FocusCamera cameraHolder, CommonCamera camera, long timestamp, Resolution resolution, byte[] bArr, Bitmap bitmap, Rect rect, boolean z) {
        this.owner = cameraHolder;
        this.camera = camera;
        this.timestamp = timestamp;
        this.previewConfig = resolution;
        this.buffer = bArr;
        this.bitmap = bitmap;
        this.bounds = rect;
        this.enabled = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FocusCamera cameraHolder = this.owner;
        wc.i_2.f("this$0", cameraHolder);
        CommonCamera commonCamera = this.camera;
        wc.i_2.f("$camera", commonCamera);
        Rect bounds = this.bounds;
        Bitmap bitmap = this.bitmap;
        boolean shouldCropBitmap = this.enabled;
        long timestampMs = this.timestamp;
        Resolution resolution2 = this.previewConfig;
        byte[] frameBytes = this.buffer;
        BitmapImageHolder bitmapHolder = new BitmapImageHolder(timestampMs, resolution2, frameBytes, bitmap, bounds, cameraHolder, shouldCropBitmap);

        // The future already holds its result when submitCapture receives it.
        ImageFuture imageFuture = new ImageFuture();
        imageFuture.setResult(bitmapHolder);

        CameraScanner cameraScanner = cameraHolder.camera;
        wc.i_2.c(cameraScanner);

        cameraScanner.submitCapture(imageFuture, cameraHolder);

        // The buffer is returned only after submitCapture returns. If submitCapture throws, previewBuffer is
        // not handed back to the camera.
        commonCamera.addCallbackBuffer(cameraHolder.previewBuffer);
    }
}
