package app.ui;

import android.view.View;

import p.niska.core.ScanRecord;

public final class ScanRecordHolder extends e3.r1 {
    public final View itemView;

    /**
     * Stays null until a record is bound to this holder.
     */
    public ScanRecord scanRecord;

    public ScanRecordHolder(View itemLayout) {
        super(itemLayout);
        this.itemView = itemLayout;
        this.scanRecord = null;
    }
}
