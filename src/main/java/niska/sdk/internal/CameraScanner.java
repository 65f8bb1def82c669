package niska.sdk.internal;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.camera.CameraConfig;
import app.camera.CameraController;
import app.camera.CameraFeatureControl;
import app.camera.CameraTask2;
import app.camera.ControlAction;
import app.camera.OutputDispatchTask;
import app.camera.PreviewSizeBase;
import app.camera.Resolution;
import app.common.AppContextHolder;
import app.sytetix.task.TaskRunnable;

import future.ImageFuture;
import kotlin.jvm.internal.Ref;
import presenter.SubscriptionPresenter;

/**
 * One scan session: it owns the camera back end (camera), hands its frames to the native
 * processor on the worker pool and posts each output to the UI listener (callback). The
 * task classes in app.camera and app.sytetix.task read and write its state fields directly.
 */
public class CameraScanner implements SensorEventListener {
    private static final String TAG = "CameraScanner";
    /** How long a frame waits in pendingTasks once scheduleTimeout has started the timer. */
    private static final long FRAME_TIMEOUT_MS = 500L;

    /** The camera thread's handler and the main thread's handler. */
    public final Handler handler;
    public final Handler mainHandler;
    /** Device vendor or profile name, passed to the processor's configuration. */
    public final String vendor;
    public final CameraConfig setting;

    public CameraController camera;
    public ProcessorListener callback;
    public CameraFeatureControl frameLimiter;
    public JNIProccessor processor;

    public Resolution captureSize;
    public Resolution previewSize;
    public Resolution resolution;
    /** Factor of the still capture over the preview, used for the crop region. */
    public int captureScale = 1;
    /** Horizontal centre of the scan window, as a fraction of the frame width. */
    public double centerRatio = 0.5;
    public float yFactor;
    public double markSize;

    public final ThreadPoolExecutor cameraExecutor =
            new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    public final ExecutorService workerExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService camera2Executor = Executors.newSingleThreadExecutor();
    public final SensorManager sensorManager;

    public boolean calibrated;
    public boolean supported = true;
    public volatile boolean processing;
    public boolean refocusPending;
    public boolean frameTooSoon;
    public boolean timerStarted;
    public boolean lastDarkMode;
    public boolean running;
    public boolean released;
    public boolean paused;
    public final LinkedList<Runnable> pendingTasks = new LinkedList<>();
    /** Counts of this session's events; CameraTask2 hands it on to the controller. */
    public final SubscriptionPresenter stats = new SubscriptionPresenter();

    public float exposureTime;
    public int iso;

    public CameraScanner(Handler handler, Handler mainHandler, String vendor, CameraConfig setting) {
        this.handler = handler;
        this.mainHandler = mainHandler;
        this.vendor = vendor;
        this.setting = setting;
        this.processor = JNIProccessor.getInstance();
        Reference contextRef = AppContextHolder.contextRef;
        Context context = contextRef != null ? (Context) contextRef.get() : null;
        this.sensorManager = context != null ? (SensorManager) context.getSystemService(Context.SENSOR_SERVICE) : null;
        registerCallbacks();
    }

    public final double getCenterRatio() {
        return centerRatio;
    }

    /** Logs a camera failure and stops taking frames until the camera is restarted. */
    public void handleError(Throwable error) {
        Log.e(TAG, "camera error", error);
        released = true;
        processing = false;
    }

    public void onError(Exception error) {
        handleError(error);
    }

    /**
     * Picks the largest capture size and the largest preview size with the same aspect ratio
     * (any preview size when none matches), then pushes them to the processor.
     */
    public void configureSizes(PreviewSizeBase sizes) {
        Resolution capture = null;
        for (Object item : sizes.getSizes()) {
            Resolution size = (Resolution) item;
            if (capture == null || size.width * size.height > capture.width * capture.height) {
                capture = size;
            }
        }
        Resolution preview = null;
        boolean matched = false;
        ArrayList previewSizes = sizes.getPreviewSizes();
        for (Object item : previewSizes) {
            Resolution size = (Resolution) item;
            boolean sameRatio = capture != null && (long) size.width * capture.height == (long) size.height * capture.width;
            if (preview == null || (sameRatio && !matched)
                    || (sameRatio == matched && size.width * size.height > preview.width * preview.height)) {
                preview = size;
                matched = sameRatio;
            }
        }
        captureSize = capture;
        previewSize = preview;
        resolution = preview;
        if (capture != null && preview != null && preview.width > 0) {
            captureScale = Math.max(1, capture.width / preview.width);
        }
        updateConfig();
    }

    /** Copies the session's sizes and settings into the processor's configuration. */
    public void updateConfig() {
        JNIProccessor proc = processor;
        if (proc == null) {
            return;
        }
        JNIProccessor.ProcessorConfig config = proc.mConfig;
        if (previewSize != null) {
            config.previewWidth = previewSize.width;
            config.previewHeight = previewSize.height;
        }
        if (captureSize != null) {
            config.captureWidth = captureSize.width;
            config.captureHeight = captureSize.height;
        }
        config.captureScale = captureScale;
        config.centerRatio = centerRatio;
        config.vender = vendor;
        config.supported = supported;
        proc._10();
    }

    /**
     * Takes one preview frame. While a frame is being processed, or after release or pause,
     * the frame is closed at once; otherwise it is processed on the worker pool and the action
     * goes back to the camera thread (TaskRunnable 16, or 17 on failure).
     */
    public void processFrame(ImageHolder frame, CameraController controller) {
        if (processing || released || paused || workerExecutor.isShutdown()) {
            frame.close();
            return;
        }
        processing = true;
        // A legacy preview frame (its buffer) is measured as it is processed (ImageProcessTask); a
        // camera2 frame's luma is measured on the camera2 pool (FrameProcessTask) while the worker
        // waits for that metering, which may step the exposure. The scanner uses the back camera.
        boolean allowDark = setting != null && setting.disableExposure;
        if (frame instanceof app.camera.CameraFrameHolder) {
            byte[] data = ((app.camera.CameraFrameHolder) frame).buffer;
            workerExecutor.submit(new app.camera.ImageProcessTask(null, this, data, frame, false, allowDark, frame, controller));
            return;
        }
        java.nio.ByteBuffer luma = frame.getBuffer();
        b9.t_2 metering = new b9.t_2();
        if (luma != null) {
            byte[] data = new byte[luma.remaining()];
            luma.duplicate().get(data);
            camera2Executor.submit(new app.camera.FrameProcessTask(metering, this, data, frame.getWidth(), frame.getHeight()));
        } else {
            metering.l(new app.camera.ExposureMetering(app.camera.ChangeKind.Keep, TARGET_BRIGHTNESS));
        }
        workerExecutor.submit(new app.camera.ImageProcessTask(metering, this, null, frame, false, allowDark, frame, controller));
    }

    /** The mean luma that the preview's exposure is steered to (ImageProcessTask adjusts 20 off it). */
    private static final int TARGET_BRIGHTNESS = 190;
    /** The last frame's metering, which an exposure step (processPreview) applies. */
    public app.camera.ExposureMetering exposureMetering;

    /**
     * The mean luma of the width x height luma plane at the start of data: Positive (raise the
     * exposure) below the target, Negative above it, Keep at it.
     */
    public app.camera.ExposureMetering measureBrightness(int width, int height, byte[] data) {
        int count = Math.min(Math.max(width, 0) * Math.max(height, 0), data.length);
        long sum = 0;
        for (int i = 0; i < count; i++) {
            sum += data[i] & 0xff;
        }
        int average = count > 0 ? (int) (sum / count) : 0;
        app.camera.ChangeKind direction = average < TARGET_BRIGHTNESS ? app.camera.ChangeKind.Positive
                : average > TARGET_BRIGHTNESS ? app.camera.ChangeKind.Negative : app.camera.ChangeKind.Keep;
        exposureMetering = new app.camera.ExposureMetering(direction, average);
        return exposureMetering;
    }

    /**
     * Runs the processor on a preview frame, first stepping the camera's exposure by the frame's
     * metering on the camera thread when adjustExposure is set. A frame it judged (a mark, or a
     * status such as TooDark) is reported as a result; any other is only handed on. A frame that
     * asks for a photo switches the camera to a still capture.
     */
    public ControlAction processPreview(ImageHolder frame, boolean adjustExposure) {
        app.camera.ExposureMetering metering = exposureMetering;
        CameraController controller = camera;
        if (adjustExposure && metering != null && controller != null) {
            handler.post(() -> {
                try {
                    controller.applyRequest(metering);
                } catch (Exception error) {
                    Log.w(TAG, "exposure step failed", error);
                }
            });
        }
        JNIProccessor.ProcessorOutput output = processor._1(frame, false, false);
        frame.close();
        if (output == null) {
            return ControlAction.Continue;
        }
        dispatch(output, output.markDetected || output.markStatus != null ? 1 : 2);
        return output.capturePhoto ? ControlAction.SwithMode : ControlAction.Continue;
    }

    /**
     * Waits on the worker pool for a still capture. In reject mode (the drawer's Retry toggle) it is
     * saved for the frame upload (CameraTask2), under the processor's backup file name and folder
     * prefixes, named as the old SDK's createFileNameForSavingImage named a saved image; otherwise it
     * is processed (TaskRunnable 19).
     */
    public void submitCapture(ImageFuture future, CameraController controller) {
        if (JNIProccessor.getIsRejectMode()) {
            Ref.ObjectRef<String> path = new Ref.ObjectRef<>();
            path.element = new File(processor.getExternalFolder(), processor.getBackupFilenamePrefix() + "_app_" + System.currentTimeMillis() + ".jpeg").getPath();
            workerExecutor.submit(new CameraTask2(future, path, this, controller, processor.getBackupFolderNamePrefix()));
            return;
        }
        workerExecutor.submit(new TaskRunnable(future, this, controller, 19));
    }

    /** Runs the processor on a still capture and reports its full output. */
    public ControlAction processCapture(ImageHolder frame, CameraController controller) {
        JNIProccessor.ProcessorOutput output = processor._1(frame, false, true);
        frame.close();
        if (output == null) {
            return ControlAction.Stop;
        }
        dispatch(output, 0);
        return output.markDetected ? ControlAction.Stop : ControlAction.SwithMode;
    }

    /**
     * Posts the output to the listener: kind 0 reports a still capture's result, 1 a judged preview
     * frame's, 2 only hands a preview output on.
     */
    private void dispatch(JNIProccessor.ProcessorOutput output, int kind) {
        if (output.supported != null) {
            supported = output.supported;
        }
        if (output.calibrated != null) {
            calibrated = output.calibrated;
        }
        if (output.markSize > 0) {
            markSize = output.markSize;
        }
        if (kind != 0) {
            onPreviewOutput(output);
        }
        Ref.ObjectRef outputRef = new Ref.ObjectRef();
        outputRef.element = output;
        mainHandler.post(new OutputDispatchTask(this, outputRef, kind));
    }

    /**
     * Starts the frame timer: frames queued in pendingTasks meanwhile run when it fires, and the
     * next frame then counts as too soon to wait again.
     */
    public void scheduleTimeout() {
        timerStarted = true;
        frameTooSoon = false;
        handler.postDelayed(() -> {
            timerStarted = false;
            frameTooSoon = true;
            while (!pendingTasks.isEmpty()) {
                pendingTasks.removeFirst().run();
            }
        }, FRAME_TIMEOUT_MS);
    }

    public void pause() {
        paused = true;
        processing = false;
        if (camera != null) {
            camera.pause();
        }
    }

    /**
     * Records the exposure of the last capture; an ISO above 1200 counts as a dark scene, the
     * same bound at which the scan page shows its too-dark hint.
     */
    public void setIsoAndExposure(float exposureTime, float zoom, int iso) {
        this.exposureTime = exposureTime;
        this.iso = iso;
        this.lastDarkMode = iso > 1200;
        if (callback instanceof ScanResultHandler) {
            ((ScanResultHandler) callback).fragment.exposureValue = String.valueOf(iso);
        }
    }

    /** Shifts the preview so that the scan window's centre (centerRatio) sits in the middle. */
    public Matrix createTransformForSize(Resolution size) {
        Matrix matrix = new Matrix();
        matrix.setTranslate((float) ((0.5 - centerRatio) * size.width), 0f);
        matrix.postScale(scaleFactor, scaleFactor, size.width / 2f, size.height / 2f);
        return matrix;
    }

    /**
     * The square scan window of the active array, centred at centerRatio of its width: the full
     * height for metering, half of it for focus.
     */
    public Rect meteringRegion(Rect active, boolean metering) {
        int side = metering ? active.height() : active.height() / 2;
        int centerX = active.left + (int) (active.width() * centerRatio);
        int left = Math.max(active.left, Math.min(centerX - side / 2, active.right - side));
        int top = active.centerY() - side / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The scanner registers for no sensor itself; listeners are removed when it stops.
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Pinch zoom of the preview (ScaleListener through SettingsUpdateTask kind 1): createTransformForSize scales by it. */
    public float scaleFactor = 1.0f;
    /** The processor's optimal pixel size after its zoom was last set (SettingsUpdateTask kind 0). */
    public int calculatedPixel;
    /** The last ControlTask queued by a default-zoom update, cancelled by the next one. */
    public Future pendingTask;
    /** When the current glare streak began (0: none) and when a frame was last rejected as dark. */
    public long pending;
    public long lastRejectTime;
    /** True while preview frames come back too dark (the processor's TooDark status). */
    public boolean darkMode;

    /**
     * A preview frame's output: the dark state follows it, and the overlay's blur ring shows its
     * edge blur (BlurTask 0) or, for a sharp frame, stays full (BlurTask 1).
     */
    private void onPreviewOutput(JNIProccessor.ProcessorOutput output) {
        darkMode = "TooDark".equals(output.markStatus);
        mainHandler.post(new app.camera.BlurTask(this, output, output.edgeBlur ? 0 : 1));
    }

    /**
     * The session is the processor's reference-square callback (held weakly by it) and its
     * configuration's current session (CameraConfig.isPaused).
     */
    private void registerCallbacks() {
        if (setting != null) {
            setting.session = this;
        }
        if (processor != null) {
            processor.callbackRef = new java.lang.ref.WeakReference<Object>(referenceCallback);
        }
    }

    /**
     * A reference square from the processor: its glare timing is tracked on the camera thread
     * (AlignmentResultTask variant 0) and the alignment guide and hint follow it on the main thread
     * (variant 1).
     */
    public final JNIProccessor.Callback referenceCallback = new JNIProccessor.Callback() {
        @Override
        public void onReferenceSquareDetected(JNIProccessor.ReferenceResult result) {
            handler.post(new app.camera.AlignmentResultTask(result, CameraScanner.this));
            mainHandler.post(new app.camera.AlignmentResultTask(CameraScanner.this, result));
        }
    };

    /**
     * Glare has lasted too long: the camera's auto focus is switched off and on again (pause and
     * resume), and the tips show that it is focusing (ControlTask 16).
     */
    public void triggerRefocus() {
        CameraController controller = camera;
        if (controller != null) {
            controller.pause();
            controller.resume();
        }
        mainHandler.post(new app.camera.ControlTask(this, 16));
    }
}
