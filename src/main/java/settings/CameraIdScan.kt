package settings

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.preference.ListPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The camera-id list's scan: keeps only the ids whose camera gives YUV frames (the scanner's and the
 * preview-resolution list's format), read off the main thread. With none usable the list stays as
 * it is. completion stands where the compiled lambda takes its continuation (null from launch).
 */
class CameraIdScan(
    private val manager: CameraManager,
    private val ids: Array<String>,
    private val preference: ListPreference?,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val usable = withContext(Dispatchers.IO) {
            ids.filter { id ->
                try {
                    val map = manager.getCameraCharacteristics(id)
                        .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    !map?.getOutputSizes(ImageFormat.YUV_420_888).isNullOrEmpty()
                } catch (e: Exception) {
                    false
                }
            }
        }
        if (usable.isNotEmpty() && preference != null) {
            val sequences = usable.toTypedArray<CharSequence>()
            preference.entries = sequences
            preference.entryValues = sequences
        }
    }
}
