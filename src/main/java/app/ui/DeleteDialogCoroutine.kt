package app.ui

import android.app.ProgressDialog
import com.lannovo.certieyebase.SyteTixActivity

class DeleteDialogCoroutine(
    private val host: ReportCallback
) {
    suspend fun run() {
        val activity = host.activity as SyteTixActivity
        val dialog = ProgressDialog.show(activity, "Deleting", "Please wait")
        val uploader = activity.uploader
        // Without an uploader, the process exits at once and the dialog is never dismissed.
        if (uploader == null) {
            System.exit(0)
            throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
        }
        val group = uploader.statusFlow()
        if (group != null) {
            // The dialog goes to ProgressDialogCoroutine only when a status flow exists.
            id.a1_2.g(group, ProgressDialogCoroutine(dialog, null))
        }
        // The process exits whether or not a status flow was present.
        System.exit(0)
        throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
    }
}
