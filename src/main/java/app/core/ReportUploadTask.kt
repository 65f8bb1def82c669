package app.core

import android.app.Activity
import android.os.AsyncTask
import android.os.Bundle
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.ByteString.Companion.encodeUtf8
import common.TaggedWrapper
import java.io.File
import java.util.Collections
import java.util.TreeSet
import java.util.UUID
import app.camera.ObjectWrapper

/**
 * The result is always null. The outcome travels only through success, passed to
 * callback.onComplete on the main thread.
 */
class ReportUploadTask(
    val bundle: Bundle,
    val callback: ReportListener?,
    val service: ReportService,
    @Suppress("unused") activity: Activity
) :
    AsyncTask<Void?, Int?, String?>() {


    var success = true
    val reportType = "report_fake"

    init {
        bundle.getString("szType")?.let {
            bundle.getString("szType") == "encrypted_qr"
        }
    }

    fun reportProgress(vararg params: Int?) {
        publishProgress(*params)
    }

    override fun doInBackground(vararg params: Void?): String? {
        return try {

                // Upload the data to the report service:
                ReportService.log("===================")
                ReportService.log("Report Upload")
                ReportService.log("%2B BundleIn  = $bundle")
                val requestFactory = service.formatter
                val data = requestFactory.buildRequestXml(bundle, reportType)
                // postUrl overrides apiBaseUrl when set. The endpoint is appended with no
                // separator.
                val postUrlBase = service.postUrl ?: service.defaultPostUrl
                val endpoint = TaggedWrapper.mapRequestType(reportType)
                val postUrl = postUrlBase + endpoint
                ReportService.log("%2B URL  = $postUrl")
                ReportService.log("%2B POST = $data")
                val snapPngPath = bundle.getString("mark-snappng")
                var hasSnapPng = snapPngPath != null
                // A null path becomes File(""), which does not exist, so no image part is added.
                val snapPngFile = File(snapPngPath ?: "")
                if (!snapPngFile.exists()) {
                    hasSnapPng = false // Ignore missing snapPngFile
                }
                ReportService.log("%2B POST Size = " + snapPngFile.length())

                val client = service.httpClient
                val boundary = UUID.randomUUID().toString().encodeUtf8()
                val type = MultipartBody.FORM
                if (type.type != "multipart") {
                    throw IllegalArgumentException("multipart != $type")
                }
                // Part order: xml first, then the optional image.png, then one image/jpeg per
                // extra entry named <key>.jpeg.
                val parts = arrayListOf(
                    MultipartBody.Part.createFormData(
                        "xml",
                        null,
                        data.toRequestBody(
                            null
                        )
                    )
                )

                if (hasSnapPng) {
                    val mediaType = "image/png".toMediaType()
                    parts.add(MultipartBody.Part.createFormData("file", "image.png", UploadRequestBody(mediaType, snapPngFile)))

                }
                val extraFiles: Bundle? = bundle.getBundle("mark-extra-upload")
                extraFiles.toString()

                if (extraFiles != null) {
                    for (key in extraFiles.keySet()) {
                        val onionData = extraFiles.getString(key)
                        // A key mapped to null throws here and aborts the whole upload, while a
                        // path that does not exist is only skipped.
                        if (File(onionData!!).exists()) {
                            val fileName = "$key.jpeg"
                            val mediaType1 = "image/jpeg".toMediaType()
                            val file = File(onionData)
                            parts.add(MultipartBody.Part.createFormData(key, fileName, UploadRequestBody(mediaType1, file)))
                        }
                    }
                }
                if (parts.isEmpty()) {
                    throw IllegalStateException("Multipart body must have at least one part.")
                }
                val body = MultipartBody.Builder(boundary.utf8()).setType(type).apply { parts.forEach { addPart(it) } }.build()

                // Wrap the multipart body so that upload progress gets reported
                val progressListener = ObjectWrapper(15, this)
                val uploadBody = UploadRequestBody()
                uploadBody.source = body
                uploadBody.file = progressListener

                val requestTask = SwitchedHolder(9).apply {
                    setUrl(postUrl)
                    setMethod("POST", uploadBody)

                }.buildRequest()
                snapPngFile.absolutePath
                val call = client.newCall(requestTask)
                val response = FirebasePerfOkHttpClient.execute(call)
                val headers = response.headers
                val code = response.code

                val headerNames = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
                for (i in 0 until headers.size) {
                    headerNames.add(headers.name(i))
                }
                for (name in Collections.unmodifiableSet(headerNames)) {
                }

                val content = response.body!!.string()

                ReportService.log("%2B Response Code = $code $postUrl")
                ReportService.log("%2B Response = " + content.length + content)
                // Only 200 counts as success. Other 2xx codes also skip handleResponse and report
                // failure.
                if (code != 200) {
                    throw Exception("server down")
                }

                requestFactory.handleResponse(content, reportType, bundle)

                // report - success
                null
            } catch (e: Exception) {
                // Every failure ends here: I/O, a missing response body, a non-200 code, or a null
                // extra-file path.
                success = false
                ReportService.log("Report Fail = " + e.message)
                e.printStackTrace()
                null
            }



    }



    override fun onPostExecute(result: String?) {
        if (callback != null) {
            callback.onComplete(success)
        }
    }

    /**
     * This runs on the main thread before doInBackground.
     */
    override fun onPreExecute() {
        callback?.start()
    }

    override fun onProgressUpdate(vararg values: Int?) {
        val percent = values[0]




    }



}
