/*
 * Forwards a view click to the owner's k method, passing Boolean.FALSE for variant 0 and
 * Boolean.TRUE for any other variant.
 */
package app.camera;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    /**
     * Only 0 is special; 1 or any other value passes TRUE.
     */
    public final int variant;
    public final CalibrationActionHandler owner;

    public ToggleClickListener(CalibrationActionHandler calibrationActionHandler, int i) {
        this.variant = i;
        this.owner = calibrationActionHandler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                this.owner.k(Boolean.FALSE);
                return;
            default:
                this.owner.k(Boolean.TRUE);
                return;
        }
    }
}
