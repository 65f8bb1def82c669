/*
 * Holds a calibration dialog's text, image and button data; @Keep exempts it from shrinking.
 */
package p.niska.model

import androidx.annotation.Keep

@Keep
data class CalibrationDialogModel(
    val title: String,
    val message: String,
    val image: Int,
    val positive: String,
    val negative: String?,
    val hasInput: Boolean,
    val pageIcon1: Int,
    val pageIcon2: Int
)
