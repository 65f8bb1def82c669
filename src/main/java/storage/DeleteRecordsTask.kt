package storage

import app.core.HistoryStore
import app.core.QueryStatement
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import p.niska.core.AppDatabase_Impl
import p.niska.core.ScanRecord

/**
 * Deletes the given records from the history by id in one transaction, then the snapshot files
 * each record names. As a coroutine block for launch; the completion argument is not used.
 */
class DeleteRecordsTask(val store: HistoryStore, val records: Array<ScanRecord>, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = store.historyDao
        val db = dao.source as AppDatabase_Impl
        // The holder's delegate is the "DELETE ... WHERE id = ?" statement.
        val deleteStatement = dao.delegate as QueryStatement
        withContext(db.queryExecutor.asCoroutineDispatcher()) {
            val statement = deleteStatement.acquire()
            try {
                db.beginTransaction()
                try {
                    for (record in records) {
                        statement.bindLong(1, record.id.toLong())
                        statement.executeUpdateDelete()
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                deleteStatement.release(statement)
            }
            // Files go only after the rows are gone, so a failed delete keeps both.
            for (record in records) {
                store.xmlHandler.deleteSnapFiles(record)
            }
        }
    }
}
