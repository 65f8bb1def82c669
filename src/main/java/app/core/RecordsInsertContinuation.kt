package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import p.niska.core.AppDatabase_Impl
import p.niska.core.ScanRecord
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import app.workers.SwitchCallable

/**
 * Inserts all records in one transaction. If insertHistory throws, none of them are kept.
 */
internal suspend fun HistoryStore.insert(vararg records: ScanRecord) {
    val store = historyDao;
    // clone copies the array itself; the records are not copied.
    val input = records.clone();
    withContext((store.source as AppDatabase_Impl).transactionExecutor.asCoroutineDispatcher()) {
        val db = store.source as AppDatabase_Impl;
        db.beginTransaction();
        try {
            SwitchCallable(3, store, input).call()
            db.setTransactionSuccessful();
        } finally {
            // Ending without setTransactionSuccessful rolls back the insert.
            db.endTransaction();
        }
    }
}

/**
 * The insert as a coroutine block, for callers that hand it to launch. The completion argument is
 * not used: launch supplies the continuation.
 */
class RecordsInsertContinuation(val store: HistoryStore, val records: Array<ScanRecord>, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = store.insert(*records)
}
