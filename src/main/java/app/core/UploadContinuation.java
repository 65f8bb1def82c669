/*
 * Holds the suspended state of a resumable call: o() stores the resume value, sets bit 31 of label
 * and re-enters ce.m.f with null arguments and itself.
 */
package app.core;

import p.niska.core.ScanRecord;

public final class UploadContinuation extends pc.c_2 {
    public RecordStore dao;
    public Object result;
    public ScanRecord[] records;
    public int label;

    public UploadContinuation(nc.d continuation) {
        super(continuation);
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ce.m.f(null, null, this);
    }
}
