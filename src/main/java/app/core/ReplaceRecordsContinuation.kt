/*
 * Runs the store's clear statement and then insertHistory with the records inside one transaction
 * via RoomHelper.execute. Both changes commit together or neither does.
 */
package app.core

import database.RoomHelper
import p.niska.core.AppDatabase_Impl
import p.niska.core.ScanRecord

internal suspend fun RecordRepository.replace(vararg input: ScanRecord) {
    val store = historyDao;
    val input = input.clone();
    RoomHelper.execute(store.database as AppDatabase_Impl){
        val deletePreparedStatement =
            store.clearPreparedStatement.acquire()
        try {
            store.database.beginTransaction()
            try {
                deletePreparedStatement.executeUpdateDelete()
                store.insertHistory(input)
                store.database.setTransactionSuccessful()
            } finally {
                store.database.endTransaction()
            }
        } finally {
            // The statement is released in the outer finally, after the transaction has ended,
            // whether it succeeded or failed.
            store.clearPreparedStatement.release(deletePreparedStatement)
        }
    }
}
