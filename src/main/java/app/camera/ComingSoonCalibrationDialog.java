/*
 * Builds the calibration dialog model from four string resources, passed in the order coming-soon,
 * thank-you, submit and cancel. It passes 0 where TooBlurDialog passes a drawable, true where
 * TooBlurDialog passes false, and transparent for both colour arguments.
 */
package app.camera;

import android.content.Context;
import p.niska.model.CalibrationDialogModel;

public final class ComingSoonCalibrationDialog extends CalibrationDialogFragment2 {
    @Override // app.camera.CalibrationDialogFragment2
    public final CalibrationDialogModel createModel(Context context) {
        String string = context.getString(com.lannovo.sytetix.R.string.n4sk_calibration_comming_soon);
        wc.i_2.e("getString(...)", string);
        String string2 = context.getString(com.lannovo.sytetix.R.string.n4sk_calibration_thank_you);
        wc.i_2.e("getString(...)", string2);
        String string3 = context.getString(com.lannovo.sytetix.R.string.n4sk_calibration_submit);
        wc.i_2.e("getString(...)", string3);
        return new CalibrationDialogModel(string, string2, 0, string3, context.getString(com.lannovo.sytetix.R.string.n4sk_cancel), true, android.R.color.transparent, android.R.color.transparent);
    }
}
