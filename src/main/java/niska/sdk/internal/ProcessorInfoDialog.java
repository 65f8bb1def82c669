package niska.sdk.internal;

import android.app.Activity;
import android.app.AlertDialog;

import app.camera.DismissCallbackListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The resume action of the beta flavour (sytetix TaskRunnable 14): it first shows the processor's
 * descriptions of the output, and the camera restarts through controller when that dialog is
 * closed. Without an activity the camera restarts at once.
 */
public final class ProcessorInfoDialog extends Lambda implements Function0 {
    public final ControllerCallback controller;
    public final AbstractCameraFragment fragment;
    public final JNIProccessor.ProcessorOutput output;

    public ProcessorInfoDialog(ControllerCallback controller, AbstractCameraFragment fragment, JNIProccessor.ProcessorOutput output) {
        super(0);
        this.controller = controller;
        this.fragment = fragment;
        this.output = output;
    }

    @Override
    public final Object invoke() {
        Activity activity = this.fragment.getHost().getActivity();
        if (activity == null) {
            this.controller.invoke();
            return Unit.INSTANCE;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(this.output.descriptions.toString());
        builder.show().setOnDismissListener(new DismissCallbackListener(this.controller, 0));
        return Unit.INSTANCE;
    }
}
