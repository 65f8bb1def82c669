package app.core

import database.RoomHelper
import p.niska.core.AppDatabase_Impl

/**
 * Deletes all history rows in a transaction.
 */
internal suspend fun RecordRepository.reset(){
    val store = historyDao;
    RoomHelper.execute(store.database as AppDatabase_Impl) {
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
