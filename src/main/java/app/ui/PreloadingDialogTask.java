/*
 * Runnable whose work depends on the mode fixed at construction. Mode 0 builds and shows a
 * full-screen expiry dialog from the preloading page. Its back button is handled by
 * DialogClickListener and its cancel by PreloadingCancelListener. Any other mode sends the page's
 * content bundle through the host's ReportService with a new ResponseHandler.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixFragmentResultPreloading;

import app.core.ReportService;
import app.core.DialogClickListener;
import handlers.ResponseHandler;

public final class PreloadingDialogTask implements Runnable {
    public final int mode;
    public final SyteTixFragmentResultPreloading preloading;

    public PreloadingDialogTask(SyteTixFragmentResultPreloading preloading, int mode) {
        this.mode = mode;
        this.preloading = preloading;
    }

    @Override
    public void run() {
        // mode 0 shows the expiry dialog, any other mode sends the pending request
        if (this.mode != 0) {
            SyteTixFragmentResultPreloading preloading = this.preloading;
            final MainActivityBase appBase = preloading.hostActivity;
            ReportService prefs = appBase.prefs;
            Bundle bundle = preloading.getContentBundle();
            // Fires and returns at once; the response arrives through the ResponseHandler.
            prefs.reportAsync(bundle, new ResponseHandler(), appBase);
            return;
        }
        SyteTixFragmentResultPreloading preloading = this.preloading;
        AlertDialog.Builder dialog = new AlertDialog.Builder(preloading.getContext());
        Context context = preloading.getContext();

        // trimIndent drops the blank first and last lines and the four-space indent, leaving the
        // expiry text followed by a run of empty lines.
        String message = "\n    " + context.getString(R.string.n4sk_expire) + "\n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    \n    ";
        dialog.setMessage(kotlin.text.StringsKt.trimIndent(message));
        dialog.setPositiveButton(R.string.n4sk_dialog_back, new DialogClickListener(1, preloading));
        dialog.setOnCancelListener(new PreloadingCancelListener(preloading));
        Dialog alertDialog = dialog.create();
        alertDialog.show();
        // -1 is MATCH_PARENT; the layout is set after show() so the created window fills the
        // screen both ways.
        alertDialog.getWindow().setLayout(-1, -1);
    }
}
