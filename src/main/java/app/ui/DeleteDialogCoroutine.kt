/*
 * Shows a deleting progress dialog on the adapter's owning activity, collects the uploader's
 * status flow into a DeletionProgressUpdater until the flow completes, and then ends the process.
 * If the activity has no appState, or statusFlow returns null, the process ends right after the
 * dialog appears.
 */
package app.ui

import android.app.ProgressDialog
import app.upload.statusFlow
import com.lannovo.certieyebase.SyteTixActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class DeleteDialogCoroutine(
    private val host: OptionListAdapter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = host.owner as SyteTixActivity
        val dialog = ProgressDialog.show(activity, "Deleting", "Please wait")
        val uploader = activity.appState
        if (uploader == null) {
            System.exit(0)
            throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
        }
        val group = uploader.statusFlow()
        if (group != null) {
            group.collectLatest(DeletionProgressUpdater(dialog, null) as suspend (Float) -> Unit)
        }
        System.exit(0)
        throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
    }
}
