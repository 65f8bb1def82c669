/*
 * Finishes a scan result in the background, then routes the preloading fragment. doInBackground
 * reads the fragment's content bundle and processor output, stores a thumbnail, and fetches remote
 * data either as a matrix request or as a report plus remote info. It then marks the bundle with
 * invalid, offline or void flags and, unless the result is voided, loads the scan record.
 * onPostExecute, on the UI thread, uses those flags to show an offline dialog, jump to a menu item
 * for voided results, or navigate to the not-supported or result screen.
 */
package app.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixActivity;
import com.lannovo.certieyebase.SyteTixFragmentResultPreloading;

import java.lang.ref.Reference;

import app.dialog.ReportDialogListener;
import app.util.ActivityHolder;
import app.core.ReportService;
import app.core.HistoryStore;

import androidx.navigation.fragment.NavHostFragment;

import p.niska.core.ScanRecord;
import niska.sdk.internal.JNIProccessor;

public final class ResultLoadTask extends AsyncTask<Void, Void, Void> {
    public final SyteTixFragmentResultPreloading fragment;
    public String remoteInfo;
    /**
     * These flags are written by doInBackground and read by onPostExecute. AsyncTask orders those
     * two calls, so the flags need no locking.
     */
    public boolean isInvalid = false;
    public boolean isOffline = false;
    public boolean isVoided = false;

    public ResultLoadTask(SyteTixFragmentResultPreloading syteTixFragmentResultPreloading) {
        super();
        this.fragment = syteTixFragmentResultPreloading;
    }

    @Override // android.os.AsyncTask
    public final Void doInBackground(Void[] voidArr) {
        wc.i_2.f("p0", voidArr);
        SyteTixFragmentResultPreloading syteTixFragmentResultPreloading = this.fragment;
        Bundle bundle = syteTixFragmentResultPreloading.getContentBundle();
        wc.i_2.c(bundle);
        String string = bundle.getString("log_id");
        JNIProccessor.ProcessorOutput processorOutput = syteTixFragmentResultPreloading.getOutput();
        wc.i_2.c(processorOutput);
        JNIProccessor jNIProccessor = processorOutput.underlyingProcessor;
        if (jNIProccessor == null) {
            // If the output carries no processor, the shared instance is used for both _14 and
            // getRemoteInfo.
            jNIProccessor = JNIProccessor.getInstance();
        }
        SyteTixActivity syteTixActivity = syteTixFragmentResultPreloading.hostActivity;
        wc.i_2.c(syteTixActivity);
        HistoryStore historyStore = syteTixActivity.prefs;
        Bundle bundle2 = syteTixFragmentResultPreloading.getContentBundle();
        wc.i_2.c(bundle2);
        historyStore.getClass();
        ReportService.putThumbnail(processorOutput, bundle2);
        if (processorOutput.result == 0) {
            jNIProccessor._14(string);
            syteTixActivity.runOnUiThread(new PreloadingDialogTask(syteTixFragmentResultPreloading, 1));
        }
        if ("datamatrix".equals(bundle2.getString("type"))) {
            try {
                // Any exception from the request is swallowed, leaving isInvalid false and
                // mark-downloaded unset, so the flow continues as a normal result.
                syteTixActivity.prefs.requestRemote(bundle2, "snap_matrix");
                bundle2.putString("mark-downloaded", "1");
                if (bundle2.containsKey("error")) {
                    this.isInvalid = true;
                }
            } catch (Exception ignored) {
            }
        } else {
            syteTixActivity.prefs.submitReport(bundle2);
            this.remoteInfo = processorOutput.getRemoteInfo(jNIProccessor);
            // Example: a remoteInfo of "NoConnection" sets isOffline and skips applyRemoteInfo, so
            // isVoided stays false. The bundle is then marked not reported and not downloaded, the
            // record is still loaded, and onPostExecute shows the Offline dialog before
            // navigating.
            this.isInvalid = wc.i_2.a(this.remoteInfo, "404");
            this.isOffline = wc.i_2.a(this.remoteInfo, "NoConnection");
            boolean z = false;
            if (!this.isInvalid && !this.isOffline) {
                HistoryStore historyStore2 = syteTixActivity.prefs;
                String str = this.remoteInfo;
                wc.i_2.c(str);
                historyStore2.getClass();
                ReportService.applyRemoteInfo(bundle2, str);
                // "void" is read only after applyRemoteInfo has merged the reply into the bundle,
                // so a result can be voided only on the report path with a usable reply.
                z = "1".equals(bundle2.getString("void"));
            }
            this.isVoided = z;
        }
        if (this.isInvalid) {
            bundle2.putString("mark-is-invalid", "1");
        }
        if (this.isOffline) {
            bundle2.putString("mark-reported", "0");
            bundle2.putString("mark-downloaded", "0");
        }
        if (!this.isVoided) {
            try {
            // runBlocking holds this worker thread until the loader finishes, so onPostExecute
            // runs only after it. An interrupt becomes an IllegalStateException.
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, new ScanRecordLoader(syteTixFragmentResultPreloading));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Void result) {
        SyteTixFragmentResultPreloading syteTixFragmentResultPreloading = this.fragment;
        // The routing runs if the fragment is still attached and not being removed, or if
        // getConfirmed is false whatever the attachment.
        if ((!syteTixFragmentResultPreloading.isRemoving() && syteTixFragmentResultPreloading.getActivity() != null) || !syteTixFragmentResultPreloading.getConfirmed()) {
            boolean z = this.isOffline;
            Bundle bundle = syteTixFragmentResultPreloading.getContentBundle();
            JNIProccessor.ProcessorOutput processorOutput = syteTixFragmentResultPreloading.getOutput();
            if (z) {
                wc.i_2.c(processorOutput);
                wc.i_2.c(bundle);
                ReportDialogFragment reportDialogFragment = new ReportDialogFragment(processorOutput, bundle);
                reportDialogFragment.listener = new ReportDialogListener(reportDialogFragment);
                Reference reference = ActivityHolder.current;
                Context context = null;
                if (reference != null) {
                    context = (Context) reference.get();
                }
                wc.i_2.c(context);
                // The dialog is shown on the activity held in ActivityHolder.current, not on the
                // fragment's own host activity.
                reportDialogFragment.show(((SyteTixActivity) context).getFragmentManager(), "Offline");
            }
            // An offline result is never voided, so after the dialog the flow falls through to
            // navigation.
            if (this.isVoided) {
                SyteTixActivity syteTixActivity = syteTixFragmentResultPreloading.hostActivity;
                wc.i_2.c(syteTixActivity);
                syteTixActivity.runOnUiThread(new PreloadingDialogTask(syteTixFragmentResultPreloading, 0));
                syteTixActivity.mainFragment.selectItem(R.id.bar3_04);
                return;
            }
            wc.i_2.c(bundle);
            // Only types other than datamatrix and woven are checked for support; those two always
            // go to the result screen unless voided.
            if (!wc.i_2.a(bundle.getString("type"), "datamatrix") && !wc.i_2.a(bundle.getString("type"), "woven")) {
                wc.i_2.c(processorOutput);
                if (!processorOutput.supported) {
                    PreloadToNotSupportAction preloadToNotSupportAction = new PreloadToNotSupportAction();
                    ScanRecord scanRecord = syteTixFragmentResultPreloading.getRecord();
                    preloadToNotSupportAction.arguments.put("result", scanRecord);
                    NavHostFragment.findNavController(syteTixFragmentResultPreloading).navigate(preloadToNotSupportAction);
                    return;
                }
            }
            PreloadToResultAction preloadToResultAction = new PreloadToResultAction();
            ScanRecord scanRecord2 = syteTixFragmentResultPreloading.getRecord();
            preloadToResultAction.arguments.put("result", scanRecord2);
            NavHostFragment.findNavController(syteTixFragmentResultPreloading).navigate(preloadToResultAction);
        }
    }
}
