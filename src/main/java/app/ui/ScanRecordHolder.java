/*
 * A row holder that keeps the item view and the ScanRecord shown in it. The record starts null and
 * is set by whatever binds the row.
 */
package app.ui;

import android.view.View;

import p.niska.core.ScanRecord;

public final class ScanRecordHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final View itemView;

    public ScanRecord scanRecord;

    public ScanRecordHolder(View itemLayout) {
        super(itemLayout);
        this.itemView = itemLayout;
        this.scanRecord = null;
    }
}
