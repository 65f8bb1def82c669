/*
 * Loads every scan record and hands them to DeleteRecordsTask while a progress dialog is shown.
 * The query runs through SwitchCallable on the Room database's query executor, and the result is
 * copied into an array. Deletion is launched in GlobalScope, so it is not cancelled with the
 * calling scope and may still be running when the dialog is dismissed.
 */
package app.ui

import android.app.ProgressDialog
import android.os.CancellationSignal
import com.lannovo.certieyebase.SyteTixActivity
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import p.niska.core.AppDatabase_Impl
import p.niska.core.ScanRecord
import app.workers.SwitchCallable
import storage.DeleteRecordsTask
import app.core.HistoryStore
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

class DeleteScanRecordsCoroutine(
    private val host: OptionListAdapter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = host.owner as SyteTixActivity
        val dialog = ProgressDialog.show(activity, "Deleting", "Please wait")
        // prefs must be non-null, or this throws before any query runs.
        val holder = activity.prefs!!.xmlHandler
        val dao = (holder.value as HistoryStore).historyDao
        val sql = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM sytetix_scan_records", 0)
        val signal = CancellationSignal()
        val callable = SwitchCallable(4, dao, sql)
        val db = dao.source as AppDatabase_Impl
        val result = withContext(db.queryExecutor.asCoroutineDispatcher()) { callable.call() }
        val records = (result as Collection<ScanRecord>).toTypedArray()
        val records1 = Arrays.copyOf(records, records.size)
        GlobalScope.launch(block = DeleteRecordsTask(holder.value as HistoryStore, records1, null))
        dialog.dismiss()
    }
}
