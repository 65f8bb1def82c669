package app.core

import p.niska.core.AppDatabase_Impl
import p.niska.core.ScanRecord
import transaction.RoomCoroutines

/**
 * Inserts all records in one transaction. If insertHistory throws, none of them are kept.
 */
internal suspend fun RecordRepository.insert(vararg records: ScanRecord) {
    val store = historyDao;
    // clone copies the array itself; the records are not copied.
    val input = records.clone();
    RoomCoroutines.withTransaction(store.database as AppDatabase_Impl) {
        val db = store.database;
        db.beginTransaction();
        try {
            store.insertHistory(input)
            db.setTransactionSuccessful();
        } finally {
            // Ending without setTransactionSuccessful rolls back the insert.
            db.endTransaction();
        }
    }
}
