package com.lannovo.certieyebase;

import ui.AlternativeMode;
import ui.SyteTixScanFragment;

/**
 * Scan screen that runs with alternative mode enabled; everything else is inherited from
 * SyteTixScanFragment.
 */
public final class SyteTixAlternativeFragment extends SyteTixScanFragment {
	public SyteTixAlternativeFragment() {
		super(AlternativeMode.Enable);
	}
}
