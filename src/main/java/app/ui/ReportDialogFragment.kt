/*
 * Dialog fragment that holds one processor output for the report flow. Its two buttons get
 * ReportClickListener instances with actions 0 and 1, and those listeners read listener, emailMode
 * and result back from this fragment. The dialog has no title, cannot be cancelled, has a
 * transparent background and sits at the top of the screen. In email mode its message is replaced
 * with the device-suspended text.
 */
package app.ui

import android.app.Dialog
import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.lannovo.sytetix.R
import niska.sdk.internal.JNIProccessor

class ReportDialogFragment(val result: JNIProccessor.ProcessorOutput, outputState: Bundle) : DialogFragment() {
    /** The form the system makes the dialog anew with, after its output is gone; onCreate closes it. */
    constructor() : this(JNIProccessor.ProcessorOutput(), Bundle())

    /**
     * Called by the cancel button's listener; when null, that click does nothing.
     */
    @JvmField
    var listener: ActionCallback? = null
    /**
     * Read in onCreateView for the message text, so it must be set before the view is created; the
     * click listener also uses it to choose the recipient, subject, body and attachment.
     */
    @JvmField
    var emailMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Not retained, so a configuration change recreates the fragment, without the output whose
        // snapshot the report would attach: that one is closed.
        retainInstance = false
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.layout_unavaliable, null)
        // With cancelling off, the back key and outside touches do not close the dialog.
        isCancelable = false

        this@ReportDialogFragment.dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this@ReportDialogFragment.dialog.window?.attributes?.gravity = Gravity.TOP

        view.findViewById<View>(R.id.futher_cancel)!!.setOnClickListener(ReportClickListener(this@ReportDialogFragment, 0))
        view.findViewById<View>(R.id.futher_okay)!!.setOnClickListener(ReportClickListener(this@ReportDialogFragment, 1))

        this.dialog.setTitle("")

        if (emailMode) {
            val msg = view.findViewById<View>(R.id.msg_email) as TextView
            msg.setText(R.string.n4sk_device_suspened)
        }

        return view
    }

}
