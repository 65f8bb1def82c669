/*
 * Bundles a numeric tag with two object slots into one Runnable, and run() dispatches on that tag
 * to carry out a single deferred action. The actions include checking SDK and network state and
 * posting a status to an activity, building and submitting a scan report, filling a device list,
 * and releasing surfaces and textures. Others post a canvas, send an analytics hit, update or tear
 * down camera controller state, and forward camera errors. Each branch casts target and argument
 * to the types it expects, so whoever builds the runnable must pair the tag with matching objects,
 * or a ClassCastException follows when it runs.
 */
package app.runner;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import android.util.Log;

import app.ui.StatusAction;


import app.core.NetworkStatus;
import app.core.ReportService;
import app.core.SdkContext;

import app.scan.BarcodeType;
import app.scan.DebugFlags;
import app.scan.FullResult;
import app.scan.ScanStatus;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Semaphore;






import app.camera.CameraController;
import app.camera.CameraController2;
import app.camera.CameraFeatureControl;
import app.camera.CameraPreviewSurface2;
import app.camera.CameraPreviewView;
import app.camera.FocusCamera;
import app.camera.GlSinkThread;
import app.camera.PreviewSurface;
import app.camera.PreviewTarget;
import app.camera.Resolution;

import app.adapters.ItemsAdapter;
import callback.CameraCallback;
import app.parts.MultipartPart;
import presenter.SubscriptionPresenter;
import app.tracking.HitSender;

import p.niska.layout.SupportedDeviceFragment;
import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.AlignmentDeviceView;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.ScanParams;

import app.analytics.HitData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// Runs one of several deferred actions, selected by taskType.
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); 0 through 28 have explicit cases, and any other value reaches
     * the default branch, which treats target as a FocusCamera and argument as an Exception.
     */
    public final int taskType;
    /**
     * In most branches this holds the outer instance, which is why those branches check it under
     * the name "this$0".
     */
    public final Object target;
    /**
     * The captured value the branch acts on, such as a matrix, semaphore, device list or error.
     */
    public final Object argument;

    /**
     * Stores the slots in the order given: first becomes target and second becomes argument.
     */
    public TaskRunnable(int taskType, Object first, Object second) {
        this.taskType = taskType;
        this.target = first;
        this.argument = second;
    }

    /**
     * Takes its arguments in a different order: command is stored as argument, task as target, and
     * the tag comes last, so the Runnable ends up in the target slot.
     */
    public TaskRunnable(Object command, Runnable task, int i) {
        this.taskType = i;
        this.argument = command;
        this.target = task;
    }

    private final void deliverResult() {
        throw new UnsupportedOperationException("Firebase components LazySet internals");
    }

    /**
     * Both slots must be filled: target is the GL sink thread and argument is the flag that gets
     * raised.
     */
    private final void releaseTexture() {
        GlSinkThread sinkThread = (GlSinkThread) this.target;
        Ref.BooleanRef detached = (Ref.BooleanRef) this.argument;
        Intrinsics.checkNotNullParameter(sinkThread, "this$0");
        Intrinsics.checkNotNullParameter(detached, "$detached");
        // The detach, the flag write and notifyAll all happen while holding the sink thread's
        // lock, so a thread waiting on that monitor sees the flag already set when it wakes.
        synchronized (sinkThread.lock) {
            SurfaceTexture surfaceTexture = sinkThread.surfaceTexture;
            // When there is no texture the flag is still set and waiters are still notified.
            if (surfaceTexture != null) surfaceTexture.detachFromGLContext();
            detached.element = true;
            sinkThread.lock.notifyAll();
        }
    }

    /**
     * Runs exactly one branch per call; each branch reads only this runnable's two slots plus
     * static or instance state reached through them.
     */
    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                throw new UnsupportedOperationException("CameraX internals");
            }
            case 1: {
                throw new UnsupportedOperationException("ProfileInstaller internals");
            }
            case 2: {
                throw new UnsupportedOperationException("coroutine dispatcher internals");
            }
            case 3: {
                throw new UnsupportedOperationException("CameraX internals");
            }
            case 4: {
                throw new UnsupportedOperationException("CameraX internals");
            }
            case 5: {
                throw new UnsupportedOperationException("CameraX internals");
            }
            case 6: {
                throw new UnsupportedOperationException("CameraX internals");
            }
            case 7: {
                throw new UnsupportedOperationException("serial executor internals");
            }
            case 8: {
                // Reports SDK readiness to the activity as one of eight StatusAction codes: 1
                // means not initialized, 2 Terminated, 3 NoNetwork and 4 BadNetwork, 5 covers
                // every other status, and 6 to 8 come from exceptions.
                SdkContext sdkContext = (SdkContext) this.target;
                Activity callback = (Activity) this.argument;
                new Bundle();
                try {
                    if (!sdkContext.initialized) {
                        // Every status goes through runOnUiThread, so each StatusAction executes
                        // on the activity's UI thread and not on the thread running this task.
                        callback.runOnUiThread(new StatusAction(1));
                    } else {
                        ReportService api =
                                DebugFlags.client;
                        // A null client throws here and ends up in the catch below, which chooses
                        // 6, 7 or 8 from the exception message.
                        Intrinsics.checkNotNull(api);
                        NetworkStatus status = api.checkNetwork();
                        if (status == NetworkStatus.Terminated) {
                            callback.runOnUiThread(new StatusAction(2));
                        } else if (status == NetworkStatus.NoNetwork) {
                            callback.runOnUiThread(new StatusAction(3));
                        } else if (status == NetworkStatus.BadNetwork) {
                            callback.runOnUiThread(new StatusAction(4));
                        } else {
                            // The status-5 action is only queued to the UI thread, so startUp()
                            // below may begin before that action has run.
                            callback.runOnUiThread(new StatusAction(5));
                            ReportService client =
                                    DebugFlags.client;
                            if (client != null) client.startUp();
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    sw.toString();
                    // The message is lowercased with the default locale before matching; for
                    // example, "Session Terminated" becomes "session terminated" and yields
                    // StatusAction(6).
                    String error = e.getMessage();
                    if (error != null) {
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                        error = error.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(error, "toLowerCase(...)");
                    }
                    if (error != null && error.contains("terminated")) {
                        callback.runOnUiThread(new StatusAction(6));
                    } else {
                        // The message is read and lowercased again; containing "expired" yields 7,
                        // while a null message or any other text yields 8.
                        String error2 = e.getMessage();
                        if (error2 != null) {
                            Locale locale2 = Locale.getDefault();
                            Intrinsics.checkNotNullExpressionValue(locale2, "getDefault(...)");
                            error2 = error2.toLowerCase(locale2);
                            Intrinsics.checkNotNullExpressionValue(error2, "toLowerCase(...)");
                        }
                        if (error2 != null && error2.contains("expired"))
                            callback.runOnUiThread(new StatusAction(7));
                        else callback.runOnUiThread(new StatusAction(8));
                    }
                }
            }
            break;
            case 9: {
                // Builds a result bundle from the processor output, marks it according to the scan
                // status, barcode type and mark status, and submits it through the shared client.
                FullResult scanResult = (FullResult) this.target;
                Intrinsics.checkNotNullParameter(scanResult, "$result");
                DebugFlags flags = (DebugFlags) this.argument;
                Intrinsics.checkNotNullParameter(flags, "this$0");
                ReportService api = DebugFlags.client;
                ScanParams scanParams = scanResult.info;
                JNIProccessor.ProcessorOutput output = scanParams.internal;
                try {
                    // With no client the bundle stays null, which is why every put below is
                    // guarded.
                    Bundle bundle2 = api != null ? api.buildResult(output, false) : null;
                    // For NotActivated results, an inactive output is marked not-activated with
                    // result "-3"; otherwise it is marked not-support with result "-5".
                    if (scanResult.result == ScanStatus.NotActivated) {
                        if (output.inactive) {
                            if (bundle2 != null)
                                bundle2.putString("mark-not-activated", "1");
                            if (bundle2 != null) bundle2.putString("result", "-3");
                        } else {
                            if (bundle2 != null) bundle2.putString("mark-not-support", "1");
                            if (bundle2 != null) bundle2.putString("result", "-5");
                        }
                    }
                    if (scanParams.hasSubId) {
                        String subId = scanParams.baseInfo.barcodeSubID;
                        if (subId != null) {
                            subId.length();
                        }
                    }
                    // Hands the output's UUID to the processor singleton before the thumbnail is
                    // attached and the report is sent.
                    JNIProccessor.getInstance()._14(output.getUUID());
                    if (DebugFlags.client != null) {
                        // If buildResult returned null while a client exists, this check throws,
                        // and the catch at the end of the branch logs it, so nothing is submitted.
                        Intrinsics.checkNotNull(bundle2);
                        ReportService.putThumbnail(output, bundle2);
                    }
                    // && binds tighter than ||. Either a "NotSyteTix" mark without
                    // notAuthenticate, or any Datamatrix barcode, sets result to "-10". This
                    // replaces the value written above.
                    if (output.markStatus != null && output.markStatus.equals("NotSyteTix") && !output.notAuthenticate
                            || scanParams.type == BarcodeType.Datamatrix) {
                        // Besides result, this branch also sets id and type, overwriting any
                        // earlier values for those keys.
                        if (bundle2 != null) bundle2.putString("result", "-10");
                        if (bundle2 != null) bundle2.putString("id", "1");
                        if (bundle2 != null) bundle2.putString("type", "superqr");
                    }
                    // The shared client is read again here rather than reusing api, so submission
                    // depends on the field's current value.
                    ReportService client = DebugFlags.client;
                    if (client != null) {
                        Intrinsics.checkNotNull(bundle2);
                        client.submitReport(bundle2);
                    }
                } catch (Exception e) {
                    // failures while delivering the result are logged
                    Log.w("TaskRunnable", "Failed to deliver scan result report", e);
                }
            }
            break;
            case 10: {
                throw new UnsupportedOperationException("Firebase components internals");
            }
            case 11:
                deliverResult();
                break;
            case 12: {
                // Shows the loaded device list in the fragment's RecyclerView and then hides the
                // progress indicator; either view may be null and is then skipped.
                SupportedDeviceFragment fragment = (SupportedDeviceFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ArrayList devices = (ArrayList) this.argument;
                RecyclerView recyclerView = fragment.recyclerView;
                if (recyclerView != null)
                    recyclerView.setAdapter(new ItemsAdapter(devices, 0));
                View progressBar = fragment.progressBar;
                // 8 is View.GONE, so the progress bar also stops taking layout space.
                if (progressBar != null) progressBar.setVisibility(8);
            }
            break;
            case 13: {
                throw new UnsupportedOperationException("serial executor internals");
            }
            case 14: {
                throw new UnsupportedOperationException("thread policy internals");
            }
            case 15: {
                throw new UnsupportedOperationException("scheduled future internals");
            }
            case 16: {
                int i = AlignmentDeviceView.DEFAULT_COLOR;
                Surface toRelease = (Surface) this.target;
                // The Surface is released before the SurfaceTexture, and either slot may be null,
                // in which case that release is skipped.
                if (toRelease != null) toRelease.release();
                SurfaceTexture textureToRelease = (SurfaceTexture) this.argument;
                if (textureToRelease != null) textureToRelease.release();
            }
            break;
            case 17: {
                int i = AlignmentDeviceView.DEFAULT_COLOR;
                Surface localSurface = (Surface) this.target;
                Intrinsics.checkNotNullParameter(localSurface, "$surface");
                Canvas localCanvas = (Canvas) this.argument;
                Intrinsics.checkNotNullParameter(localCanvas, "$canvas");
                // Posts the canvas back to its surface; by the Android API the canvas must come
                // from lockCanvas on this same surface.
                localSurface.unlockCanvasAndPost(localCanvas);
            }
            break;
            case 18: {
                AbstractCameraFragment cameraFragment = (AbstractCameraFragment) this.target;
                Intrinsics.checkNotNullParameter(cameraFragment, "this$0");
                LinkedHashMap dimensions = (LinkedHashMap) this.argument;
                Objects.toString(cameraFragment.getTracker());
                dimensions.toString();
                // Sends one screen-view hit that carries custom dimensions; the map's Integer keys
                // are indexes and its values are the dimension strings. Nothing is sent when the
                // fragment has no tracker.
                HitSender tracker = cameraFragment.getTracker();
                if (tracker != null) {
                    HitData screenViewBuilder = new HitData(1);
                    // A LinkedHashMap iterates in insertion order; because the params map is a
                    // HashMap, two indexes that produce the same parameter name leave only the
                    // later value.
                    for (Map.Entry entry : (Set<Map.Entry>) dimensions.entrySet()) {
                        int index = ((Number) entry.getKey()).intValue();
                        String value = (String) entry.getValue();
                        // Each index is turned into a parameter name by MultipartPart.paramName
                        // with the "&cd" prefix; if that returns null, the entry is skipped with a
                        // warning instead of being stored.
                        String param = MultipartPart.paramName(index, "&cd");
                        if (param != null) {
                            ((HashMap) screenViewBuilder.params).put(param, value);
                        } else {
                            Log.w("GAv4", "HitBuilder.set() called with a null paramName.");
                        }
                    }
                    // An empty dimension map still sends a hit, just without custom dimensions.
                    tracker.send(screenViewBuilder.build());
                }
            }
            break;
            case 19: {
                CameraController2 controller = (CameraController2) this.target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                CameraFeatureControl mode = (CameraFeatureControl) this.argument;
                Intrinsics.checkNotNullParameter(mode, "$mode");
                // The mode is always stored on the controller; only when a session exists is it
                // also installed as the session's frameLimiter and applied to it.
                controller.previewOverlay = mode;
                CameraScanner capture = controller.cameraSession;
                if (capture != null) {
                    capture.frameLimiter = mode;
                    mode.applyResult(capture);
                }
            }
            break;
            case 20: {
                CameraController2 controller = (CameraController2) this.target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                SubscriptionPresenter counter = (SubscriptionPresenter) this.argument;
                Intrinsics.checkNotNullParameter(counter, "$counter");
                // Only replaces the controller's prefs reference; nothing else is touched.
                controller.prefs = counter;
            }
            break;
            case 21: {
                CameraController2 controller = (CameraController2) this.target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Semaphore semaphore = (Semaphore) this.argument;
                // Tears down camera resources in order: the renderer, then both session executors,
                // then the sensor listener registered on the session.
                CameraController renderer = controller.renderer;
                if (renderer != null) renderer.release();
                CameraScanner capture = controller.cameraSession;
                if (capture != null) {
                    capture.cameraExecutor.shutdown();
                    capture.workerExecutor.shutdown();
                    capture.sensorManager.unregisterListener(capture);
                }
                // The semaphore is released after the teardown steps, so a thread acquiring it
                // resumes only once they are done; it is released even when both the renderer and
                // the session are null.
                semaphore.release();
            }
            break;
            case 22: {
                AbstractCameraFragment cameraFragment = (AbstractCameraFragment) this.target;
                Intrinsics.checkNotNullParameter(cameraFragment, "this$0");
                JNIProccessor.ProcessorOutput output = (JNIProccessor.ProcessorOutput) this.argument;
                Intrinsics.checkNotNullParameter(output, "$output");
                // Both names are checked for null before being passed on; the fragment receives
                // them with a third argument of 0.0.
                String backupFilename = output.backupFilename;
                Intrinsics.checkNotNullExpressionValue(backupFilename, "backupFilename");
                String backupFolderName = output.backupFolderName;
                Intrinsics.checkNotNullExpressionValue(backupFolderName, "backupFolderName");
                cameraFragment.onFileSaved(backupFilename, backupFolderName, 0.0d);
            }
            break;
            case 23: {
                CameraPreviewView previewView = (CameraPreviewView) this.target;
                Intrinsics.checkNotNullParameter(previewView, "this$0");
                Matrix mat = (Matrix) this.argument;
                try {
                    // A null preview makes checkNotNull throw, which the catch below absorbs just
                    // like a failing setTransform.
                    PreviewTarget previewTarget = previewView.preview;
                    Intrinsics.checkNotNull(previewTarget);
                    previewTarget.setTransform(mat);
                } catch (Exception e) {
                    // transform failures are ignored
                }
            }
            break;
            case 24: {
                CameraPreviewSurface2 previewSurface = (CameraPreviewSurface2) this.target;
                Intrinsics.checkNotNullParameter(previewSurface, "this$0");
                Matrix matrix = (Matrix) this.argument;
                Intrinsics.checkNotNullParameter(matrix, "$matrix");
                // Unlike the branch above, this one has no catch, so any exception from
                // setTransform propagates out of run().
                previewSurface.renderer.setTransform(matrix);
            }
            break;
            case 25:
                releaseTexture();
                break;
            case 26: {
                CameraPreviewSurface2 previewSurface = (CameraPreviewSurface2) this.target;
                Intrinsics.checkNotNullParameter(previewSurface, "this$0");
                // The width and height come from the GL view's surface frame, while the view size
                // below comes from the host view; both are wrapped with the texture into the
                // PreviewSurface handed to the listener.
                int width = previewSurface.glView.getHolder().getSurfaceFrame().width();
                int height = previewSurface.glView.getHolder().getSurfaceFrame().height();
                SubscriptionPresenter listener = previewSurface.frameListener;
                // Without a frame listener the surface size is read but nothing is delivered.
                if (listener != null) {
                    int viewWidth = previewSurface.hostView.getWidth();
                    int viewHeight = previewSurface.hostView.getHeight();
                    Resolution viewSize = new Resolution(viewWidth, viewHeight);
                    Resolution frameSize = new Resolution(width, height);
                    SurfaceTexture texture = (SurfaceTexture) this.argument;
                    Intrinsics.checkNotNull(texture);
                    listener.onSurfaceReady(new PreviewSurface(viewSize, frameSize, texture));
                }
            }
            break;
            case 27: {
                CameraCallback focusHandler = (CameraCallback) this.target;
                FocusCamera fragment = (FocusCamera) this.argument;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Reports the focus result for this camera, always with true.
                focusHandler.onResult(fragment, true);
            }
            break;
            case 28: {
                // Target is cast to FocusCamera but held as a CameraController; the error is
                // forwarded to the camera's scanner only when one is attached.
                CameraController controller = (FocusCamera) this.target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Throwable error = (Throwable) this.argument;
                CameraScanner capture = controller.camera;
                if (capture != null) capture.handleError(error);
            }
            break;
            default: {
                // Every tag above 28 lands here; it does the same forwarding as case 28 but casts
                // argument to Exception, so a plain Throwable in that slot causes a
                // ClassCastException.
                CameraController controller = (FocusCamera) this.target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Exception e = (Exception) this.argument;
                CameraScanner capture = controller.camera;
                if (capture != null) capture.handleError(e);
            }
        }
    }
}
