package app.upload

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Deletes the uploads still pending in upload_records, one row at a time, and emits the share
 * deleted so far (0 to 1) after each row. Null while the uploader has no records database.
 */
fun FtpUploader.statusFlow(): Flow<Float>? {
    val store = recordsDb?.store() ?: return null
    return flow {
        val pending = store.getAll()
        for ((index, record) in pending.withIndex()) {
            store.delete(record.path)
            emit((index + 1).toFloat() / pending.size)
        }
    }.flowOn(Dispatchers.IO)
}
