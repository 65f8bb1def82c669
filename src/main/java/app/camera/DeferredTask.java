package app.camera;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;

import androidx.camera.core.CameraX;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MetadataImageReader;
import androidx.camera.core.Preview;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.imagecapture.TakePictureRequest;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.Observable;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.concurrent.CountDownLatch;

import callback.CameraCallback;
import focus.TimeoutTask;
import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraScanner;
import app.upload.FtpUploader;
import upload.Status;
import upload.UploadRecord;

/**
 * Runnable that dispatches on kind. target and argument are cast per kind, so a mismatched pair
 * makes run throw ClassCastException.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object argument;
    public final Object target;

    /**
     * Note the parameter order here: kind, target, argument.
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
                b9.p_2 listener = (b9.p_2) this.argument;
                wc.i_2.f("this$0", session);
                CameraScanner sessionScanner = session.scanner;
                wc.i_2.c(sessionScanner);
                // Requires session.scanner to be set when this runs.
                sessionScanner.submitCapture(listener, session);
                return;
            case 1:
                Camera2Session attachingSession = (Camera2Session) this.target;
                CameraCallback attachCallback = (CameraCallback) this.argument;
                wc.i_2.f("this$0", attachingSession);
                attachingSession.attachListener(attachCallback);
                return;
            case 2:
                TimeoutTask wrappedAutofocusCallback = (TimeoutTask) this.argument;
                Camera2Session camera2Session = (Camera2Session) this.target;
                wc.i_2.f("$wrappedAutofocusCallback", wrappedAutofocusCallback);
                wc.i_2.f("this$0", camera2Session);
                wrappedAutofocusCallback.onAutoFocus(camera2Session, false);
                return;
            case 3:
                CameraCallback readyCallback = (CameraCallback) this.target;
                CameraScanner cameraScanner = (CameraScanner) this.argument;
                wc.i_2.f("$callback", readyCallback);
                wc.i_2.f("this$0", cameraScanner);
                CameraWrapper cameraWrapper = cameraScanner.camera;
                wc.i_2.c(cameraWrapper);
                readyCallback.onResult(cameraWrapper, false);
                return;
            case 4:
                CameraScanner scanner = (CameraScanner) this.target;
                CameraTask task = (CameraTask) this.argument;
                wc.i_2.f("this$0", scanner);
                // The timeout is scheduled before the task joins the queue.
                scanner.scheduleTimeout();
                scanner.tasks.add(task);
                return;
            case 5:
                Intent intent = (Intent) this.argument;
                ((b7.q2_2) this.target).getClass();
                b7.q2_2.a(intent);
                return;
            case 6:
                h7.j taskSource = (h7.j) this.argument;
                l9.h_2 holder = FirebaseMessaging.k;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                // The result or the exception goes to taskSource, so nothing is thrown out of run.
                try {
                    taskSource.a(firebaseMessaging.a());
                    return;
                } catch (Exception e) {
                    taskSource.a.m(e);
                    return;
                }
            case 7:
                h7.j taskSource2 = (h7.j) this.argument;
                ra.n_2 provider = (ra.n_2) this.target;
                try {
                    taskSource2.a(provider.a());
                    return;
                } catch (Exception e) {
                    taskSource2.a.m(e);
                    return;
                }
            case 8:
                int jobFlag = JobInfoSchedulerService.k;
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.argument, false);
                return;
            case 9:
                va.w_2 cache = (va.w_2) this.target;
                Context context = (Context) this.argument;
                // Preferences are loaded once in private mode (0). An existing cache or a null
                // context leaves it unchanged.
                if (cache.a == null && context != null) {
                    cache.a = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    return;
                }
                return;
            case 10:
                w9.c_2 sender = (w9.c_2) this.target;
                sender.getClass();
                // The latch is counted down even when sending fails, so anyone waiting on it is
                // released.
                try {
                    ff.b0_2 transportHolder = sender.h;
                    l5.d priority = l5.d.HIGHEST;
                    o5.i_2 transportContext = ((o5.i_2) transportHolder.l).b(priority);
                    o5.p_2.a().d.a(transportContext, 1);
                } catch (Exception ignored) {
                }
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                countDownLatch.countDown();
                return;
            case 11:
                wc.p_2 counter = (wc.p_2) this.target;
                FtpUploader statusUploader = (FtpUploader) this.argument;
                wc.i_2.f("this$0", statusUploader);
                // For example, k = 3 gives "Upload Fail count 3!".
                if (counter.k > 0) {
                    StringBuilder removed = new StringBuilder("Upload Fail count ");
                    removed.append(counter.k);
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
                statusUploader.updateView();
                return;
            case 12:
                FtpUploader memoryUploader = (FtpUploader) this.target;
                String s = (String) this.argument;
                wc.i_2.f("this$0", memoryUploader);
                wc.i_2.f("$s", s);
                Runtime runtime = memoryUploader.runtime;
                long freeMemory = runtime.freeMemory();
                // Free memory in megabytes
                long bytesPerUnit = 1024;
                // Integer division truncates. For example, 52,428,800 bytes / 1024 / 1024 gives
                // "50".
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
                // The record's path and folder must both be non-null.
                wc.i_2.c(path);
                String folder = record.folder;
                wc.i_2.c(folder);
                ((FtpUploader) this.target).uploadFile(path, folder, "local");
                return;
            case 14:
                CameraX.a((CameraX) this.target, (k0.h_2) this.argument);
                return;
            case 15:
                ImageAnalysis.a((SafeCloseImageReaderProxy) this.target, (SafeCloseImageReaderProxy) this.argument);
                return;
            case 16:
                ImageReaderProxy.OnImageAvailableListener onImageAvailableListener = (ImageReaderProxy.OnImageAvailableListener) this.argument;
                MetadataImageReader.a((MetadataImageReader) this.target, onImageAvailableListener);
                return;
            case 17:
                Preview.a((Preview.SurfaceProvider) this.target, (SurfaceRequest) this.argument);
                return;
            case 18:
                ((x0.b_2) this.target).j((Typeface) this.argument);
                return;
            case 19:
                TakePictureRequest.c((TakePictureRequest) this.target, (ImageProxy) this.argument);
                return;
            case 20:
                TakePictureRequest.b((TakePictureRequest) this.target, (ImageCapture.OutputFileResults) this.argument);
                return;
            case 21:
                TakePictureRequest.a((TakePictureRequest) this.target, (ImageCaptureException) this.argument);
                return;
            case 22:
                eb.j traceConstant = AppStartTrace.F;
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                appStartTrace.getClass();
                fb.b0_2 kpiBuilder = (fb.b0_2) this.argument;
                fb.e0 metric = (fb.e0) kpiBuilder.g();
                fb.i_2 state = fb.i_2.FOREGROUND_BACKGROUND;
                appStartTrace.l.c(metric, state);
                return;
            case 23:
                CameraRepository.a((CameraRepository) this.target, (CameraInternal) this.argument);
                return;
            case 24:
                ConstantObservable.a((ConstantObservable) this.target, (Observable.Observer) this.argument);
                return;
            case 25:
                DeferrableSurface.c((String) this.argument, (DeferrableSurface) this.target);
                return;
            // Covers kind 26 and any other unlisted value.
            default:
                LiveDataObservable.c((LiveDataObservable) this.target, (k0.h_2) this.argument);
        }
    }

    /**
     * Shortcut for kind 2, the autofocus-failure report.
     */
    public DeferredTask(TimeoutTask wrappedAutofocusCallback, Camera2Session camera2Session) {
        kind = 2;
        argument = wrappedAutofocusCallback;
        target = camera2Session;
    }
}
