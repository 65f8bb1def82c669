package app.dialog;

import app.ui.ActionCallback;
import app.ui.ReportDialogFragment;

/** Cancel button of the report dialog: closes the dialog without sending anything. */
public final class ReportDialogListener implements ActionCallback {
    public final ReportDialogFragment dialog;

    public ReportDialogListener(ReportDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        this.dialog.dismiss();
    }
}
