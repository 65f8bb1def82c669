package upload

import app.upload.FtpUploader
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by MainActivityBase.initApp once the uploader is built: sends again what an earlier run
 * left in upload_records (FtpUploader.observeCount).
 */
class DatabaseStartJob(private val uploader: FtpUploader) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        uploader.observeCount()
    }
}
