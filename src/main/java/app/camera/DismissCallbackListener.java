/*
 * Dialog dismiss listener that forwards each dismissal to a stored ControllerCallback by calling
 * invoke() once. The kind chosen at construction picks a switch case, yet case 0, case 1 and any
 * other value all make the same call, so kind has no effect on behavior.
 */
package app.camera;

import android.content.DialogInterface;

import niska.sdk.internal.ControllerCallback;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {

    public final int kind;

    public final ControllerCallback callback;

    public DismissCallbackListener(ControllerCallback controllerCallback, int i) {
        this.kind = i;
        this.callback = controllerCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                this.callback.invoke();
                break;
            case 1:
                this.callback.invoke();
                break;
            default:
                this.callback.invoke();
                break;
        }
    }
}
