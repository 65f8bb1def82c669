package upload

import app.upload.FtpUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Launched by ProcessorPage.onFileSaved beside the upload itself: queues the saved file in
 * upload_records, where it stays until a server has it.
 */
class UploadTask(
    private val uploader: FtpUploader,
    private val file: String,
    private val folder: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        uploader.recordsDb.store().insert(UploadRecord(file, 0, folder))
    }
}
