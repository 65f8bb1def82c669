/*
 * Builds the too-blurry dialog model from the too-blur text, a too-blur drawable and a scan-again
 * label. It passes no cancel label, false where ComingSoonCalibrationDialog passes true, and
 * transparent for both colours.
 */
package app.camera;

import android.content.Context;
import p.niska.model.CalibrationDialogModel;

public final class TooBlurDialog extends CalibrationDialogFragment {
    @Override // app.camera.CalibrationDialogFragment
    public final CalibrationDialogModel buildModel(Context context) {
        String string = context.getString(com.lannovo.sytetix.R.string.n4sk_too_blur_dialog);
        wc.i_2.e("getString(...)", string);
        String string2 = context.getString(com.lannovo.sytetix.R.string.n4sk_scan_again);
        wc.i_2.e("getString(...)", string2);
        return new CalibrationDialogModel("", string, com.lannovo.sytetix.R.drawable.n4sk_too_blur2, string2, null, false, android.R.color.transparent, android.R.color.transparent);
    }
}
