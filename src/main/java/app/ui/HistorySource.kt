package app.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.RoomDatabase
import app.core.BundleCodec
import app.core.HistoryStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import p.niska.core.ScanRecord

/**
 * Pages of the scan history, newest first: the key is the row offset into sytetix_scan_records.
 */
class HistorySource(private val store: HistoryStore) : PagingSource<Int, ScanRecord>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ScanRecord> {
        val offset = params.key ?: 0
        return try {
            val records = withContext(Dispatchers.IO) {
                val db = store.historyDao.source as RoomDatabase
                db.query("SELECT * FROM sytetix_scan_records ORDER BY id DESC LIMIT ? OFFSET ?", arrayOf<Any>(params.loadSize, offset)).use { cursor ->
                    val idIndex = cursor.getColumnIndexOrThrow("id")
                    val contentIndex = cursor.getColumnIndexOrThrow("content")
                    val list = ArrayList<ScanRecord>(cursor.count)
                    while (cursor.moveToNext()) {
                        val content = if (cursor.isNull(contentIndex)) null else cursor.getString(contentIndex)
                        list.add(ScanRecord(cursor.getInt(idIndex), content?.let { BundleCodec.decodeBundle(it) } ?: android.os.Bundle()))
                    }
                    list
                }
            }
            LoadResult.Page(records, if (offset == 0) null else maxOf(0, offset - params.loadSize), if (records.size < params.loadSize) null else offset + records.size)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ScanRecord>): Int? = state.anchorPosition
}
