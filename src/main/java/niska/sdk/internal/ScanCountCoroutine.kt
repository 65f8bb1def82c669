package niska.sdk.internal

import kotlin.jvm.internal.Ref

/** Counts the scans recorded for the output's type and mark within the last hour. */
internal suspend fun CameraScanner.ScanCountCoroutine(result: Ref.ObjectRef<JNIProccessor.ProcessorOutput>): Int {
	val scanCountDao = scanCountDatabase.getScanCountDao()
	val output = result.element
	// The key has the form "type/markID".
	val parameters = "${output.type}/${output.markID}"
	// One hour is 60 × 60 × 1000 = 3,600,000 ms.
	val dateOfaHourAgo: Long = System.currentTimeMillis() - (60 * 60 * 1000)
	val countOfScans: Int = scanCountDao.rangeLength(parameters, dateOfaHourAgo)
	return countOfScans
}
