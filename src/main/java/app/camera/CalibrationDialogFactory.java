/*
 * Builds the calibration dialog's model from the given context's resources. The model gets
 * instruction text, help text, start and cancel labels, an instruction image, a false flag and two
 * slide indicator drawables.
 */
package app.camera;

import android.content.Context;

import com.lannovo.sytetix.R;

import p.niska.model.CalibrationDialogModel;

public final class CalibrationDialogFactory extends CalibrationDialogFragment2 {
    @Override
    public final CalibrationDialogModel createModel(Context context) {
        String string = context.getString(R.string.n4sk_calibration_instruction);
        wc.i_2.e("getString(...)", string);
        String string2 = context.getString(R.string.n4sk_help_calibration);
        wc.i_2.e("getString(...)", string2);
        String string3 = context.getString(R.string.n4sk_calibration_start);
        wc.i_2.e("getString(...)", string3);
        String string4 = context.getString(R.string.n4sk_cancel);
        // Arguments are positional: the indicator drawables are given 02 then 01, so swapping them
        // changes which slot each one fills.
        return new CalibrationDialogModel(string, string2, R.drawable.n4sk_instruction, string3, string4, false, R.drawable.n4sk_slide_indicator02, R.drawable.n4sk_slide_indicator01);
    }
}
