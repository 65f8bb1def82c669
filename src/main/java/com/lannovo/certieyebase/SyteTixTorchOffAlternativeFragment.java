package com.lannovo.certieyebase;

import ui.AlternativeMode;
import ui.SyteTixScanFragment;
import ui.TorchMode;

public final class SyteTixTorchOffAlternativeFragment extends SyteTixScanFragment {
	public SyteTixTorchOffAlternativeFragment() {
		// Alternative mode is enabled and the torch is disabled; everything else is inherited from
		// SyteTixScanFragment.
		super(AlternativeMode.Enable, TorchMode.Disable);
	}
}
