package app.camera;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.runner.TaskRunnable;
import presenter.SubscriptionPresenter;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.ProcessorListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Camera state and entry points; every operation here posts its work to `handler` rather than
 * running on the caller's thread.
 */
public final class CameraController2 {

    public static final HandlerThread cameraThread;

    public static boolean enabled = false;
    public SubscriptionPresenter prefs;
    public CameraFeatureControl previewOverlay;
    public Context context;
    public HandlerThread thread;
    public Handler handler;
    public ProcessorListener cameraHolder;

    public float zoomStart = 0.0f;
    public float zoomEnd = 0.0f;
    public Handler callbackHandler;

    public CameraPreviewView sizeListener;
    public CameraScanner cameraSession;

    public CameraController renderer;

    static {
        String str = CameraController2.class.getSimpleName();
        cameraThread = new HandlerThread(str);
    }

    /**
     * With sync true, the caller waits on the posted task but still returns if the 500 ms pass
     * without a release. Any throwable, including an interrupt while waiting, is rethrown
     * unchecked.
     */
    public final void closeCamera(boolean sync) {
        try {
            final Handler handler = this.handler;
            if (sync) {
                final Semaphore semaphore = new Semaphore(0);
                handler.post(new TaskRunnable(21, this, semaphore));
                // waits at most 500 ms for the posted task to release the semaphore
                semaphore.tryAcquire(500L, TimeUnit.MILLISECONDS);
            } else {
                handler.post(new PreviewTask(this, 5));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Asynchronous: this returns before the posted task runs.
     */
    public final void stopPreview() {
        Handler handler = this.handler;
        handler.post(new PreviewTask(this, 3));
    }

    /** Asynchronous: pauses and resumes the running camera on `handler` (PreviewTask case 0). */
    public final void restart() {
        handler.post(new PreviewTask(this, 0));
    }

    /**
     * Asynchronous: the scan screen's camera feature becomes the preview overlay, and the running
     * session's frame limiter, on `handler` (TaskRunnable kind 19).
     */
    public final void setMode(CameraFeatureControl mode) {
        handler.post(new TaskRunnable(19, this, mode));
    }

    /**
     * All four arguments must be non-null. The work runs later on `handler`.
     */
    public final void applySettings(String vendor, CameraConfig settings, String focus, AtomicBoolean activateState) {
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(focus, "focus");
        Intrinsics.checkNotNullParameter(activateState, "activateState");
        this.handler.post(new CameraTask2(activateState, this, vendor, settings, focus));
    }

    /**
     * Recomputes the scanner's min, max and optimum around the current frame index. keepFrame
     * skips both the throttle and the index advance. focusStep counts every call, including
     * throttled ones that return early.
     */
    public final void updateExposureBracket(boolean throttled, boolean keepFrame) {
        CameraDefaults.focusStep++;
        // a throttled call only goes on once lastState has reached 2
        if (!keepFrame && throttled && ++CameraDefaults.lastState < 2) {
            return;
        }
        CameraScanner scanner = this.cameraSession;
        Intrinsics.checkNotNull(scanner);
        Resolution captureSize = scanner.captureSize;
        Intrinsics.checkNotNull(captureSize);
        // Example: capture width 4000 and preview width 1000 give step 16. frameIndex 2 then gives
        // low 482, high 498 and mid 490, so minV ≈ 0.984, maxV ≈ 1.016 and optV 490.
        float scaled = (float) captureSize.width * 4;
        CameraScanner scanner1 = this.cameraSession;
        Intrinsics.checkNotNull(scanner1);
        Resolution previewSize = scanner1.previewSize;
        Intrinsics.checkNotNull(previewSize);
        float step = scaled / previewSize.width;
        float base = 450;
        int frameIndex = CameraDefaults.frameIndex;
        float low = frameIndex * step + base;
        float high = step * (frameIndex + 1) + base;
        float mid = (low + high) / 2;
        CameraScanner scanner2 = this.cameraSession;
        Intrinsics.checkNotNull(scanner2);
        Float minV = low / mid;
        scanner2.setting.minV = minV;
        CameraScanner scanner3 = this.cameraSession;
        Intrinsics.checkNotNull(scanner3);
        Float maxV = high / mid;
        scanner3.setting.maxV = maxV;
        CameraScanner scanner4 = this.cameraSession;
        Intrinsics.checkNotNull(scanner4);
        Integer optV = (int) mid;
        scanner4.setting.optV = optV;
        CameraScanner scanner5 = this.cameraSession;
        Intrinsics.checkNotNull(scanner5);
        scanner5.updateConfig();
        if (!keepFrame) {
            CameraDefaults.frameIndex += CameraDefaults.counter;
        }
        // Because this resets to 0, every second throttled call gets through.
        CameraDefaults.lastState = 0;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
