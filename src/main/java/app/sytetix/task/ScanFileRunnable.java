package app.sytetix.task;

import java.io.File;

import niska.sdk.internal.ScanParams;
import niska.sdk.internal.ScanTask;

/** Run on the scan task's thread once a scan's image was sent: kind 13 deletes the sent file. */
public final class ScanFileRunnable implements Runnable {
    public final ScanParams params;
    public final ScanTask task;
    public final File file;
    public final int kind;

    public ScanFileRunnable(ScanParams params, ScanTask task, File file, int kind) {
        this.params = params;
        this.task = task;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void run() {
        file.delete();
    }
}
