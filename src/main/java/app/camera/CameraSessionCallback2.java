/*
 * Turns each published CameraPreviewSurface into a running camera pipeline on a shared
 * Camera2Session. On the first usable surface it resizes the surface to the scanner's preview size
 * and creates a YUV reader and a capture reader on the session. It then stores their surfaces and
 * opens a capture session whose surface set depends on the scanner settings. On every usable
 * surface it computes the displayed preview size, stores it on the session and posts a transform
 * for it to the session's camera handler. sessionStarted limits the setup to one run per instance,
 * and both readers report to the session itself on its callbackHandler.
 */
package app.camera;

import kotlin.text.StringsKt;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.graphics.Matrix;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;
import app.core.ActionLambda;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.CharsKt;
import observer.ResultObserver;
import java.util.Arrays;
import java.util.Objects;
import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.JNIProccessor;

public final class CameraSessionCallback2 extends ResultObserver {
    public final Handler handler;
    /**
     * Becomes true at the end of the first onNext that passes the early checks, even when session
     * creation threw and was handled, so this instance never retries the setup.
     */
    public boolean sessionStarted;
    public final Camera2Session cameraHolder;
    /**
     * Closed by onNext when the session is already released.
     */
    public final CameraDevice cameraDevice;

    public CameraSessionCallback2(Camera2Session cameraHolder, CameraDevice cameraDevice, Handler handler) {
        this.cameraHolder = cameraHolder;
        this.cameraDevice = cameraDevice;
        this.handler = handler;
    }

    @Override // observer.ResultObserver
    public final void onComplete() {
    }

    @Override // observer.ResultObserver
    public final void onError(Throwable error) {
        wc.i_2.f("e", error);
    }

    @Override // observer.ResultObserver
    public final void onNext(Object obj) {
        int skipDefault;
        int opMode;
        String flashMode;
        Surface surface;
        CameraConfig cameraConfig4;
        CameraConfig cameraConfig5;
        // The payload is cast before the null check, so a non-null object of another type throws
        // ClassCastException.
        CameraPreviewSurface previewSurfaceOwner = (CameraPreviewSurface) obj;
        Objects.toString(previewSurfaceOwner);
        Objects.toString(Thread.currentThread());
        // A null payload is ignored and leaves sessionStarted unchanged.
        if (previewSurfaceOwner == null) {
            return;
        }
        // From API 26 a released surface is skipped; on older versions isReleased is never
        // consulted.
        if (Build.VERSION.SDK_INT < 26 || !previewSurfaceOwner.isReleased()) {
            previewSurfaceOwner.toString();
            int width = previewSurfaceOwner.getSize().width;
            int height = previewSurfaceOwner.getSize().height;
            Camera2Session camera2Session = this.cameraHolder;
            // A released session closes the device and returns before any reader or session is
            // made, leaving sessionStarted false.
            if (camera2Session.released) {
                this.cameraDevice.close();
                return;
            }
            // Only the first run resizes the owner, to the scanner's preview width and height;
            // later runs keep whatever size it then has.
            if (!this.sessionStarted) {
                if (previewSurfaceOwner instanceof BaseCallbackTask) {
                    CameraScanner cameraScanner = camera2Session.camera;
                    wc.i_2.c(cameraScanner);
                    Resolution resolution = cameraScanner.previewSize;
                    wc.i_2.c(resolution);
                    int previewWidth = resolution.width;
                    previewSurfaceOwner.setSize(previewWidth, resolution.height);
                } else {
                    CameraScanner cameraScanner2 = camera2Session.camera;
                    wc.i_2.c(cameraScanner2);
                    Resolution resolution2 = cameraScanner2.previewSize;
                    wc.i_2.c(resolution2);
                    int previewWidth2 = resolution2.width;
                    CameraScanner cameraScanner3 = camera2Session.camera;
                    wc.i_2.c(cameraScanner3);
                    Resolution resolution3 = cameraScanner3.previewSize;
                    wc.i_2.c(resolution3);
                    previewSurfaceOwner.setSize(previewWidth2, resolution3.height);
                }
            }
            // The displayed size keeps the owner's width and scales the height by previewWidth /
            // previewHeight with integer division: width 1080 and preview 1920x1080 give 1080 *
            // 1920 / 1080 = 1920. A preview height of zero throws ArithmeticException here,
            // outside the try.
            int width2 = previewSurfaceOwner.getSize().width;
            int width3 = previewSurfaceOwner.getSize().width;
            CameraScanner cameraScanner4 = camera2Session.camera;
            wc.i_2.c(cameraScanner4);
            Resolution resolution4 = cameraScanner4.previewSize;
            wc.i_2.c(resolution4);
            int scaledWidth = width3 * resolution4.width;
            CameraScanner cameraScanner5 = camera2Session.camera;
            wc.i_2.c(cameraScanner5);
            Resolution resolution5 = cameraScanner5.previewSize;
            wc.i_2.c(resolution5);
            Resolution resolution6 = new Resolution(width2, scaledWidth / resolution5.height);
            CameraScanner cameraScanner6 = camera2Session.camera;
            wc.i_2.c(cameraScanner6);
            wc.i_2.c(cameraScanner6.previewSize);
            CameraScanner cameraScanner7 = camera2Session.camera;
            wc.i_2.c(cameraScanner7);
            wc.i_2.c(cameraScanner7.previewSize);
            if (!this.sessionStarted) {
                // active is sampled once before setup; it chooses the failure path below and is
                // handed to CaptureSessionCallback.
                boolean ready = camera2Session.active;
                // A fresh BooleanRef, false at start, is built together with actionLambda before
                // the try so the catch block can invoke the same lambda.
                Ref.BooleanRef closableState2 = new Ref.BooleanRef();
                ActionLambda actionLambda = new ActionLambda(1, closableState2, camera2Session);
                try {
                    CameraScanner cameraScanner8 = camera2Session.camera;
                    // With no scanner or no setting, the torch state compared with "off" is null.
                    if (cameraScanner8 == null || (cameraConfig5 = cameraScanner8.setting) == null) {
                        flashMode = null;
                    } else {
                        flashMode = cameraConfig5.torchState();
                    }
                    camera2Session.repeating = wc.i_2.a(flashMode, "off");
                    CameraScanner cameraScanner9 = camera2Session.camera;
                    wc.i_2.c(cameraScanner9);
                    Resolution resolution9 = cameraScanner9.captureSize;
                    CameraScanner cameraScanner10 = camera2Session.camera;
                    wc.i_2.c(cameraScanner10);
                    Resolution resolution10 = cameraScanner10.previewSize;
                    // The owner's display surface is stored as photoSurface. previewSurface is the
                    // surface of a YUV (35) reader at preview size holding two images, whose
                    // images go to camera2Session's listener on callbackHandler.
                    camera2Session.photoSurface = previewSurfaceOwner.getSurface();
                    wc.i_2.c(resolution10);
                    camera2Session.rawReader = ImageReader.newInstance(resolution10.width, resolution10.height, 35, 2);
                    ImageReader imageReader = camera2Session.rawReader;
                    wc.i_2.c(imageReader);
                    camera2Session.previewSurface = imageReader.getSurface();
                    ImageReader imageReader2 = camera2Session.rawReader;
                    wc.i_2.c(imageReader2);
                    imageReader2.setOnImageAvailableListener(camera2Session, camera2Session.callbackHandler);
                    CameraScanner cameraScanner11 = camera2Session.camera;
                    wc.i_2.c(cameraScanner11);
                    // yuvCaptureSizeSupported can only be cleared here, never set. The JPEG setting, the
                    // lower-cased model "sm-g990e" or a not-ready state clears it; otherwise it
                    // keeps its earlier value.
                    if (cameraScanner11.setting.camera2Jpeg) {
                        camera2Session.yuvCaptureSizeSupported = false;
                    }
                    String str3 = Build.MODEL;
                    wc.i_2.e("MODEL", str3);
                    // toLowerCase() uses the default locale, and the model check is a
                    // case-sensitive substring match, so any model name containing the text also
                    // clears the flag.
                    String lowerCase = str3.toLowerCase();
                    wc.i_2.e("toLowerCase(...)", lowerCase);
                    if (StringsKt.contains(lowerCase, "sm-g990e", false)) {
                        camera2Session.yuvCaptureSizeSupported = false;
                    }
                    if (!ready) {
                        camera2Session.yuvCaptureSizeSupported = false;
                    }
                    // The capture reader format depends on the mode. Raw capture uses RAW_SENSOR
                    // (32, one image). YUV capture uses YUV (35, two images). Everything else uses
                    // JPEG (256).
                    if (camera2Session.rawCaptureEnabled) {
                        wc.i_2.c(resolution9);
                        // Raw capture takes precedence over the YUV flag, so a set
                        // yuvCaptureSizeSupported is ignored while rawCaptureEnabled is true.
                        camera2Session.photoReader = ImageReader.newInstance(resolution9.width, resolution9.height, 32, 1);
                    } else if (camera2Session.yuvCaptureSizeSupported) {
                        wc.i_2.c(resolution9);
                        camera2Session.photoReader = ImageReader.newInstance(resolution9.width, resolution9.height, 35, 2);
                    } else {
                        // Outside reject mode requestTemplate is forced to 3; in reject mode it
                        // keeps its earlier value. Either way it becomes the JPEG reader's maximum
                        // image count.
                        camera2Session.requestTemplate = JNIProccessor.getIsRejectMode() ? camera2Session.requestTemplate : 3;
                        wc.i_2.c(resolution9);
                        camera2Session.photoReader = ImageReader.newInstance(resolution9.width, resolution9.height, 256, camera2Session.requestTemplate);
                    }
                    Objects.toString(resolution9);
                    resolution10.toString();
                    ImageReader imageReader3 = camera2Session.photoReader;
                    // rawSurface is the capture reader's surface; the same listener and handler as
                    // the YUV reader receive its images.
                    if (imageReader3 != null) {
                        surface = imageReader3.getSurface();
                    } else {
                        surface = null;
                    }
                    camera2Session.rawSurface = surface;
                    ImageReader imageReader4 = camera2Session.photoReader;
                    if (imageReader4 != null) {
                        imageReader4.setOnImageAvailableListener(camera2Session, camera2Session.callbackHandler);
                    }
                    // The callback receives the ready snapshot and the same actionLambda the catch
                    // block uses.
                    CaptureSessionCallback captureSessionCallback = new CaptureSessionCallback(camera2Session, ready, actionLambda);
                    if (Build.VERSION.SDK_INT >= 24) {
                        CameraScanner cameraScanner12 = camera2Session.camera;
                        if (cameraScanner12 != null) {
                            CameraConfig cameraConfig3 = cameraScanner12.setting;
                        }
                    }
                    // An interactive setting uses photo and preview. Otherwise, with a capture
                    // surface, a non-single-surface setting uses capture, photo and preview. A
                    // single-surface setting with a photo target is decided by skipCaptureSurface,
                    // and one without a photo target uses only preview. With no capture surface,
                    // photo and preview are used.
                    CameraScanner cameraScanner13 = camera2Session.camera;
                    if (cameraScanner13 != null && (cameraConfig4 = cameraScanner13.setting) != null && cameraConfig4.interactive) {
                        CameraDevice cameraDevice = camera2Session.camera2;
                        wc.i_2.c(cameraDevice);
                        // An interactive setting always gets the two-surface list through
                        // callbackHandler, whatever capture reader was built.
                        cameraDevice.createCaptureSession(Arrays.asList(camera2Session.photoSurface, camera2Session.previewSurface), captureSessionCallback, camera2Session.callbackHandler);
                    } else if (camera2Session.rawSurface != null) {
                        wc.i_2.c(cameraScanner13);
                        if (!cameraScanner13.setting.isSingleSurface()) {
                            CameraDevice cameraDevice2 = camera2Session.camera2;
                            wc.i_2.c(cameraDevice2);
                            cameraDevice2.createCaptureSession(Arrays.asList(camera2Session.rawSurface, camera2Session.photoSurface, camera2Session.previewSurface), captureSessionCallback, camera2Session.callbackHandler);
                        } else if (camera2Session.usePhotoTarget) {
                            CameraScanner cameraScanner14 = camera2Session.camera;
                            wc.i_2.c(cameraScanner14);
                            CameraConfig cameraConfig6 = cameraScanner14.setting;
                            boolean useSessionConfiguration = true;
                            // Example: "Default" sets skipDefault to 1 and keeps the three-surface
                            // list; "On" reaches the operating-mode path; any other value also
                            // keeps the three-surface list.
                            if (wc.i_2.a(cameraConfig6.skipCaptureSurface, "Default")) {
                                skipDefault = 1;
                            } else {
                                skipDefault = 0;
                            }
                            if (skipDefault != 0 || !wc.i_2.a(cameraConfig6.skipCaptureSurface, "On")) {
                                CameraDevice cameraDevice3 = camera2Session.camera2;
                                wc.i_2.c(cameraDevice3);
                                cameraDevice3.createCaptureSession(Arrays.asList(camera2Session.rawSurface, camera2Session.previewSurface, camera2Session.photoSurface), captureSessionCallback, camera2Session.callbackHandler);
                            } else {
                                CameraScanner cameraScanner15 = camera2Session.camera;
                                wc.i_2.c(cameraScanner15);
                                CameraConfig cameraConfig7 = cameraScanner15.setting;
                                // the operating mode is given as a hex string with a two-character prefix
                                if (wc.i_2.a(cameraConfig7.opMode, "Default")) {
                                    opMode = 0;
                                } else {
                                    // Example: "0x10" gives substring "10" and opMode 16. A value
                                    // shorter than two characters or with non-hex digits throws,
                                    // and the catch below handles it like any other setup failure.
                                    String substring = cameraConfig7.opMode.substring(2);
                                    wc.i_2.e("substring(...)", substring);
                                    CharsKt.checkRadix(16);
                                    opMode = Integer.parseInt(substring, 16);
                                }
                                // SessionConfiguration exists only from API 28, and a mode of zero
                                // or less also falls back to the plain list of preview and photo
                                // surfaces.
                                if (Build.VERSION.SDK_INT < 28 || opMode <= 0) {
                                    useSessionConfiguration = false;
                                }
                                if (useSessionConfiguration) {
                                    ApiCompat.noop();
                                    Surface surface3 = camera2Session.previewSurface;
                                    wc.i_2.c(surface3);
                                    OutputConfiguration createOutputConfiguration = ApiCompat.createOutputConfiguration(surface3);
                                    ApiCompat.noop();
                                    Surface surface4 = camera2Session.photoSurface;
                                    wc.i_2.c(surface4);
                                    // This path delivers session callbacks through a
                                    // HandlerExecutor built on camera2Session instead of
                                    // callbackHandler; the surface order is preview then photo, as
                                    // in the fallback.
                                    SessionConfiguration create = new SessionConfiguration(opMode, ArraysKt.asList(new OutputConfiguration[]{createOutputConfiguration, ApiCompat.createOutputConfiguration(surface4)}), new HandlerExecutor(camera2Session), captureSessionCallback);
                                    CameraDevice cameraDevice4 = camera2Session.camera2;
                                    wc.i_2.c(cameraDevice4);
                                    cameraDevice4.createCaptureSession(create);
                                } else {
                                    CameraDevice cameraDevice5 = camera2Session.camera2;
                                    wc.i_2.c(cameraDevice5);
                                    cameraDevice5.createCaptureSession(Arrays.asList(camera2Session.previewSurface, camera2Session.photoSurface), captureSessionCallback, camera2Session.callbackHandler);
                                }
                            }
                        } else {
                            CameraDevice cameraDevice6 = camera2Session.camera2;
                            wc.i_2.c(cameraDevice6);
                            // Without a photo target the capture and display surfaces are left out
                            // and only the YUV reader's surface is used.
                            cameraDevice6.createCaptureSession(Arrays.asList(camera2Session.previewSurface), captureSessionCallback, camera2Session.callbackHandler);
                        }
                    } else {
                        CameraDevice cameraDevice7 = camera2Session.camera2;
                        wc.i_2.c(cameraDevice7);
                        cameraDevice7.createCaptureSession(Arrays.asList(camera2Session.photoSurface, camera2Session.previewSurface), captureSessionCallback, camera2Session.callbackHandler);
                    }
                } catch (Exception e) {
                    // Any failure from reader creation, mode parsing or createCaptureSession lands
                    // here. A ready session runs actionLambda; otherwise the scanner's handleError
                    // gets the exception. If that step throws, handleError gets the second
                    // exception.
                    try {
                        if (ready) {
                            actionLambda.invoke();
                        } else {
                            CameraScanner cameraScanner16 = camera2Session.camera;
                            wc.i_2.c(cameraScanner16);
                            cameraScanner16.handleError(e);
                        }
                    } catch (Exception e2) {
                        CameraScanner cameraScanner17 = camera2Session.camera;
                        wc.i_2.c(cameraScanner17);
                        cameraScanner17.handleError(e2);
                    }
                }
            }
            // Runs on every usable surface, including after a setup failure, so the stored preview
            // size and transform follow the latest surface size.
            camera2Session.previewSize = resolution6;
            CameraScanner cameraScanner18 = camera2Session.camera;
            wc.i_2.c(cameraScanner18);
            Matrix createTransformForSize = cameraScanner18.createTransformForSize(resolution6);
            Objects.toString(previewSurfaceOwner.getSize());
            Handler handler = camera2Session.cameraHandler;
            wc.i_2.c(handler);
            // The transform is applied by DisplayRegionTask2 on the camera handler's thread after
            // this call returns, not inline.
            handler.post(new DisplayRegionTask2(camera2Session, createTransformForSize, 1));
            this.sessionStarted = true;
        }
    }
}
