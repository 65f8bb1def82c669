package app.core

import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import p.niska.core.AppDatabase_Impl
import p.niska.core.ScanRecord

/**
 * Inserts one record through the insertion adapter inside a transaction and gives its row id.
 */
internal suspend fun HistoryStore.insertScanRecord(e: ScanRecord): Long {
    val store = historyDao;
    return withContext((store.source as AppDatabase_Impl).transactionExecutor.asCoroutineDispatcher()) {
        val insertionAdapter =
            store.key as InsertAdapter
        val db = store.source as AppDatabase_Impl
        db.beginTransaction()
        try {
            val id = insertionAdapter.insertAndReturnId(e)
            db.setTransactionSuccessful()
            id
        } finally {
            // Without setTransactionSuccessful, ending the transaction rolls the insert back.
            db.endTransaction()
        }
    }
}
