package ui;

import app.ui.EnableState;
import app.ui.SyteTixFragmentHost;

/**
 * The scan screen (SyteTixFragmentHost) with a chosen alternative mode and torch mode; the torch
 * mode is the host's EnableState (Disable keeps the torch off). The alternative mode is kept
 * here, and nothing in the program reads it.
 */
public class SyteTixScanFragment extends SyteTixFragmentHost {
    public final AlternativeMode alternativeMode;

    public SyteTixScanFragment(AlternativeMode alternativeMode) {
        this(alternativeMode, TorchMode.Enable);
    }

    public SyteTixScanFragment(AlternativeMode alternativeMode, TorchMode torchMode) {
        super(torchMode == TorchMode.Disable ? EnableState.Disable : EnableState.Enable);
        this.alternativeMode = alternativeMode;
    }
}
