/*
 * Handles the OCR confirmation dialog's button. If the confirm box is unchecked or the field holds
 * the failure marker, the host shows the alert again. Otherwise the edited text and the output's
 * UUID go to the processor, and the boolean it returns is stored on the output with the text. The
 * images are then deleted and the dialog closed. On true, a new full output that carries this
 * output's descriptions and flags is reported; on false, the host shows the result on its UI.
 */
package niska.sdk.internal

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.scan.FullResult
import com.lannovo.sytetix.R

internal class OcrConfirmClickListener(val view: View, val host: AbstractCameraFragment, val dialogState: FullResult, val output: JNIProccessor.ProcessorOutput, val callback: DeleteImagesAction) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        val isChecked = (view.findViewById<View>(R.id.ocr_confirm) as CheckBox).isChecked
        if (!isChecked || (view.findViewById<View>(R.id.ocrTextField) as EditText).text.toString() == "OCR_FAIL_DETECTION") {
            host.showOcrAlert(dialogState = dialogState, output = output, status = true)
        } else {
            val editedText = (view.findViewById<View>(R.id.ocrTextField) as EditText).text.toString()
            val verified = JNIProccessor.JNIProccessorInstanceHolder.mInstance._6(output.getUUID(), editedText)
            output.ocrString = editedText
            output.ocrResult = verified
            callback.deleteImages()
            dialogInterface?.dismiss()
            if (verified) {
                val fullOutput = JNIProccessor.JNIProccessorInstanceHolder.mInstance._11()
                // The earlier descriptions are nested under the single "redescriptions" key rather
                // than merged.
                fullOutput.descriptions.put("redescriptions", output.descriptions)
                fullOutput.supported = output.supported
                fullOutput.calibrated = output.calibrated
                host.frameCallback!!.reportResult(fullOutput, false, false)
            } else {
                host.showResultOnUi(dialogState, output)
            }
        }
    }
}
