/*
 * Forwards each PagingData generation to the HistoryAdapter and logs every submission; submitData
 * suspends while that generation is displayed.
 */
package app.ui

import android.util.Log
import androidx.paging.PagingData
import p.niska.core.ScanRecord

internal class SubmitRedrawCoroutine(
    private val adapter: HistoryAdapter
) {

    suspend fun invoke(data: PagingData<ScanRecord>) {
        Log.i("Redraw", "Redraw Submit data")
        // Trigger data updates
        adapter.submitData(data)
    }
}
