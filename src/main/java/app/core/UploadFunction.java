/*
 * Function object that captures a RecordStore and a ScanRecord array; k() casts its argument to
 * nc.d and returns ce.m.f applied to all three.
 */
package app.core;

import p.niska.core.ScanRecord;

public final class UploadFunction implements vc.l_2 {
    public final RecordStore dao;
    public final ScanRecord[] records;

    public UploadFunction(RecordStore recordStore, ScanRecord[] scanRecords) {
        this.dao = recordStore;
        this.records = scanRecords;
    }

    @Override
    public final Object k(Object obj) {
        nc.d continuation = (nc.d) obj;
        return ce.m.f(this.dao, this.records, continuation);
    }
}
