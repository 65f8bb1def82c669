/*
 * Popup dismiss listener that runs the stored resume action and then deletes the image held by the
 * processor output.
 */
package app.camera;

import android.widget.PopupWindow;
import niska.sdk.internal.JNIProccessor;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final kotlin.jvm.functions.Function0 resumeCommand;
    public final JNIProccessor.ProcessorOutput output;

    public PopupDismissListener(JNIProccessor.ProcessorOutput output, kotlin.jvm.functions.Function0 resumeCommand) {
        this.resumeCommand = resumeCommand;
        this.output = output;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        kotlin.jvm.functions.Function0 action = this.resumeCommand;
        wc.i_2.f("$resumeCommand", action);
        JNIProccessor.ProcessorOutput processorOutput = this.output;
        wc.i_2.f("$output", processorOutput);
        // The resume action runs before the image is deleted; if invoke throws, deleteImage is
        // never reached.
        action.invoke();
        processorOutput.deleteImage();
    }
}
