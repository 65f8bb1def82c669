/*
 * Runnable that carries one deferred action chosen by kind, with target and argument cast to the
 * types that kind expects. Kinds 0 to 4 drive camera sessions and scanners: submitting a capture,
 * attaching a listener, completing an autofocus timeout, delivering a ready camera, and queueing a
 * task behind a timeout. Kinds 11 to 13 update an uploader's status and memory text or start a
 * file upload. Kinds 5 to 10 and all unlisted kinds throw.
 */
package app.camera;

import android.util.Log;

import callback.CameraCallback;
import kotlin.jvm.internal.Ref;
import timeout.TimeoutTask;
import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraScanner;
import app.upload.FtpUploader;
import upload.Status;
import upload.UploadRecord;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object argument;
    public final Object target;

    /**
     * Parameter order is kind, target, argument. run casts each slot according to kind, so
     * swapping target and argument throws ClassCastException.
     */
    public DeferredTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Camera2Session session = (Camera2Session) this.target;
                future.ImageFuture listener = (future.ImageFuture) this.argument;
                wc.i_2.f("this$0", session);
                // Kind 0: the session's scanner performs the capture and reports to the
                // ImageFuture.
                CameraScanner sessionScanner = session.camera;
                wc.i_2.c(sessionScanner);
                // Requires session.camera to be set when this runs.
                sessionScanner.submitCapture(listener, session);
                return;
            case 1:
                Camera2Session attachingSession = (Camera2Session) this.target;
                CameraCallback attachCallback = (CameraCallback) this.argument;
                wc.i_2.f("this$0", attachingSession);
                // Kind 1 attaches the callback to the session.
                attachingSession.attachListener(attachCallback);
                return;
            case 2:
                TimeoutTask wrappedAutofocusCallback = (TimeoutTask) this.argument;
                Camera2Session camera2Session = (Camera2Session) this.target;
                wc.i_2.f("$wrappedAutofocusCallback", wrappedAutofocusCallback);
                wc.i_2.f("this$0", camera2Session);
                // Completes the autofocus timeout for this session with false.
                wrappedAutofocusCallback.complete(camera2Session, false);
                return;
            case 3:
                CameraCallback readyCallback = (CameraCallback) this.target;
                CameraScanner cameraScanner = (CameraScanner) this.argument;
                wc.i_2.f("$callback", readyCallback);
                wc.i_2.f("this$0", cameraScanner);
                CameraController cameraWrapper = cameraScanner.camera;
                wc.i_2.c(cameraWrapper);
                // The ready callback receives the scanner's camera with false.
                readyCallback.onResult(cameraWrapper, false);
                return;
            case 4:
                CameraScanner scanner = (CameraScanner) this.target;
                CameraTask task = (CameraTask) this.argument;
                wc.i_2.f("this$0", scanner);
                // The timeout is scheduled before the task joins pendingTasks.
                scanner.scheduleTimeout();
                scanner.pendingTasks.add(task);
                return;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                throw new UnsupportedOperationException("Firebase Messaging, Firebase Performance and transport-runtime internals");
            case 11:
                // Kind 11: the target holds a failure count.
                Ref.IntRef counter = (Ref.IntRef) this.target;
                FtpUploader statusUploader = (FtpUploader) this.argument;
                wc.i_2.f("this$0", statusUploader);
                // For example, element = 3 gives "Upload Fail count 3!".
                if (counter.element > 0) {
                    StringBuilder removed = new StringBuilder("Upload Fail count ");
                    removed.append(counter.element);
                    removed.append('!');
                    String removed2 = removed.toString();
                    Status status = statusUploader.status;
                    status.getClass();
                    status.uploadStatus = removed2;
                } else {
                    Status status = statusUploader.status;
                    status.getClass();
                    status.uploadStatus = "Upload OK!";
                }
                // A count of 0 or below took the success branch. In both cases updateView then
                // redraws from the new status.
                statusUploader.updateView();
                return;
            case 12:
                FtpUploader memoryUploader = (FtpUploader) this.target;
                String s = (String) this.argument;
                wc.i_2.f("this$0", memoryUploader);
                wc.i_2.f("$s", s);
                Runtime runtime = memoryUploader.runtime;
                // freeMemory is the JVM heap's free space, not device memory.
                long freeMemory = runtime.freeMemory();
                // Free memory in megabytes
                long bytesPerUnit = 1024;
                // Two integer divisions by 1024 truncate, so 52,953,088 bytes gives "50".
                String freeMegabytes = String.valueOf(freeMemory / bytesPerUnit / bytesPerUnit);
                Status status2 = memoryUploader.status;
                status2.getClass();
                status2.memory = freeMegabytes;
                status2.uploadProgress = s;
                Log.d("SyteTix", "Upload Message ".concat(s));
                memoryUploader.updateView();
                return;
            case 13:
                UploadRecord record = (UploadRecord) this.argument;
                String path = record.path;
                wc.i_2.c(path);
                String folder = record.folder;
                wc.i_2.c(folder);
                ((FtpUploader) this.target).uploadFile(path, folder, "local");
                return;
            // Kinds 14 to 26 and any other unlisted value.
            default:
                throw new UnsupportedOperationException("CameraX, ResourcesCompat font and Firebase Performance internals");
        }
    }

    /**
     * Same as DeferredTask(2, camera2Session, wrappedAutofocusCallback), so run completes the
     * autofocus timeout.
     */
    public DeferredTask(TimeoutTask wrappedAutofocusCallback, Camera2Session camera2Session) {
        kind = 2;
        argument = wrappedAutofocusCallback;
        target = camera2Session;
    }
}
