/*
 * Too-dark variant of the calibration dialog. Its model has an empty first string, the too-dark
 * message, a too-dark image, a scan-again label, null, false and two transparent colour ids.
 */
package app.camera;

import android.content.Context;

import p.niska.model.CalibrationDialogModel;

public final class TooDarkCalibrationDialog extends CalibrationDialogFragment {
    @Override
    public final CalibrationDialogModel buildModel(Context context) {
        return new CalibrationDialogModel("", context.getString(com.lannovo.sytetix.R.string.n4sk_too_dark_dialog), com.lannovo.sytetix.R.drawable.n4sk_too_dark2, context.getString(com.lannovo.sytetix.R.string.n4sk_scan_again), null, false, android.R.color.transparent, android.R.color.transparent);
    }
}
