/*
 * Callback for phase-detection autofocus reports that writes each report's position into the
 * owning FocusCamera's lensPosition; the state, offset, range and confidence values are not used.
 */
package app.camera;

import p.niska.reflection.CommonCamera;

public final class PhaseFocusCallbackAdapter implements CommonCamera.PhaseAutoFocusCallback {
    public final FocusCamera owner;

    public PhaseFocusCallbackAdapter(FocusCamera focusCamera) {
        this.owner = focusCamera;
    }

    @Override // p.niska.reflection.CommonCamera.PhaseAutoFocusCallback
    public final void onPhaseAutoFocus(short state, short position, short offset, short range, short confidence) {
        // a zero position carries no focus information
        if (position != 0) {
            this.owner.lensPosition = position;
        }
    }
}
