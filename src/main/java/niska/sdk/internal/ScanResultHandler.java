/*
 * Applies processor results to the camera fragment's views and sounds. handleOutput forwards each
 * output to the fragment. In reject mode with a backup file, it first hands the output to the
 * worker pool. reportResult drives the beeps, too-dark hint, progress bar, alignment overlay and
 * hint message, then starts a MarkResultTask thread. setProcessingState and restart switch the
 * hint view between processing and try-again, updateProgress drives the overlay's round progress,
 * and doFrame adds a timestamp on each display frame. No state is held here: every view and
 * controller is read from the fragment at call time.
 */
package niska.sdk.internal;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannovo.sytetix.R;

import app.camera.BoundedHistory;
import app.camera.CameraConfig;
import app.camera.CameraController2;
import app.camera.CameraHintView;
import app.camera.DelayedTask;
import app.camera.MarkResultTask;

import app.scan.ScanSettings;

import kotlin.text.StringsKt;

public final class ScanResultHandler implements ProcessorListener, Choreographer.FrameCallback {
    public final AbstractCameraFragment fragment;

    public ScanResultHandler(AbstractCameraFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The OutputRunnable of kind 0 runs on fragment.workerPool. onOutput is called right after
     * submitting, without waiting for it, and is also called when reject mode is off or there is
     * no backup file.
     */
    public final void handleOutput(JNIProccessor.ProcessorOutput output) {
        wc.i_2.f("output", output);
        if (JNIProccessor.getIsRejectMode() && output.backupFilename != null) {
            AbstractCameraFragment fragment = this.fragment;
            fragment.workerPool.submit(new OutputRunnable(0, output, fragment));
        }

        fragment.onOutput(output);
    }

    /**
     * Maps elapsed to a round progress between 0 and 1. It stays full for the first 4 units, then
     * falls linearly to empty over the next 6. For example, 7 gives 1 - 3/6 = 0.5, and 12 gives
     * -1/3, clamped to 0. zero forces full progress.
     */
    public final void updateProgress(float elapsed, boolean zero) {
        if (zero) {
            elapsed = 0.0F;
        }
        AlignmentDeviceView alignmentDeviceView = this.fragment.alignmentView;
        if (alignmentDeviceView != null) {
            alignmentDeviceView.setRoundProgress(Math.min(Math.max(1 - Math.max(elapsed - 4.0F,0.0F) / 6, 0.0F),1.0F));
        }
    }

    /**
     * error selects the message: false shows the processing text, and true shows try-again and
     * calls scheduleReset. processing separately shows or hides the spinner. Both branches set the
     * same text colour and shadow and clear the icon. Nothing happens when infoView is null.
     */
    public final void setProcessingState(boolean error, boolean processing) {
        CameraHintView infoView = this.fragment.infoView;
        if (infoView != null) {
            if (!processing) {
                infoView.hideProgress();
            }
            else {
                infoView.showProgress();
            }
            float f = infoView.shadowRadius;
            if (!error) {
                TextView textView = infoView.messageView;
                wc.i_2.c(textView);
                textView.setTextColor(-1);
                TextView textView2 = infoView.messageView;
                wc.i_2.c(textView2);
                textView2.setShadowLayer(f, 0.0f, 0.0f, -16711936);
                ImageView imageView = infoView.iconView;
                wc.i_2.c(imageView);
                imageView.setImageResource(0); // pass 0 to remove the icon
                TextView textView3 = infoView.messageView;
                wc.i_2.c(textView3);
                textView3.setText(R.string.n4sk_camera_txt_processing);
                // The pending timeout post is removed before it is posted again 5000 ms out, so
                // repeated processing calls keep pushing it back rather than stacking. This step
                // is skipped while the view has no handler.
                if (infoView.getHandler() != null && infoView.timeoutTask != null) {
                    Handler handler = infoView.getHandler();
                    DelayedTask delayedTask = infoView.timeoutTask;
                    wc.i_2.c(delayedTask);
                    handler.removeCallbacks(delayedTask);
                    Handler handler2 = infoView.getHandler();
                    DelayedTask delayedTask2 = infoView.timeoutTask;
                    wc.i_2.c(delayedTask2);
                    handler2.postDelayed(delayedTask2, 5000L);
                }
                // A pending hideTask is cancelled but not rescheduled.
                if (infoView.hideTask != null) {
                    Handler handler3 = infoView.getHandler();
                    if (handler3 != null) {
                        DelayedTask delayedTask3 = infoView.hideTask;
                        wc.i_2.c(delayedTask3);
                        handler3.removeCallbacks(delayedTask3);
                        return;
                    }
                    return;
                }
                return;
            }
            // Error branch: after the try-again text, scheduleReset is called. The timeout and
            // hide tasks are left as they are.
            TextView textView4 = infoView.messageView;
            wc.i_2.c(textView4);
            textView4.setTextColor(-1);
            TextView textView5 = infoView.messageView;
            wc.i_2.c(textView5);
            textView5.setShadowLayer(f, 0.0f, 0.0f, -16711936);
            ImageView imageView2 = infoView.iconView;
            wc.i_2.c(imageView2);
            imageView2.setImageResource(0); // pass 0 to remove the icon
            TextView textView6 = infoView.messageView;
            wc.i_2.c(textView6);
            textView6.setText(R.string.n4sk_cameramsg_tryagain);
            infoView.scheduleReset();
        }
    }

    /**
     * Does nothing unless the host has an activity, although the log line is written either way.
     * The button's selected state follows torchOn while its tag is set to the opposite Boolean,
     * and torchEnabled receives the new state.
     */
    public final void setTorchMode(boolean torchOn) {
        AbstractCameraFragment fragment = this.fragment;
        Activity activity = fragment.getHost().getActivity();
        Log.i("setCurrentTorchMode", String.valueOf(torchOn));
        if (activity != null) {
            if (torchOn) {
                ImageView imageView = fragment.torchButton;
                if (imageView != null) {
                    imageView.setSelected(true);
                }
                View view = fragment.torchButton;
                if (view != null) {
                    view.setTag(Boolean.FALSE);
                }
                fragment.torchEnabled.setValue(Boolean.TRUE);
            } else {
                ImageView imageView2 = fragment.torchButton;
                if (imageView2 != null) {
                    imageView2.setSelected(false);
                }
                View view2 = fragment.torchButton;
                if (view2 != null) {
                    view2.setTag(Boolean.TRUE);
                }
                fragment.torchEnabled.setValue(Boolean.FALSE);
            }
        }
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // A Choreographer callback fires once per post, so re-posting keeps doFrame running on
        // every following frame.
        Choreographer.getInstance().postFrameCallback(this);
        BoundedHistory boundedHistory = this.fragment.focusState;
        if (boundedHistory != null) {
            boundedHistory.recordTimestamp();
        }
    }

    /**
     * Writes the focusing text, then makes tipsView INVISIBLE (4) unless it already is. A null
     * tipsView skips both steps.
     */
    public final void setFocusing(boolean focusing) {
        AbstractCameraFragment fragment = this.fragment;
        TextView textView = fragment.tipsView;
        if (textView != null) {
            textView.setText(focusing ? "focusing" : "not focusing");
        }
        TextView textView2 = fragment.tipsView;
        if (textView2 == null || textView2.getVisibility() != 4) {
            TextView textView3 = fragment.tipsView;
            if (textView3 != null) {
                textView3.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Applies one output in a fixed order: decide the barcode beep, update the too-dark hint, play
     * the mark sound, reset the progress bar, update the alignment overlay, show a hint message,
     * then start MarkResultTask. playBeepOnly and isLazyMark are passed through to that task.
     */
    public final void reportResult(JNIProccessor.ProcessorOutput output, boolean playBeepOnly, boolean isLazyMark) {
        wc.i_2.f("output", output);
        boolean markDetected = output.markDetected;
        AbstractCameraFragment fragment = this.fragment;
        String markID;
        CameraController2 controller;
        CameraScanner camera;
        CameraConfig setting;
        // sameAsLastDetect stops a repeated read of the same mark from beeping again. beep is used
        // twice: to play beepManager, and as an argument to MarkResultTask.
        boolean beep;
        // Beep only for a new, non-empty mark read in barcode mode
        if (markDetected && (markID = output.markID) != null && markID.length() != 0
                && (controller = fragment.cameraController) != null && (camera = controller.cameraSession) != null
                && (setting = camera.setting) != null && setting.isBarcodeMode() && !output.sameAsLastDetect) {
            beep = true;
        } else {
            beep = false;
        }
        if (output.markDetected) {
            Log.i("reportResult", "dinhding " + output.markID);
        }
        // The too-dark hint changes only when all of these hold: referenceResult is non-blank and
        // does not start with "NOT" (case-sensitive), exposureValue is non-blank, and the host is
        // added.
        String referenceResult = output.referenceResult;
        if (referenceResult != null && !StringsKt.isBlank(referenceResult)) {
            String checkedResult = output.referenceResult;
            wc.i_2.e("referenceResult", checkedResult);
            if (!StringsKt.startsWith(checkedResult, "NOT", false)) {
                String exposure = fragment.exposureValue;
                if (exposure != null && !StringsKt.isBlank(exposure) && fragment.getHost().isAdded()) {
                    CameraController2 lightController = fragment.cameraController;
                    CameraScanner lightCamera;
                    CameraConfig lightSetting;
                    // A missing controller, session or setting counts as not barcode mode.
                    // exposureValue goes through Integer.parseInt, so a non-numeric value throws
                    // NumberFormatException. Values from 800 to 1200 leave the hint unchanged; for
                    // example, 1000 after 1300 keeps it visible.
                    if (lightController == null || (lightCamera = lightController.cameraSession) == null
                            || (lightSetting = lightCamera.setting) == null || !lightSetting.isBarcodeMode()) {
                        // Show the hint above 1200, hide it below 800
                        if (Integer.parseInt(fragment.exposureValue) > 1200) {
                            View hostView = fragment.getHost().getView();
                            if (hostView != null) {
                                View tooDarkView = hostView.findViewById(R.id.too_dark);
                                if (tooDarkView != null) {
                                    tooDarkView.setVisibility(0);
                                }
                            }
                        } else if (Integer.parseInt(fragment.exposureValue) < 800) {
                            View hostView = fragment.getHost().getView();
                            if (hostView != null) {
                                View tooDarkView = hostView.findViewById(R.id.too_dark);
                                if (tooDarkView != null) {
                                    tooDarkView.setVisibility(8);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The mark sound plays only in non-barcode mode with a known setting. Without playBeepOnly
        // it always plays, audibly unless the setting is silent. With playBeepOnly it plays
        // audibly, and only for a detected mark.
        CameraController2 soundController = fragment.cameraController;
        if (soundController != null) {
            CameraScanner soundCamera = soundController.cameraSession;
            if (soundCamera != null) {
                CameraConfig soundSetting = soundCamera.setting;
                if (soundSetting != null && !soundSetting.isBarcodeMode()) {
                    if (!playBeepOnly) {
                        CameraController2 outerController = fragment.cameraController;
                        // These nested checks repeat the ones just passed. While the fields read
                        // the same, audible is simply the inverse of setting.silent.
                        boolean audible;
                        if (outerController != null) {
                            CameraScanner outerCamera = outerController.cameraSession;
                            if (outerCamera != null) {
                                CameraConfig outerSetting = outerCamera.setting;
                                if (outerSetting != null && !outerSetting.isBarcodeMode()) {
                                    CameraController2 innerController = fragment.cameraController;
                                    if (innerController != null) {
                                        CameraScanner innerCamera = innerController.cameraSession;
                                        if (innerCamera != null) {
                                            CameraConfig innerSetting = innerCamera.setting;
                                            if (innerSetting != null && innerSetting.silent) {
                                                audible = false;
                                            } else {
                                                audible = true;
                                            }
                                        } else {
                                            audible = true;
                                        }
                                    } else {
                                        audible = true;
                                    }
                                } else {
                                    audible = false;
                                }
                            } else {
                                audible = false;
                            }
                        } else {
                            audible = false;
                        }
                        DingDingAndVibrateManager dingdingManager = fragment.dingdingManager;
                        // A null manager reaches throw null after wc.i_2.m, so play is never
                        // called without a manager.
                        if (dingdingManager == null) {
                            wc.i_2.m("dingdingManager");
                            throw null;
                        }
                        dingdingManager.play(audible);
                    } else if (output.markDetected) {
                        DingDingAndVibrateManager dingdingManager = fragment.dingdingManager;
                        if (dingdingManager == null) {
                            wc.i_2.m("dingdingManager");
                            throw null;
                        }
                        dingdingManager.play(true);
                    }
                }
            }
        }
        // beep needs barcode mode and the sound block above needs the opposite, so with an
        // unchanged setting, one call plays at most one of the two managers.
        if (beep) {
            DingDingAndVibrateManager beepManager = fragment.beepManager;
            if (beepManager == null) {
                wc.i_2.m("beepManager");
                throw null;
            }
            beepManager.play(false);
        }
        // The progress bar is stopped, made determinate, then hidden. Each step checks for null on
        // its own.
        View progressView = fragment.progressBar;
        if (progressView != null) {
            progressView.setActivated(false);
        }
        ProgressBar progressBar = fragment.progressBar;
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
        }
        View hiddenProgressView = fragment.progressBar;
        // Hides the progress bar only when it exists and is not already gone.
        if ((hiddenProgressView == null || hiddenProgressView.getVisibility() != View.GONE) && hiddenProgressView != null) {
            hiddenProgressView.setVisibility(View.GONE);
        }
        // Each reported result adds one timestamp to resultState.
        BoundedHistory resultState = fragment.resultState;
        if (resultState != null) {
            resultState.recordTimestamp();
        }
        // HOLD_STEADY and AVOID_GLARE switch to the primary colour. Otherwise the colour depends
        // on whether ScanSettings.appName is "CTF". alignmentView must be non-null here, unlike the
        // checks that follow.
        if (!wc.i_2.a(output.referenceResult, "HOLD_STEADY") && !wc.i_2.a(output.referenceResult, "AVOID_GLARE")) {
            AlignmentDeviceView alignmentView = fragment.alignmentView;
            wc.i_2.c(alignmentView);
            int defaultColor = AlignmentDeviceView.DEFAULT_COLOR;
            alignmentView.setColor(Intrinsics.areEqual(ScanSettings.appName, "CTF") ? AlignmentDeviceView.CTF_COLOR : AlignmentDeviceView.DEFAULT_COLOR);
        } else {
            AlignmentDeviceView alignmentView = fragment.alignmentView;
            wc.i_2.c(alignmentView);
            alignmentView.setColor(AlignmentDeviceView.PRIMARY_COLOR);
        }
        // The default square is hidden when wc.i_2.a holds for codeFormat and "GS1".
        AlignmentDeviceView typeView = fragment.alignmentView;
        if (typeView != null) {
            typeView.setType(output.type);
        }
        AlignmentDeviceView indexView = fragment.alignmentView;
        if (indexView != null) {
            indexView.setIndex(output.squareIndex);
        }
        AlignmentDeviceView squareView = fragment.alignmentView;
        if (squareView != null) {
            squareView.setShowDefaultSquare(!wc.i_2.a(fragment.codeFormat, "GS1"));
        }
        // In barcode mode, a non-empty barcodeID is shown with true; otherwise referenceResult is
        // shown only when no markID was read. For example, an empty barcodeID with markID "A1"
        // shows nothing. Outside barcode mode, any non-null referenceResult is shown. infoView
        // must be non-null whenever a message is shown.
        CameraController2 messageController = fragment.cameraController;
        CameraScanner messageCamera;
        CameraConfig messageSetting;
        if (messageController != null && (messageCamera = messageController.cameraSession) != null
                && (messageSetting = messageCamera.setting) != null && messageSetting.isBarcodeMode()) {
            String barcodeID = output.barcodeID;
            if (barcodeID != null && barcodeID.length() > 0) {
                CameraHintView hintView = fragment.infoView;
                wc.i_2.c(hintView);
                String checkedBarcodeID = output.barcodeID;
                wc.i_2.e("barcodeID", checkedBarcodeID);
                hintView.showMessage(checkedBarcodeID, true);
            } else if (output.referenceResult != null && output.markID == null) {
                CameraHintView hintView = fragment.infoView;
                wc.i_2.c(hintView);
                String checkedResult = output.referenceResult;
                wc.i_2.e("referenceResult", checkedResult);
                int defaultDelay = CameraHintView.defaultDelay;
                hintView.showMessage(checkedResult, false);
            }
        } else if (output.referenceResult != null) {
            CameraHintView hintView = fragment.infoView;
            wc.i_2.c(hintView);
            String checkedResult = output.referenceResult;
            wc.i_2.e("referenceResult", checkedResult);
            int defaultDelay = CameraHintView.defaultDelay;
            hintView.showMessage(checkedResult, false);
        }
        // A new thread is started on every call, so MarkResultTask's work runs apart from the
        // calling thread and may overlap later calls.
        new Thread(new MarkResultTask(this, output, playBeepOnly, isLazyMark, beep, this.fragment)).start();
    }

    /** Shows the "try again" state (error) after a result was applied, as setProcessingState. */
    public final void restart(boolean error, boolean processing) {
        setProcessingState(error, processing);
    }
}
