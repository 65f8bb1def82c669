package app.camera;

import android.widget.PopupWindow;
import niska.sdk.internal.JNIProccessor;

/**
 * One listener per output. The output's image is deleted when the popup closes, so it must not be
 * used afterwards.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final vc.a_2 resumeCommand;
    public final JNIProccessor.ProcessorOutput output;

    public PopupDismissListener(JNIProccessor.ProcessorOutput output, vc.a_2 resumeCommand) {
        this.resumeCommand = resumeCommand;
        this.output = output;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        vc.a_2 action = this.resumeCommand;
        wc.i_2.f("$resumeCommand", action);
        JNIProccessor.ProcessorOutput processorOutput = this.output;
        wc.i_2.f("$output", processorOutput);
        // The resume command runs before the image is deleted. If it throws, deleteImage is
        // skipped.
        action.b();
        processorOutput.deleteImage();
    }
}
