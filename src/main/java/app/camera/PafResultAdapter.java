package app.camera;

import p.niska.reflection.CommonCamera;

public final class PafResultAdapter
        implements CommonCamera.OnPafResultListener {

    /**
     * Receives the reported lens position.
     */
    public final FocusCamera target;

    public PafResultAdapter(final FocusCamera target) {
        super();
        this.target = target;
    }

    /**
     * Stores the second reported value as lens position when it is non-zero.
     */
    @SuppressWarnings("unused")
    @Override
    public final void onPafResult(final short unused, final short inPos, final short unused2, final short unused3, final short unused4) {
        // A zero inPos is ignored, so the last non-zero lens position is kept. The other arguments
        // are never read.
        if (inPos!=0x0000) {
            this.target.lensPosition = inPos;
        }
    }
}
