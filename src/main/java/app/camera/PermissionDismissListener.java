/*
 * Dialog dismiss listener with two behaviors chosen by kind. Kind 0 opens the app's system details
 * settings page from the camera fragment's host. Any other kind runs a ControlTask, unless a
 * shared BooleanRef says the dismissal was already handled. target and payload are typed Object
 * and cast according to kind, so the caller must pair them correctly.
 */
package app.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import niska.sdk.internal.AbstractCameraFragment;

public final class PermissionDismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final Object target;
    public final Object payload;

    public PermissionDismissListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                AbstractCameraFragment fragment = (AbstractCameraFragment) payload;
                // The settings action needs a package: URI built from the activity's package name
                // to show this app's page; the result returns to the host under the fragment's
                // requestCode.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", ((android.app.Activity) target).getPackageName(), null));

                try {
                    fragment.getHost().startActivityForResult(intent, fragment.requestCode);
                } catch (Exception e) {
                    // The settings screen could not be opened; nothing else to do.
                }
                break;
            default:
                // The flag is read at dismiss time, so setting it to true at any point before
                // dismissal suppresses the task.
                boolean handled = ((kotlin.jvm.internal.Ref.BooleanRef) target).element;

                if (!handled) {
                    ((ControlTask) payload).run();
                }
                break;
        }
    }
}
