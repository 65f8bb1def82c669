package app.ui

import com.lannovo.certieyebase.SyteTixFragmentResultPreloading
import p.niska.core.ScanRecord

class ScanRecordLoader(private val preloading: SyteTixFragmentResultPreloading) {


    suspend fun invokeSuspend() {
        // A null anywhere in this chain, or a null scanRecord, throws. toInt keeps only the low 32
        // bits of the id.
        val insertResult = preloading.threadPool?.dataModel?.historyStore?.insertScanRecord(preloading.scanRecord!!)

        var scanRecordId: Int = insertResult!!.toInt()

        preloading.scanRecord = ScanRecord( scanRecordId, preloading.bundle!!)
    }

}
