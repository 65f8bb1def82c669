/*
 * Stores the preloaded scan record through the host activity's prefs, then replaces it with a
 * ScanRecord that carries the returned id and the same content bundle.
 */
package app.ui

import com.lannovo.certieyebase.SyteTixFragmentResultPreloading
import kotlinx.coroutines.CoroutineScope
import p.niska.core.ScanRecord

class ScanRecordLoader(private val preloading: SyteTixFragmentResultPreloading) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        val insertResult = preloading.hostActivity.prefs?.insertScanRecord(preloading.record)

        // Throws a NullPointerException when prefs is null or the insert returns null.
        var scanRecordId: Int = insertResult!!.toInt()

        preloading.record = ScanRecord( scanRecordId, preloading.contentBundle)
    }

}
