package app.camera;

import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.ScanParams;

/**
 * Posted to the UI thread by MarkResultTask in detect mode when a code was read but no mark was
 * detected: the code read (the mark number, else the barcode id) goes to the fragment as a
 * message.
 */
public final class ResultRunnable implements Runnable {
    public final AbstractCameraFragment fragment;
    public final ScanParams info;

    public ResultRunnable(AbstractCameraFragment fragment, ScanParams info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.showMessage(this.info.markNo != null ? this.info.markNo : this.info.barcodeID);
    }
}
