/*
 * Callback that copies the lens position from each phase-detection AF report into the owning
 * FocusCamera's lensPosition, ignoring state, offset, range and confidence.
 */
package app.camera;

import p.niska.reflection.CommonCamera;

public final class PhaseAfListener implements CommonCamera.PhaseAFCallback {
    public final FocusCamera owner;

    public PhaseAfListener(FocusCamera focusCamera) {
        this.owner = focusCamera;
    }

    @Override // p.niska.reflection.CommonCamera.PhaseAFCallback
    public final void onPhaseAF(short state, short position, short offset, short range, short confidence) {
        // a zero position carries no focus information
        if (position != 0) {
            this.owner.lensPosition = position;
        }
    }
}
