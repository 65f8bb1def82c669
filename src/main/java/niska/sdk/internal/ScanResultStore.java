package niska.sdk.internal;

import app.scan.FullResult;

/**
 * The scan results a screen holds: the one shown now and the one before it. A saved image whose
 * params belong to neither is no longer needed (sytetix TaskRunnable 13 deletes it).
 */
public final class ScanResultStore {
    public FullResult currentResult;
    public FullResult previousResult;
}
