/*
 * Runs the store's update or delete statement and then SwitchCallable over one ScanRecord made
 * from the bundle, both in a single transaction on the query executor, and exposes this as a
 * suspend block through WrapBundleContinuation. If either step throws, neither change commits. The
 * statement is released only after the transaction has ended.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.os.Bundle
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import app.workers.SwitchCallable
import p.niska.core.AppDatabase_Impl
import p.niska.core.ScanRecord

internal suspend fun HistoryStore.wrap(bundle: Bundle){
    val store = historyDao;
    val input = arrayOf(ScanRecord(0, bundle));
    withContext((store.source as AppDatabase_Impl).queryExecutor.asCoroutineDispatcher()) {
        val deletePreparedStatement =
            (store.store as QueryStatement).acquire()
        try {
            (store.source as AppDatabase_Impl).beginTransaction()
            try {
                deletePreparedStatement.executeUpdateDelete()
                // This runs in the same transaction after the statement, so its changes commit or
                // roll back together with it.
                SwitchCallable(3, store, input).call()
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
 * The wrap as a coroutine block, for callers that hand it to launch. The completion argument is
 * not used: launch supplies the continuation.
 */
class WrapBundleContinuation(val store: HistoryStore, val bundle: Bundle, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = store.wrap(bundle)
}
