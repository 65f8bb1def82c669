/*
 * Inserts one ScanRecord through the dao's insertion adapter inside a transaction run by
 * RoomHelper.execute. It commits only if the insert returns without throwing, and otherwise
 * endTransaction rolls it back.
 */
package app.core

import database.RoomHelper
import p.niska.core.AppDatabase_Impl
import p.niska.core.ScanRecord

internal suspend fun RecordRepository.insert(e: ScanRecord) {
    val store = historyDao;
    RoomHelper.execute(store.database as AppDatabase_Impl){
        val insertionAdapter =
            store.historyInsertionAdapter
        val db = store.database
        db.beginTransaction()
        try {
            insertionAdapter.insert(e)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
