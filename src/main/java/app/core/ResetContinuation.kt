package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import p.niska.core.AppDatabase_Impl

/**
 * Deletes all history rows in a transaction.
 */
internal suspend fun HistoryStore.reset(){
    val store = historyDao;
    withContext((store.database as AppDatabase_Impl).queryExecutor.asCoroutineDispatcher()) {
        val deletePreparedStatement =
            store.clearPreparedStatement.acquire()
        try {
            store.database.beginTransaction()
            try {
                deletePreparedStatement.executeUpdateDelete()
                store.database.setTransactionSuccessful()
            } finally {
                store.database.endTransaction()
            }
        } finally {
            // Releasing in the outer finally returns the pooled statement even if the transaction
            // throws.
            store.clearPreparedStatement.release(deletePreparedStatement)
        }
    }
}

/**
 * The reset as a coroutine block, for callers that hand it to launch. The completion argument is
 * not used: launch supplies the continuation.
 */
class ResetContinuation(val store: HistoryStore, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = store.reset()
}
