/*
 * Runs one deferred step of a camera-based scan flow, chosen by an integer kind, on three untyped
 * objects that each caller packs in. Each branch casts those objects to the types it expects, so
 * pairing a kind with the wrong arguments fails with ClassCastException. The branches that do work
 * include: uploading a cached report and deleting its image files; dropping stale result files;
 * routing a processed frame's mark status to a popup, a dialog or a direct continuation; attaching
 * a camera preview subscription; advancing the scanner's capture queue after a frame or capture
 * finishes; starting image decoding; pushing a result screen; and showing a message dialog.
 */
package app.sytetix.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraDevice;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.widget.PopupWindow;




import com.lannovo.TestingFragment;
import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixActivity;
import com.lannovo.certieyebase.SyteTixFragmentResult;


import app.core.BundleCodec;
import app.core.ReportService;




import app.scan.BackgroundTask;
import app.scan.DismissClickListener;
import app.scan.FullResult;
import app.scan.ResumeDismissListener;

import java.io.File;
import kotlin.jvm.internal.Ref;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Future;

import app.camera.CameraConfig;
import app.camera.CameraController;
import app.camera.CameraController2;
import app.camera.CameraHintView;
import app.camera.CameraPreviewView;
import app.camera.CameraSessionCallback2;
import app.camera.CameraTask;
import app.camera.ClickHandler;
import app.camera.ControlAction;
import app.camera.ControlTask;
import app.camera.DeferredTask;
import app.camera.DismissCallbackListener;
import app.camera.PopupDismissListener;
import app.camera.ResumeOnDismissListener;
import app.camera.ThreadPriorityHelper;


import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.AlignmentDeviceView;
import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.ControllerCallback;
import niska.sdk.internal.ImageHolder;
import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.JNIProccessorImpl;
import niska.sdk.internal.ProcessorInfoDialog;
import niska.sdk.internal.ProcessorListener;
import niska.sdk.internal.ScanParams;
import niska.sdk.internal.ScanResultHandler;
import niska.sdk.internal.ScanResultStore;
import app.camera.ImageDecodeTask;


/**
 * Runnable that performs one of several deferred actions, selected by {@link #kind},
 * on the objects captured in {@link #owner}, {@link #payload} and {@link #extra}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run(). It is set once and never changes, so an instance does the same
     * work every time it runs.
     */
    public final int kind;
    /**
     * Owner, payload and extra have no fixed type; each branch casts them. For example, kind 8
     * reads them as two Bundles around a ReportService, and kind 19 reads them as a Future, a
     * CameraScanner and a CameraController.
     */
    public final Object owner;
    public final Object payload;
    public final Object extra;

    /**
     * Takes kind last, after the three objects. The objects are stored as given, with no null or
     * type check, so errors surface only when run() casts or dereferences them.
     */
    public TaskRunnable(Object owner, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Always null. Kind 13 compares params against it when there is no previous result.
        ScanParams defaultInfo = null;
        // Set to 1 in kind 19 only when the capture asks for a mode switch; every other branch
        // ignores it.
        int flag = 0;
        switch (this.kind) {
            case 0: {
                throw new UnsupportedOperationException("Firebase Performance internals");
            }
            case 1: {
                throw new UnsupportedOperationException("EmojiCompat font loading internals");
            }
            case 2: {
                throw new UnsupportedOperationException("Firebase Performance internals");
            }
            case 3: {
                throw new UnsupportedOperationException("Firebase Performance internals");
            }
            case 4: {
                throw new UnsupportedOperationException("Firebase Performance internals");
            }
            case 5: {
                throw new UnsupportedOperationException("CameraX internals");
            }
            case 6: {
                throw new UnsupportedOperationException("CameraX internals");
            }
            case 7: {
                throw new UnsupportedOperationException("CameraX internals");
            }
            case 8: {
                // In kind 8, owner is the bundle whose log_id names the cache entry to clear,
                // payload sends the report, and extra is the report itself, cached under its own
                // log_id.
                BaseBundle bundle = (Bundle) this.owner;
                ReportService client = (ReportService) this.payload;
                Bundle extras = (Bundle) this.extra;
                String logId = bundle.getString("log_id");
                // The processor singleton may be absent, in which case the log id is simply not
                // passed to it.
                JNIProccessorImpl impl = JNIProccessor.getInstance();
                if (impl != null) {
                    impl._14(logId);
                }
                String extrasLogId = extras.getString("log_id");
                Context context = client.getContext();
                // The report is cached before sending and sending is retried once on failure.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.lannovo.sytetix.failed_report", 0);
                // commit() writes synchronously, so the encoded report is stored before the
                // network call starts and is still there if the process dies during it.
                sharedPreferences.edit().putString(extrasLogId, BundleCodec.encodeBundle(extras)).commit();
                Exception lastError;
                try {
                    client.requestRemote(extras, "snap");
                    // A null log_id in the owner bundle makes this throw after requestRemote has
                    // already returned. The report is then sent again, the same throw follows, and
                    // the method returns with the cache entry and files left in place.
                    Objects.requireNonNull(logId);
                    SharedPreferences retryPrefs = context.getSharedPreferences("com.lannovo.sytetix.failed_report", 0);
                    // Removal uses the owner bundle's log_id, while the entry was written under
                    // the extras' log_id, so the entry is cleared only when both name the same
                    // key.
                    retryPrefs.edit().remove(logId).commit();
                } catch (Exception first) {
                    try {
                        client.requestRemote(extras, "snap");
                        Objects.requireNonNull(logId);
                        SharedPreferences retryPrefs = context.getSharedPreferences("com.lannovo.sytetix.failed_report", 0);
                        retryPrefs.edit().remove(logId).commit();
                    } catch (Exception second) {
                        lastError = second;
                        // After two failures, the encoded report stays in the failed-report
                        // preferences and both image files are kept.
                        return;
                    }
                }
                // Reached only when the first send or the retry succeeds. Paths missing from
                // extras are skipped.
                String snapPath = extras.getString("mark-snappng", null);
                if (snapPath != null) {
                    File file = new File(snapPath);
                    if (file.exists()) {
                        // Deletion errors are swallowed, so a failure on the snapshot still lets
                        // the thumbnail be removed.
                        try {
                            file.delete();
                        } catch (Exception ignored) {
                        }
                    }
                }
                String thumbPath = extras.getString("mark-thumbnail", null);
                if (thumbPath != null) {
                    File file = new File(thumbPath);
                    if (file.exists()) {
                        try {
                            file.delete();
                        } catch (Exception ex) {
                            lastError = ex;
                        }
                    }
                }
                return;
            }
            case 9: {
                throw new UnsupportedOperationException("fragment special effects internals");
            }
            case 10: {
                throw new UnsupportedOperationException("fragment special effects internals");
            }
            case 11:
                logPersonalizationAssignment();
                return;
            case 12: {
                int defaultColor = AlignmentDeviceView.DEFAULT_COLOR;
                AlignmentDeviceView view = (AlignmentDeviceView) this.owner;
                // Kind 12 posts the surface and its texture as a new app.runner.TaskRunnable of
                // kind 16 on the view's main handler, so that work runs on the handler's thread,
                // not the caller's.
                view.getMainHandler().post(new app.runner.TaskRunnable(16, (Surface) this.payload, (SurfaceTexture) this.extra));
                return;
            }
            case 13: {
                ScanParams params = (ScanParams) this.owner;
                ScanResultStore holder = (ScanResultStore) this.payload;
                File file = (File) this.extra;
                FullResult fullResult = holder.currentResult;
                // Kind 13 deletes the file unless params equals the info of the current or the
                // previous result; a missing result counts as info null. Example: the current
                // result holds other params and the previous result holds these params, so the
                // first test fails, the second matches, and the file is kept.
                if (!params.equals(fullResult != null ? fullResult.info : null)) {
                    FullResult secondResult = holder.previousResult;
                    if (!params.equals(secondResult != null ? secondResult.info : defaultInfo)) {
                        file.delete();
                    }
                }
                return;
            }
            case 14: {
                AbstractCameraFragment fragment = (AbstractCameraFragment) this.owner;
                JNIProccessor.ProcessorOutput output = (JNIProccessor.ProcessorOutput) this.payload;
                ControllerCallback controller = (ControllerCallback) this.extra;
                // Kind 14 reports the processed output to the fragment first, then decides what
                // the user sees before the scan continues through action.
                fragment.onProcessed(output, true);
                // Without a host context no dialog can be built, so the else branch continues
                // through the controller at once.
                if (fragment.getHost().getContext() != null) {
                    Locale locale = Locale.getDefault();
                    // The lowered literal "publish" never contains "beta", so action is the
                    // controller itself; ProcessorInfoDialog would wrap it only if that literal
                    // did.
                    String lowered = "publish".toLowerCase(locale);
                    kotlin.jvm.functions.Function0 action;
                    if (lowered.contains("beta")) {
                        action = new ProcessorInfoDialog(controller, fragment, output);
                    } else {
                        action = controller;
                    }
                    String markStatus = output.markStatus;
                    // A null or unlisted status shows nothing and invokes neither action nor
                    // controller.
                    if (markStatus != null) {
                        switch (markStatus) {
                            case "TooCurve":
                                // TooCurve, TooBlur and TooDark share the fragment's popup, which
                                // receives action to continue with.
                                fragment.showPopup(output, action);
                                break;
                            case "InvalidOrientation": {
                                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getHost().getContext());
                                builder.setMessage(R.string.n4sk_invalid_orientation);
                                builder.setPositiveButton("Back", new DismissClickListener(6));
                                // InvalidOrientation, Lock, Problematic and the NoThreshold
                                // fallback all pass action to a dismiss listener rather than to a
                                // button. The listener is therefore tied to every dismissal, not
                                // only a button press.
                                builder.show().setOnDismissListener(new ResumeOnDismissListener(action, 3));
                                break;
                            }
                            case "Lock": {
                                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getHost().getContext());
                                builder.setMessage(fragment.getHost().getString(R.string.n4sk_problematic_desc) + "\n" + fragment.getHost().getString(R.string.n4sk_problematic_desc2));
                                builder.setPositiveButton("Report", new DismissClickListener(4));
                                builder.setNegativeButton("Back", new DismissClickListener(5));
                                builder.show().setOnDismissListener(new ResumeOnDismissListener(action, 2));
                                break;
                            }
                            case "TooBright": {
                                CameraHintView infoView = fragment.infoView;
                                if (infoView != null) {
                                    // Hints are hidden before the popup covers the screen.
                                    infoView.hideHints();
                                }
                                View view = fragment.getHost().getLayoutInflater().inflate(R.layout.n4sk_sytetix_tiltup, null);
                                // Both -1 sizes are MATCH_PARENT, giving a full-screen focusable
                                // window. ColorDrawable(0) makes its background transparent, and
                                // 17 below is Gravity.CENTER.
                                PopupWindow window = new PopupWindow(view, -1, -1, true);
                                window.setBackgroundDrawable(new ColorDrawable(0));
                                window.showAtLocation(fragment.getHost().getView(), 17, 0, 0);
                                // The scan continues through action only when this window is
                                // dismissed.
                                window.setOnDismissListener(new PopupDismissListener(output, action));
                                view.setOnClickListener(new ClickHandler(1, window));
                                break;
                            }
                            case "TooBlur":
                                fragment.showPopup(output, action);
                                break;
                            case "TooDark":
                                fragment.showPopup(output, action);
                                break;
                            case "NoConnection": {
                                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getHost().getContext());
                                builder.setMessage(R.string.n4sk_dialog_network);
                                builder.setPositiveButton("Back", new DismissClickListener(7));
                                // NoConnection and Corrupted hand the controller, not action, to
                                // their dismiss listeners.
                                builder.show().setOnDismissListener(new DismissCallbackListener(controller, 1));
                                break;
                            }
                            case "Corrupted": {
                                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getHost().getContext());
                                builder.setMessage("The application seems corrupted! Please try to reinstall the app.");
                                builder.setPositiveButton("Back", new DismissClickListener(8));
                                builder.show().setOnDismissListener(new DismissCallbackListener(controller, 0));
                                break;
                            }
                            case "Problematic": {
                                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getHost().getContext());
                                builder.setMessage(fragment.getHost().getString(R.string.n4sk_problematic_desc) + "\n" + fragment.getHost().getString(R.string.n4sk_problematic_desc2));
                                builder.setPositiveButton("Back", new DismissClickListener(3));
                                builder.show().setOnDismissListener(new ResumeOnDismissListener(action, 0));
                                break;
                            }
                            case "NoThreshold": {
                                CameraController2 controller2 = fragment.cameraController;
                                if (controller2 != null) {
                                    CameraScanner scanner = controller2.cameraSession;
                                    if (scanner != null) {
                                        CameraConfig config = scanner.setting;
                                        // When the scanner's config accepts a missing threshold,
                                        // the scan continues at once with no dialog. A null
                                        // controller, session or config falls through to the
                                        // not-supported dialog.
                                        if (config != null && config.acceptsNoThreshold()) {
                                            action.invoke();
                                            break;
                                        }
                                    }
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getHost().getContext());
                                builder.setMessage(R.string.n4sk_mark_not_support);
                                builder.setPositiveButton("Back", new DismissClickListener(2));
                                builder.show().setOnDismissListener(new ResumeOnDismissListener(action, 1));
                                break;
                            }
                        }
                    }
                } else {
                    controller.invoke();
                }
                return;
            }
            case 15: {
                Camera2Session session = (Camera2Session) this.owner;
                CameraDevice camera = (CameraDevice) this.payload;
                Handler mainThreadHandler = (Handler) this.extra;
                CameraSessionCallback2 callback = new CameraSessionCallback2(session, camera, mainThreadHandler);
                streams.CameraRecorder recorder = session.recorder;
                // Kind 15 cancels the old recorder before a new callback subscribes, so at most
                // one subscription from this session stays on the preview's surface texture.
                if (recorder != null) {
                    recorder.cancel();
                }
                CameraPreviewView preview = session.preview;
                // A session without a preview, or a preview without an observable, throws
                // NullPointerException here, after the old recorder has already been cancelled.
                Objects.requireNonNull(preview);
                streams.SurfaceTextureObservable observable = preview.getSurfaceTextureObservable();
                Objects.requireNonNull(observable);
                // The returned subscription is kept so that the next kind-15 run can cancel it.
                session.recorder = observable.subscribe(callback);
                return;
            }
            case 16: {
                CameraController controller = (CameraController) this.owner;
                CameraScanner scanner = (CameraScanner) this.payload;
                ControlAction action = (ControlAction) this.extra;
                controller.onStart();
                // Kind 16 follows a finished frame: the controller restarts and the scanner is
                // marked as not processing before the next step is chosen.
                scanner.processing = false;
                boolean refocusPending = scanner.refocusPending;
                // A released controller or a refocus already pending leaves the queue untouched.
                // Only SwithMode and Stop set refocusPending, and while it stays set, later
                // kind-16 runs skip this block.
                if (!controller.released && !refocusPending) {
                    if (action == ControlAction.SwithMode) {
                        try {
                            // Submission errors are ignored, so the camera task below is still
                            // scheduled.
                            scanner.cameraExecutor.submit(new ControlTask(scanner, 10));
                        } catch (Exception ignored) {
                        }
                        boolean frameTooSoon = scanner.frameTooSoon;
                        CameraTask task = new CameraTask(scanner, controller, 2);
                        boolean timerStarted = scanner.timerStarted;
                        LinkedList list = scanner.pendingTasks;
                        // With no timer running, a frameTooSoon result runs the task at once;
                        // otherwise the timeout starts and the task waits in pendingTasks. With a
                        // timer running, the task is queued, wrapped in a DeferredTask unless the
                        // last frame was dark and reject mode is off.
                        if (!timerStarted) {
                            if (frameTooSoon) {
                                task.run();
                            } else {
                                scanner.scheduleTimeout();
                                list.add(task);
                            }
                        } else if (!scanner.lastDarkMode || JNIProccessor.getIsRejectMode()) {
                            list.add(new DeferredTask(4, scanner, task));
                        } else {
                            list.add(task);
                        }
                        scanner.refocusPending = true;
                    } else if (action == ControlAction.Stop) {
                        scanner.refocusPending = true;
                    }
                }
                return;
            }
            case 17: {
                CameraController camera = (CameraController) this.owner;
                ImageHolder fdata = (ImageHolder) this.payload;
                CameraScanner scanner = (CameraScanner) this.extra;
                camera.onStart();
                try {
                    // Kind 17 closes the image with errors ignored, so processing is cleared even
                    // if close fails.
                    fdata.close();
                } catch (Exception ignored) {
                }
                scanner.processing = false;
                return;
            }
            case 18: {
                CameraScanner scanner = (CameraScanner) this.owner;
                Ref.ObjectRef holder = (Ref.ObjectRef) this.payload;
                // Kind 18 does nothing when no listener is set. A listener that is not a
                // ScanResultHandler throws ClassCastException, and a null name throws
                // NullPointerException before decoding is queued; a null path from the ObjectRef
                // is passed on unchecked.
                ProcessorListener listener = scanner.callback;
                if (listener != null) {
                    String path = (String) holder.element;
                    String name = (String) this.extra;
                    Objects.requireNonNull(name);
                    double markSize = scanner.markSize;
                    ScanResultHandler handler = (ScanResultHandler) listener;
                    AbstractCameraFragment fragment = handler.fragment;
                    // Decoding runs on the fragment's worker pool, not the calling thread, using
                    // the scanner's markSize as read at this moment.
                    fragment.workerPool.submit(new ImageDecodeTask(fragment, path, name, markSize));
                }
                return;
            }
            case 19: {
                Future future = (Future) this.owner;
                CameraScanner scanner = (CameraScanner) this.payload;
                Handler handler = scanner.handler;
                CameraController camera = (CameraController) this.extra;
                try {
                    // Kind 19 blocks the calling thread until the capture completes or fails.
                    ImageHolder holder = (ImageHolder) future.get();
                    if (holder == null) {
                        // A null image means there is nothing to process, so only ControlTask 6 is
                        // posted to the scanner's handler.
                        handler.post(new ControlTask(scanner, 6));
                    } else {
                        // Only a SwithMode result posts the camera task on the scanner's handler
                        // and the highlight task on the main handler; other results post nothing.
                        if (scanner.processCapture(holder, camera) == ControlAction.SwithMode) {
                            flag = 1;
                        }
                        if (flag != 0) {
                            handler.post(new CameraTask(camera, scanner));
                        }
                        if (flag != 0) {
                            boolean highlight = scanner.setting.highlight;
                            scanner.mainHandler.post(new BackgroundTask(1, scanner, highlight));
                        }
                    }
                    // Thread priority is restored only on this success path; after a throw it is
                    // left as it was.
                    ThreadPriorityHelper.restoreThreadPriority();
                } catch (Throwable error) {
                    error.getMessage();
                    error.printStackTrace();
                    handler.post(new CameraTask(scanner, camera, 1));
                }
                return;
            }
            case 20: {
                throw new UnsupportedOperationException("Play services Tasks internals");
            }
            case 21: {
                throw new UnsupportedOperationException("activity result launcher internals");
            }
            case 22: {
                androidx.fragment.app.Fragment fragment = (TestingFragment) this.owner;
                JNIProccessor.ProcessorOutput output = (JNIProccessor.ProcessorOutput) this.payload;
                JNIProccessor processor = (JNIProccessor) this.extra;
                app.ui.MainActivityBase activity = (SyteTixActivity) fragment.getActivity();
                // Kind 22 does nothing once the fragment has no activity.
                if (activity != null) {
                    ReportService client = activity.prefs;
                    Bundle bundle;
                    if (client != null) {
                        bundle = client.buildResult(output, false);
                    } else {
                        bundle = null;
                    }
                    // A missing prefs object leaves the bundle null, which throws here rather than
                    // opening an empty result screen.
                    Objects.requireNonNull(bundle);
                    String remoteInfo = output.getRemoteInfo(processor);
                    Objects.requireNonNull(remoteInfo);
                    // Remote info is merged into the result bundle before the bundle is handed to
                    // the result fragment.
                    ReportService.applyRemoteInfo(bundle, remoteInfo);
                    androidx.fragment.app.FragmentManager holder = fragment.getParentFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = holder.beginTransaction();
                    transaction.add(R.id.subframe, new SyteTixFragmentResult(bundle), "frag:2131297089");
                    // The result screen is added in R.id.subframe on the back stack, so Back
                    // returns to the screen below it. commitAllowingStateLoss lets this run after
                    // the state is saved, at the cost of losing the transaction if the activity is
                    // recreated.
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                }
                return;
            }
            case 23: {
                String message = (String) this.payload;
                Runnable resumeCommand = (Runnable) this.extra;
                // Kind 23 uses the activity in owner as the dialog context. resumeCommand goes to
                // the dismiss listener rather than to the Back button, so it is tied to any
                // dismissal, not only a Back press.
                AlertDialog.Builder builder = new AlertDialog.Builder((SyteTixActivity) this.owner);
                builder.setMessage(message);
                builder.setPositiveButton(R.string.n4sk_back, new DismissClickListener(10));
                builder.show().setOnDismissListener(new ResumeDismissListener(resumeCommand, 2));
                return;
            }
            case 24: {
                throw new UnsupportedOperationException("CameraX internals");
            }
            default: {
                throw new UnsupportedOperationException("CameraX internals");
            }
        }
    }

    private final void logPersonalizationAssignment() {
        throw new UnsupportedOperationException("Firebase Remote Config personalization internals");
    }
}
