/*
 * Serves as an Application base that installs the security provider and creates Firebase Analytics
 * at start, then offers shared helpers: an overlay permission request, checks and writes for
 * app-private and external-storage files, a listing of the device's network addresses, and HTTP
 * downloads into files. Subclasses supply postUrl, postVersion, defaultFocus and restrictDistance
 * and may override getProfile, whose bit mask checkProfile tests and Logd uses to gate debug
 * logging. The three download helpers each wrap the connection for Firebase Performance, set a
 * 3000 ms connect timeout, copy through a 1 KB buffer and catch any Exception.
 */
package app.ui

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.NetworkInterface
import java.net.URL
import java.net.URLConnection
import java.util.HashMap
import java.util.Locale

abstract class BaseApplication : MultiDexApplication() {
    var hInitialPage: String? = null
    /**
     * Null until onCreate runs; only this class can assign it.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null
        private set
    var iScreenWidth: Int = 0
    var iScreenHeight: Int = 0
    var iScreenDensity: Float = 0f
    var iScreenWidthPix: Int = 0
    var iScreenHeightPix: Int = 0
    var iCurPlroduct: Long = -1
    var bState: Bundle = Bundle()
    var kDeviceName: String? = null
    var context: Context = this
    var nmgr: NotifyManager = NotifyManager()
    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that constructs
     * the application object.
     */
    var handler: Handler = Handler()

    @JvmField
    var ws: ScanState? = null

    companion object {
        var szRegDId: String? = ""
    }

    abstract fun postUrl(): String?

    abstract fun postVersion(): String?

    abstract fun defaultFocus(): String?

    val isCTE: Boolean
        get() {
            return false
        }

    /**
     * Returns a bit mask of enabled features; the 0 returned here means checkProfile passes only
     * for a mask of 0, and Logd stays silent unless a subclass overrides this.
     */
    open fun getProfile(): Int {
        return 0
    }

    abstract fun restrictDistance(): Boolean

    override fun onCreate() {
        super.onCreate()

        // A failure to update the security provider is only logged, so the Analytics setup below
        // still runs.
        try {
            ProviderInstaller.installIfNeeded(this)
        } catch (e: Throwable) {
            Log.i("ProviderInstaller", "ProviderInstaller " + e.message)
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

    }

    fun onDestroy() {

    }

    /**
     * Must be called explicitly; kDeviceName stays null until then, and afterwards holds the brand
     * and device joined by one space.
     */
    fun onInit() {
        kDeviceName = Build.BRAND + " " + Build.DEVICE
    }

    fun getUserProfile(): String? {
        return ""
    }

    fun checkPremission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) { //Android M Or Over
            if (!Settings.canDrawOverlays(this)) {
                // On Android M and later, this opens the system screen where the user grants
                // draw-over-other-apps for this package, and only when that permission is not
                // already granted.
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:$packageName")
                )
                // Required because the activity is started from the application context, which has
                // no task of its own.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                handler.postDelayed({
                }, 5000)
            }
        }
    }

    fun createWSController() {
        // Keeps a second ScanState from being created once ws is set.
        if (ws == null) {
            if ("publish".lowercase(Locale.getDefault()) == "beta" && !(Build.MODEL.indexOf(
                    "sdk"
                ) != -1)
            ) {
                val pid = android.os.Process.myPid()
                val manager =
                    getSystemService(ACTIVITY_SERVICE) as ActivityManager
                for (processInfo: ActivityManager.RunningAppProcessInfo in manager.runningAppProcesses) {
                    if (processInfo.pid == pid) {
                        if (!processInfo.processName.endsWith(":debug")) {
                            ws = ScanState(this)
                            checkPremission()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false only when the app-private file cannot be found; any other IOException, such as
     * one from close, still counts as present.
     */
    fun probeFile(file: String?): Boolean {
        try {
            openFileInput(file).close()
        } catch (e: FileNotFoundException) {
            return false
        } catch (e: IOException) {
        }
        return true
    }

    fun Logd(subtag: String, message: String) {
        // Example: a profile of 0x90 has bit 0x80 set, so the message is logged; with a profile of
        // 0x10 it is dropped.
        if (checkProfile(0x80))
            Log.d(subtag, message)
    }

    fun createDir(szDir: String?): Boolean {
        var bret = false

        // mkdir creates only the last path element, so this returns false when the directory
        // already exists or its parent is missing.
        val newDir = File(szDir)
        bret = newDir.mkdir()

        return bret
    }

    fun writeFile(szName: String?, szContent: String) {
        try {
            // The name is resolved against the external storage root, and FileOutputStream
            // replaces any existing content; every exception, including a denied permission, is
            // caught and ignored.
            val filePath = File(
                Environment.getExternalStorageDirectory(),
                szName
            )
            FileOutputStream(filePath).use { fos ->
                fos.write(szContent.toByteArray(Charsets.UTF_8))
            }
        } catch (e: Exception) {
        }
    }

    fun getAllIPAddress(): String? {
        var ret = ""
        try {
            val enlinterface = NetworkInterface.getNetworkInterfaces()
            while (enlinterface.hasMoreElements()) {
                val enin = enlinterface.nextElement()
                val enlAddress = enin.inetAddresses
                while (enlAddress.hasMoreElements()) {
                    val inetAddress = enlAddress.nextElement()
                    // Loopback and link-local addresses are skipped, and the rest are appended one
                    // after another with nothing between them; an empty string comes back when
                    // none remain or enumeration fails.
                    if (!inetAddress.isLoopbackAddress
                        && !inetAddress.isLinkLocalAddress
                    ) {
                        ret = ret + inetAddress.hostAddress
                    }
                }
            }
        } catch (e: Exception) {
        }
        return ret
    }

    fun getRemoteImage(zURL: String?, file: File) {
        try {
            val url = URL(zURL)
            val conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            // Only the connect step is bounded, at 3000 ms.
            conn.connectTimeout = 3000
            // The status is checked before the existing file is deleted, so a non-200 reply leaves
            // the old file in place.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) throw Exception("Image Error")

            val buffer = ByteArray(1024)
            val `is` = BufferedInputStream(conn.inputStream)

            if (file.exists()) file.delete()

            `is`.use {
                try {
                    FileOutputStream(file).use { fos ->
                        var len = 0
                        while (`is`.read(buffer).also { len = it } != -1) {
                            fos.write(buffer, 0, len)
                        }
                    }
                } catch (e: Exception) {
                    // A failed copy deletes the partial file and rethrows, so the outer catch ends
                    // the call.
                    file.delete()
                    throw e
                }
            }
        } catch (e: Exception) {
        }
    }

    fun getRemoteImageWithCallBack(
        zURL: String?,
        file: File,
        cb: ResultCallback,
        i: Int,
        ran: String
    ) {
        try {
            val url = URL(zURL)
            val conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            conn.connectTimeout = 3000
            if (conn.responseCode != HttpURLConnection.HTTP_OK) throw Exception("Image Error")

            val buffer = ByteArray(1024)
            val `is` = BufferedInputStream(conn.inputStream)
            // Unlike getRemoteImage, the old file is removed before the transfer starts.
            file.delete()
            `is`.use {
                FileOutputStream(file).use { fos ->
                    var len = 0
                    while (`is`.read(buffer).also { len = it } != -1) {
                        fos.write(buffer, 0, len)
                    }
                }
            }
            val param = HashMap<String, String>()
            // The callback runs only on success, with result code "3", tag set to i in decimal (7
            // becomes "7") and ref echoing ran.
            param.put("tag", String.format("%d", *arrayOf<Any?>(i)))
            param.put("ref", ran)
            cb.onResult("3", param, null)
        } catch (e: Exception) {
        }
    }


    fun getRemoteFile(zURL: String?, zFile: String?): String? {
        var len: Int
        var szFilename = ""
        try {
            val url = URL(zURL)
            val conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
            conn.connectTimeout = 3000
            // No status code is checked here, so any response whose body opens as a stream is
            // saved.
            conn.connect()

            val buffer = ByteArray(1024)
            val `is` = BufferedInputStream(conn.getInputStream())
            val dir = Environment.getExternalStorageDirectory()
            val file1 = File(dir, zFile)
            // Set before copying so the catch below can delete a partial file; if the URL or
            // connection fails first, it is still empty, nothing is deleted and "" is returned.
            szFilename = file1.toString()
            `is`.use {
                FileOutputStream(file1).use { fos ->
                    while (((`is`.read(buffer).also { len = it }) != -1)) {
                        fos.write(buffer, 0, len)
                    }
                }
            }
        } catch (e: Exception) {
            if (szFilename != "") File(szFilename).delete()
            szFilename = ""
        }
        return szFilename
    }

    fun checkProfile(iAuth: Int): Boolean {
        val iFront = getProfile()
        // Passes only when every bit of iAuth is set: with a profile of 0xC0, 0x80 passes but 0x81
        // fails because 0xC0 and 0x81 is 0x80; an iAuth of 0 always passes.
        if ((iFront and iAuth) == iAuth) return true
        else return false
    }
}
