/*
 * Camera host fragment that passes EnableState.Enable to its SyteTixFragmentHost base.
 */
package com.lannovo.certieyebase;

import app.ui.SyteTixFragmentHost;
import app.ui.EnableState;

public final class SyteTixCameraFragment extends SyteTixFragmentHost {
    public SyteTixCameraFragment() {
        super(EnableState.Enable);
    }
}
