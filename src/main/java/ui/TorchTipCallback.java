package ui;

/** Shows or hides the scan screen's torch tip (AbstractCameraFragment.showTorchTip decides). */
public interface TorchTipCallback {
    void onTorchTip(boolean show);
}
