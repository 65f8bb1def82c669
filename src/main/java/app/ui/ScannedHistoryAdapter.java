/*
 * This callback switches off drag and swipe on the history list by reporting no movement flags.
 * onMove and onSwiped therefore have nothing to act on and are left inert.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.lannovo.certieyebase.SyteTixFragmentScannedMarkHistoryWithListView;

/**
 * Touch callback for the scanned mark history list. Rows can be neither dragged nor swiped.
 */
public final class ScannedHistoryAdapter extends ItemTouchHelper.Callback {
    public final SyteTixFragmentScannedMarkHistoryWithListView fragment;

    public ScannedHistoryAdapter(SyteTixFragmentScannedMarkHistoryWithListView fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // makeMovementFlags(0, 0) yields 0, so the helper never starts a drag or swipe on any row.
        return makeMovementFlags(0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
