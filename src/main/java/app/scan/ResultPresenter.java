/*
 * Reacts to a finished scan by updating shared DebugFlags state, starting a background task and
 * showing at most one dialog. Nothing happens when the processor config is in info-only mode. A
 * lost connection shows a network dialog. Otherwise, the calibration and support flags are
 * recorded, a suspension mark may be added to the output, and a kind-9 TaskRunnable is started. A
 * suspension, too-dark or too-blur dialog may then follow. The alert dialogs run resumeCommand
 * when dismissed; the other two get a ResumeClickListener.
 */
package app.scan;

import android.app.AlertDialog;

import com.lannovo.sytetix.R;

import app.camera.TooBlurDialog;
import app.camera.TooDarkCalibrationDialog;
import app.runner.TaskRunnable;

import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.ScanParams;

import wc.i_2;

public final class ResultPresenter implements ResultListener, ScanResultHandler {
    public final DebugFlags fragment;

    public ResultPresenter(DebugFlags fragment) {
        this.fragment = fragment;
    }

    /**
     * resumeCommand runs only through a dialog listener. When no dialog is shown, as for a Success
     * result or one of the four superqr error codes, it is not run here.
     */
    public final void handleResult(FullResult result, Runnable resumeCommand) {
        i_2.f("result", result);
        i_2.f("resumeCommand", resumeCommand);
        boolean infoOnly = JNIProccessor.getInstance().mConfig.infoOnly;
        if (infoOnly) return;

        ScanParams info = result.info;
        JNIProccessor.ProcessorOutput output = info.output;

        // The network path returns without touching DebugFlags or starting the task.
        if (i_2.a(output.markStatus, "NoConnection")) {
            fragment.getClass();
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.l());
            builder.setMessage(R.string.n4sk_dialog_network);
            builder.setPositiveButton(R.string.n4sk_back, new DismissClickListener(1));
            AlertDialog dialog = builder.show();
            dialog.setOnDismissListener(new ResumeDismissListener(resumeCommand, 1));
        } else {
            Boolean calibrated = output.calibrated;
            Boolean supported = output.supported;
            fragment.getClass();
            // available receives the inverse of calibrated, and notSupported the inverse of
            // supported. Both Boolean values are unboxed, so either being null would throw.
            boolean required = !calibrated;
            i_2.c(DebugFlags.instance);
            DebugFlags.instance.available = required;
            i_2.c(DebugFlags.instance);
            DebugFlags.instance.notSupported = !supported;

            i_2.c(DebugFlags.instance);
            i_2.c(DebugFlags.instance);
            // Suspension is decided by comparing, through i_2.a, the value stored under
            // keySuspended with keySuspended itself.
            String stored = DebugFlags.instance.getStoredValue(DebugFlags.instance.keySuspended);
            i_2.c(DebugFlags.instance);
            boolean suspended = i_2.a(DebugFlags.instance.keySuspended, stored);
            // This is set before the task thread starts, so the task sees the flag in the result's
            // output.
            // JSONObject.put throws only for a null name or a non-finite number.
            try {
            if (suspended) output.descriptions.put("suspended", true);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }

            // Starts after the suspension mark is in place and before any dialog, so the task runs
            // whether or not a dialog follows.
            Thread thread = new Thread(new TaskRunnable(9, result, fragment));
            thread.start();

            if (suspended) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.l());
                builder.setMessage(R.string.n4sk_device_suspened);
                builder.setPositiveButton(R.string.n4sk_back, new DismissClickListener(0));
                AlertDialog dialog = builder.show();
                dialog.setOnDismissListener(new ResumeDismissListener(resumeCommand, 0));
            } else if (!i_2.a(info.errorCode, "superqr_not_support")
                    && !i_2.a(info.errorCode, "superqr_too_blur")
                    && !i_2.a(info.errorCode, "superqr_not_owned")
                    && !i_2.a(info.errorCode, "superqr_unrecognized")) {
                if (result.result == ScanStatus.TooBlur) {
                    if (i_2.a(output.markStatus, "TooDark")) {
                        TooDarkCalibrationDialog dialog = new TooDarkCalibrationDialog();
                        dialog.h0(false);
                        dialog.resultListener = new ResumeClickListener(resumeCommand, 0);
                        dialog.j0(fragment.k(), "");
                    } else {
                        TooBlurDialog dialog = new TooBlurDialog();
                        dialog.h0(false);
                        dialog.resultListener = new ResumeClickListener(resumeCommand, 1);
                        dialog.j0(fragment.k(), "");
                    }
                }
            }
        }
    }
}
