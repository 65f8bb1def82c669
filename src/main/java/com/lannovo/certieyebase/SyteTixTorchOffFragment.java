/*
 * Passes EnableState.Disable to SyteTixFragmentHost, which carries all of this fragment's
 * behaviour.
 */
package com.lannovo.certieyebase;

import app.ui.SyteTixFragmentHost;
import app.ui.EnableState;

public final class SyteTixTorchOffFragment extends SyteTixFragmentHost {
    public SyteTixTorchOffFragment() {
        super(EnableState.Disable);
    }
}
