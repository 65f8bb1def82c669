/*
 * Builds the calibration dialog model for the plastic cover step from localized resource strings
 * and two slide indicator drawables.
 */
package app.camera;

import android.content.Context;

import com.lannovo.sytetix.R;

import p.niska.model.CalibrationDialogModel;

public final class PlasticCoverCalibration extends CalibrationDialogFragment2 {
  @Override
  public final CalibrationDialogModel createModel(Context context) {
    return new CalibrationDialogModel("Plastic Cover", context.getString(R.string.n4sk_confirm_protective), 0, context.getString(R.string.n4sk_calibration_view_result), context.getString(R.string.n4sk_scan_again), false, R.drawable.n4sk_slide_indicator01, R.drawable.n4sk_slide_indicator02);
  }
}
