package remote

import app.core.ReportService
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/** Answer of the app-environment request (ReportService.requestAppConfig): logged, then closed. */
class AppConfigCallback(val service: ReportService, val china: Boolean) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        ReportService.log("appEnv failed: " + e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use { ReportService.log("appEnv " + it.code + ": " + it.body?.string()) }
    }
}
