/*
 * Supplies a two-argument callback whose j method casts its arguments to a View and a
 * SettingsDialogFragment, passes each with a label to wc.i_2.f, and returns Unit, so applying it
 * changes nothing else.
 */
package app.camera;

import android.view.View;
import app.settings.SettingsDialogFragment;

public final class AlertDialogConfigurator extends kotlin.jvm.internal.Lambda<Object> implements vc.p_2 {
    /**
     * Built with arity 2, matching the two arguments that j accepts.
     */
    public static final AlertDialogConfigurator INSTANCE = new AlertDialogConfigurator(2);

    public AlertDialogConfigurator(int num) {
        super(num);
    }

    @Override // vc.p_2
    public final Object j(Object obj, Object obj2) {
        View view = (View) obj;
        SettingsDialogFragment settingsDialogFragment = (SettingsDialogFragment) obj2;
        wc.i_2.f("$this$createAlertDialog", view);
        wc.i_2.f("it", settingsDialogFragment);
        return kotlin.Unit.INSTANCE;
    }
}
