package tasks;

import androidx.navigation.fragment.NavHostFragment;

import com.lannovo.certieyebase.SyteTixFragmentResult;

import app.scan.FullResult;
import app.ui.RegionScanTask;
import app.ui.ScanResultHandler;

/**
 * Kind 13, posted to the UI thread by RegionScanTask when an offline record was processed: closes
 * the progress dialog and hands the result on like a live scan, into the result page's own record.
 * There is no camera to resume, so the resume command does nothing.
 */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final RegionScanTask task;
    public final FullResult result;

    public ResultRunnable(int kind, RegionScanTask task, FullResult result) {
        this.kind = kind;
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        SyteTixFragmentResult page = task.resultFragment;
        task.progressDialog.dismiss();
        ScanResultHandler.handleScanResult(page.activity, result, page.scanRecord, () -> { },
                NavHostFragment.findNavController(page));
    }
}
