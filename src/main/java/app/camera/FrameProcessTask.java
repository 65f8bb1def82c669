/*
 * Runnable that asks a CameraScanner to measure the brightness of one preview frame of the given
 * width and height. It then passes the resulting ExposureMetering to the callback, on whatever
 * thread runs it.
 */
package app.camera;

import niska.sdk.internal.CameraScanner;

public final class FrameProcessTask implements Runnable {
    public final b9.t_2 callback;
    public final CameraScanner processor;
    public final byte[] data;
    public final int previewWidth;
    public final int previewHeight;

    public FrameProcessTask(b9.t_2 callback, CameraScanner processor, byte[] data, int previewWidth, int previewHeight) {
        this.callback = callback;
        this.processor = processor;
        this.data = data;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    @Override
    public final void run() {
        CameraScanner scanner = this.processor;
        wc.i_2.f("this$0", scanner);
        byte[] data = this.data;
        wc.i_2.f("$array", data);
        ExposureMetering metering = scanner.measureBrightness(previewWidth, previewHeight, data);
        // The callback receives the metering once measureBrightness returns.
        callback.l(metering);
    }
}
