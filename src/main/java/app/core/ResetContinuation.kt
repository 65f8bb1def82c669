/*
 * Runs the update or delete statement held in store.store inside a transaction on the database's
 * query executor, and exposes this as a suspend block through ResetContinuation. The statement is
 * acquired before the transaction begins and released in the outer finally, after endTransaction,
 * even when it throws.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import p.niska.core.AppDatabase_Impl

internal suspend fun HistoryStore.reset(){
    val store = historyDao;
    withContext((store.source as AppDatabase_Impl).queryExecutor.asCoroutineDispatcher()) {
        val deletePreparedStatement =
            (store.store as QueryStatement).acquire()
        try {
            (store.source as AppDatabase_Impl).beginTransaction()
            try {
                // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the
                // change back.
                deletePreparedStatement.executeUpdateDelete()
                (store.source as AppDatabase_Impl).setTransactionSuccessful()
            } finally {
                (store.source as AppDatabase_Impl).endTransaction()
            }
        } finally {
            (store.store as QueryStatement).release(deletePreparedStatement)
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
