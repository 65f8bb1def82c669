package app.ui;

import com.lannovo.certieyebase.SyteTixFragmentScannedMarkHistoryWithListView;

/**
 * Adapter for the scanned mark history. It sets the inherited a to -1.
 */
public final class ScannedHistoryAdapter extends e3.b0_2 {
    public final SyteTixFragmentScannedMarkHistoryWithListView fragment;

    public ScannedHistoryAdapter(SyteTixFragmentScannedMarkHistoryWithListView fragment) {
        this.fragment = fragment;
        super.a = -1;
    }
}
