/*
 * Builds this class's HTTP stack: two OkHttp clients that share one disk cache, route host lookups
 * through the dns wrapper and trust only the PEM certificates bundled in Certificates. It also
 * restores the scan resource versions kept in the control preferences file. startUp runs
 * checkNetwork, which picks a server region from a DNS TXT answer, fetches and parses init data,
 * refreshes the threshold, screen and model resources, and sets cdnUrl, postUrl and
 * BundleCodec.mode for later calls. buildResult turns one processor output into a report Bundle.
 * sendReport and requestRemote then upload that Bundle as a multipart POST or as S3 PUTs. Auth
 * logs and reports that fail to send are kept in separate preference files, and the flush methods
 * send them again.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Base64
import android.util.Log

import app.camera.CameraConfig
import app.camera.ObjectWrapper
import app.scan.AppConfig
import app.scan.Region2
import app.sytetix.task.TaskRunnable
import app.util.ActivityHolder

import org.xbill.DNS.ExtendedResolver
import org.xbill.DNS.Options
import org.xbill.DNS.Record
import org.xbill.DNS.Resolver
import org.xbill.DNS.SimpleResolver
import org.xbill.DNS.TXTRecord

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import config.BuildFlags
import config.Certificates
import app.camera.Resolution

import env.ServerMode

import common.TaggedWrapper

import lookup.LookupRunnable

import net.HttpSupport

import okhttp3.Cache
import okhttp3.Dns
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8

import remote.AppConfigCallback

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.StringReader
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.net.InetAddress
import java.security.KeyStore
import java.security.cert.CertPathValidatorException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Observable
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import javax.xml.parsers.DocumentBuilderFactory

import org.json.JSONArray
import org.json.JSONObject
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import org.xbill.DNS.Lookup
import org.xbill.DNS.ResolverConfig
import org.xml.sax.InputSource

import niska.sdk.internal.JNIProccessor
import niska.sdk.internal.JNIProccessorImpl

/**
 * Extends Observable, but no shown method calls setChanged or notifyObservers. The context
 * supplies preferences, assets and system services. labeled supplies the report token. party is
 * the key used to look up LotInfoRepository, which provides the version code override and the init
 * index.
 */
open class ReportService(val context: Context, val labeled: Labeled, val party: String) : Observable() {
    /**
     * Set by every buildResult call from the negation of output.supported, so it reflects only the
     * most recent scan.
     */
    var deviceUnsupported = false
    var supportWarning = false
    var supportIssue = false
    @JvmField
    var notSupportInfo: String? = null
    @JvmField
    var notGraded = false
    /**
     * Cleared only by applyCameraConfigV2, when the device data it applies leaves
     * settings.unsupported false.
     */
    var pendingDeviceCheck = false
    /**
     * Null until updatePostUrl runs from checkNetwork; until then, requestRemote posts to
     * defaultPostUrl.
     */
    var postUrl: String? = null
    var lastMessage: String? = null
    /** The country the server reports for this device (the country element of device_init), or null. */
    @JvmField
    var locationFromApi: String? = null
    val historyKey = "com.lannovo.sytetix.history"
    /**
     * Names of entries in the control preferences file. The *_VERSION keys hold version strings
     * for the config, the three resources and the app, and the *_VERSION_CONFIG keys hold the
     * matching resource bytes as Base64 text.
     */
    val keyConfig = "KEY_CONFIG"
    val keyConfigVersion = "KEY_CONFIG_VERSION"
    val keyThresholdVersion = "KEY_THRESHOLD_VERSION"
    val keyModelVersion = "KEY_MODEL_VERSION"
    val keyScreenVersion = "KEY_SCREEN_VERSION"
    val keyThresholdConfig = "KEY_THRESHOLD_VERSION_CONFIG"
    val keyModelConfig = "KEY_MODEL_VERSION_CONFIG"
    val keyScreenConfig = "KEY_SCREEN_VERSION_CONFIG"
    val keyConfigAppVersion = "KEY_CONFIG_APP_VERSION"
    val keySuspended = "KEY_SUSPENDED"
    val deviceModel: String
    /**
     * Starts as Build.SERIAL and is replaced by loadDeviceId when that value is empty, null or one
     * of the placeholder strings it rejects.
     */
    var deviceId: String?
    val dns: ObjectWrapper
    val cache: Cache
    /**
     * Copied from httpClient through newBuilder with one more network interceptor. checkNetwork
     * uses it for init data and resource downloads.
     */
    val progressClient: OkHttpClient
    val httpClient: OkHttpClient
    val storeUrl: String
    val formatter: TaggedWrapper
    val appContext: Context
    val versionName: String?
    val versionCode: Int
    /**
     * Holds the per-resource loaded flags and versions. It is replaced with copy() rather than
     * changed in place, by init, applyResource and the synchronized block in parseInitData.
     */
    var configState: ConfigState
    /**
     * The init data string from the last successful fetch. buildResult copies it into the
     * description JSON of every report.
     */
    var initData: String
    /**
     * One worker thread and a fair queue with room for one task. A third submission while both are
     * taken is refused by the default rejection policy with a RejectedExecutionException.
     */
    val executor: ThreadPoolExecutor
    val defaultPostUrl: String
    val settings: CameraConfig
    val locationTracker: LocationTracker
    val session: ServiceControl = ServiceSession()
    /**
     * Two-letter code kept under KLang in the control file. An empty value makes applyLanguage
     * derive a code from the system locale.
     */
    var language: String

    /**
     * The order of steps matters: the SSL pair must exist before the clients are built, and
     * versionCode must be known before the stored versions are compared with it.
     * createRequestFactory also runs here, before the fields below are assigned.
     */
    init {
        "<sytetix version=\"%%version%%\">%%content%%</sytetix>".replace("%%version%%", "4.0")
        deviceModel = Build.BRAND + " " + Build.MODEL
        deviceId = Build.SERIAL
        dns = ObjectWrapper(14)
        // The limit is 104857600 bytes, that is 100 × 1024 × 1024 = 100 MiB, in the app cache
        // directory, shared by every client built from this cache.
        cache = Cache(context.cacheDir, 104857600L)

        // The socket factory and trust manager are kept in HttpSupport, so the PEM parsing and key
        // store setup below run only while that shared pair is still null.
        var sslPair = HttpSupport.sslPair
        if (sslPair == null) {
            // collect the PEM blocks of the bundled trusted certificates
            val bytes = Certificates.PEM.trimIndent().toByteArray(Charsets.UTF_8)
            val reader = InputStreamReader(ByteArrayInputStream(bytes))
            val buffer = Buffer()
            // Copies every line from a BEGIN marker through the matching END marker, both
            // included, and adds a newline after each; text between blocks is dropped. With a
            // header line, one certificate and a footer line, only the certificate's lines reach
            // the buffer.
            BufferedReader(reader, 8192).use { lines ->
                var inCertificate = false
                for (line in lines.lineSequence()) {
                    if (line.startsWith("-----BEGIN")) {
                        inCertificate = true
                    }
                    if (inCertificate) {
                        buffer.write(line.toByteArray(Charsets.UTF_8))
                        buffer.write("\n".toByteArray(Charsets.UTF_8))
                    }
                    if (line.startsWith("-----END")) {
                        inCertificate = false
                    }
                }
            }
            reader.close()
            // generateCertificates reads every concatenated PEM block from the buffer, and an
            // empty result is refused with an exception, so a bundle with no certificate makes the
            // constructor throw.
            val certificates = CertificateFactory.getInstance("X.509").generateCertificates(buffer.inputStream())
            if (certificates.isEmpty()) {
                throw IllegalArgumentException("expected non-empty set of trusted certificates")
            }
            val passwordArray = "password".toCharArray()
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with a null stream creates an empty store, and the loop stores the
            // certificates as trusted entries under the aliases "0", "1", "2" and so on, in parse
            // order.
            keyStore.load(null, passwordArray)
            var index = 0
            for (certificate in certificates) {
                keyStore.setCertificateEntry(index.toString(), certificate)
                index++
            }
            val keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            keyManagerFactory.init(keyStore, passwordArray)
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)
            val keyManagers = keyManagerFactory.keyManagers
            val trustManagers = trustManagerFactory.trustManagers
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(keyManagers, trustManagers, null)
            val factory = sslContext.socketFactory
            // Only the first trust manager is used, and the cast throws ClassCastException if the
            // factory returns some other type first.
            val x509Manager = trustManagers[0] as X509TrustManager
            sslPair = Pair(factory, x509Manager)
            HttpSupport.sslPair = sslPair
        }
        val socketFactory = sslPair.first
        val trustManager = sslPair.second

        // The main client follows redirects, adds CacheInterceptor(0) as a network interceptor and
        // allows 30 seconds each for connect, write and read.
        val builder = OkHttpClient.Builder()
        builder.cache(cache)
        // Every host name goes through dns.b, and its result is cast to the list of addresses that
        // OkHttp expects.
        val resolver = object : Dns {
            override fun lookup(hostname: String) = dns.b(hostname) as List<java.net.InetAddress>
        }
        builder.dns(resolver)
        builder.sslSocketFactory(socketFactory, trustManager)
        val option = ProxyListSelector()
        builder.proxySelector(option)
        builder.followRedirects(true)
        builder.addNetworkInterceptor(CacheInterceptor(0))
        builder.connectTimeout(30L, TimeUnit.SECONDS)
        builder.writeTimeout(30L, TimeUnit.SECONDS)
        builder.readTimeout(30L, TimeUnit.SECONDS)

        val lightBuilder = OkHttpClient.Builder()
        lightBuilder.cache(cache)
        lightBuilder.dns(resolver)
        lightBuilder.sslSocketFactory(socketFactory, trustManager)
        val lightOption = ProxyListSelector()
        lightBuilder.proxySelector(lightOption)
        lightBuilder.connectTimeout(1L, TimeUnit.SECONDS)
        lightBuilder.writeTimeout(1L, TimeUnit.SECONDS)
        lightBuilder.readTimeout(1L, TimeUnit.SECONDS)
        lightBuilder.build()

        val client = builder.build()
        // newBuilder keeps this client's cache, DNS, TLS and proxy settings. CacheInterceptor(1)
        // is added after the existing CacheInterceptor(0), so progressClient runs both.
        val progressBuilder = client.newBuilder()
        progressBuilder.addNetworkInterceptor(CacheInterceptor(1))
        progressClient = progressBuilder.build()
        httpClient = client

        storeUrl = "market://details?id=com.example.scanner"
        formatter = createRequestFactory()
        appContext = context
        var name: String? = ""
        try {
            name = appContext.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
        }
        versionName = name
        var code = 0
        try {
            // A version in the lot info for party takes the place of the package versionCode, so a
            // lot version of 57 yields versionCode 57. Any exception leaves the value at 0.
            val info = LotInfoRepository.find(party)
            code = if (info?.version != null) {
                LotInfoRepository.find(party)!!.version!!
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            }
        } catch (e: Exception) {
        }
        versionCode = code
        // Placeholder state that holds only until the stored versions are read and assigned below.
        configState = ConfigState(false, false, false, ConfigVersions("1", "1", "1", "1", versionCode.toString()))
        initData = ""
        // Minimum and maximum pool size are both 1, and the 1-second keep-alive has no effect
        // because core threads are not allowed to time out.
        executor = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, ArrayBlockingQueue<Runnable>(1, true))
        Log.d("ProfileX", "Step1.1.1.1")
        defaultPostUrl = "https://api.beta.example/scan/4.0/"
        val control = context.getSharedPreferences("com.lannovo.sytetix.control", 0)
        Log.d("ProfileX", "Step1.1.1.2")
        settings = CameraConfig(context, deviceModel)
        Log.d("ProfileX", "Step1.1.1.3")
        // Reuses the tracker held by the static weak reference and points it at this context. A
        // new tracker is built and registered only after the old one has been collected or was
        // never made.
        var tracker = LocationTracker.instance?.get()
        if (tracker == null) {
            tracker = LocationTracker(context)
            LocationTracker.instance = WeakReference(tracker)
        } else {
            tracker.context = context
        }
        locationTracker = tracker
        Log.d("ProfileX", "Step1.1.1.4")
        // Returns "" when KLang has never been stored.
        language = control.getString("KLang", "")!!
        if (historyKey == "com.lannovo.sytetix.history") {
            val prefs = context.getSharedPreferences("com.lannovo.sytetix.control", 0)
            val configVersion = prefs.getString(keyConfigVersion, "")!!
            val appVersion = prefs.getString(keyConfigAppVersion, "")!!
            val thresholdVersion = prefs.getString(keyThresholdVersion, "")!!
            val modelVersion = prefs.getString(keyModelVersion, "")!!
            val screenVersion = prefs.getString(keyScreenVersion, "")!!
            // Each missing preference reads as "", so on a first run every stored version is
            // empty.
            var versions = ConfigVersions(thresholdVersion, modelVersion, screenVersion, configVersion, appVersion)
            // A stored app version that differs from versionCode, including "" on a first run,
            // resets the state. Stored "41" with versionCode 42 takes this branch: the versions
            // come from the first line of each bundled asset, the cached resource bytes are
            // removed and the config version falls back to "1".
            if (appVersion != versionCode.toString()) {
                // app was updated: fall back to the bundled resources
                val modelReader = BufferedReader(InputStreamReader(context.assets.open("Gallifrey/gallifrey_net.pblqv"), Charsets.UTF_8), 8192)
                val model = modelReader.readLine()
                modelReader.close()
                val screenReader = BufferedReader(InputStreamReader(context.assets.open("Gallifrey/sd_net.pblqv"), Charsets.UTF_8), 8192)
                val screen = screenReader.readLine()
                screenReader.close()
                val thresholdReader = BufferedReader(InputStreamReader(context.assets.open("Gallifrey/StaticConfigv"), Charsets.UTF_8), 8192)
                val threshold = thresholdReader.readLine()
                thresholdReader.close()
                val currentVersion = versionCode.toString()
                // The !! checks throw if a bundled asset has no first line, which fails the
                // constructor.
                versions = ConfigVersions(threshold!!, model!!, screen!!, "1", currentVersion)
                prefs.edit().remove(keyConfig).remove(keyModelConfig).remove(keyThresholdConfig).remove(keyScreenConfig)
                    .putString(keyConfigVersion, "1").putString(keyConfigAppVersion, currentVersion)
                    .putString(keyThresholdVersion, threshold).putString(keyModelVersion, model)
                    .putString(keyScreenVersion, screen).apply()
            }
            // All loaded flags start false, so checkNetwork will apply each resource from the
            // network, from preferences or from the bundled version.
            configState = ConfigState(false, false, false, versions)
            Log.d("ProfileX", "Step1.1.1.5")
            applyLanguage()
        }
        Log.d("ProfileX", "Step1.1.1.6")
    }

    /**
     * The returned Bundle has an "err" entry only for a terminated app version or a network
     * problem, and is empty when the check succeeds. checkNetwork runs on the calling thread and
     * blocks on network work.
     */
    open fun startUp(): Bundle {
        val bundle = Bundle()
        log("===================")
        log("START UP")
        loadDeviceId()
        if (historyKey == "com.lannovo.sytetix.history") {
            Log.d("ProfileX", "Step4 true")
            // Only one error is reported, because the two checks cover different statuses. The
            // refresh thread below starts whatever the status is.
            val status = checkNetwork()
            if (status == NetworkStatus.Terminated) bundle.putString("err", "xml-appver-terminated")
            if (status == NetworkStatus.NoNetwork || status == NetworkStatus.BadNetwork) bundle.putString(
                "err",
                "xml-network-nonetwork"
            )
            Thread(ConfigRefreshTask(this, 1)).start()
        }
        return bundle
    }

    /**
     * Returns NoNetwork unless the active network is connected and available. Otherwise it runs,
     * in order: region selection, the init data query with a fallback to the other region, the app
     * config request, the optional device data fetch and a second device id load. The local
     * functions share cdnUrl and terminated with this body.
     */
    fun checkNetwork(): NetworkStatus {
        val appContext = this.appContext
        val manager = appContext.getSystemService("connectivity") as ConnectivityManager
        if (manager.activeNetworkInfo != null) {
            if (manager.activeNetworkInfo!!.isConnected) {
                if (manager.activeNetworkInfo!!.isAvailable) {
                    // Only a starting value; every path below sets cdnUrl again before init data
                    // is fetched.
                    var cdnUrl = "http://cdn.beta.example"
                    var terminated = false
                    // The lot's initId defaults to 0 when there is no lot info, and -1 skips the
                    // init query, which then counts as NetworkOK.
                    val apiIndex = LotInfoRepository.find(party)?.initId ?: 0

                    // Removes one trailing slash from the CDN base, appends the path built by
                    // JNIProccessorImpl._28 from type and version, and downloads the result with
                    // progressClient.
                    fun downloadResource(type: String, version: String): Boolean {
                        var base = cdnUrl
                        if (base.endsWith("/")) {
                            base = base.substring(0, base.length - 1)
                        }
                        val url = StringBuilder(base).append(JNIProccessorImpl._28(type, version)).toString()
                        val requestBuilder = SwitchedHolder(9)
                        requestBuilder.setUrl(url)
                        val request = requestBuilder.buildRequest()
                        val response = FirebasePerfOkHttpClient.execute(progressClient.newCall(request))
                        val code = response.code
                        // A 2xx body is handed to applyResource. Only when that accepts it are the
                        // version and the Base64 form of the bytes (flag 0 is DEFAULT) saved under
                        // the keys for that type, and the function returns true. A non-2xx status
                        // or rejected data closes the response and returns false.
                        if (code in 200..299) {
                            val data = response.body!!.bytes()
                            val prefs = context.getSharedPreferences("com.lannovo.sytetix.control", 0)
                            val versionKey = when (type) {
                                "model" -> keyModelVersion
                                "screen" -> keyScreenVersion
                                "threshold" -> keyThresholdVersion
                                else -> null
                            }
                            val dataKey = when (type) {
                                "model" -> keyModelConfig
                                "screen" -> keyScreenConfig
                                "threshold" -> keyThresholdConfig
                                else -> null
                            }
                            if (applyResource(type, version, data)) {
                                prefs.edit().putString(versionKey, version).putString(dataKey, Base64.encodeToString(data, 0)).apply()
                                return true
                            }
                        }
                        response.close()
                        return false
                    }

                    // need_update="1" on the first init_data element, after trimming, marks the
                    // app version as terminated. The first config element gives the threshold,
                    // model and screen versions, each "1" when absent, and init_data gives
                    // config_ver, "0" when absent.
                    fun parseInitData(stream: ByteArrayInputStream) {
                        val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream)
                        val initNodes = document.getElementsByTagName("init_data")
                        if (initNodes.length > 0) {
                            val needUpdate = initNodes.item(0).attributes?.getNamedItem("need_update")?.nodeValue?.trim()
                            if (needUpdate == "1") {
                                terminated = true
                            }
                        }
                        val configNodes = document.getElementsByTagName("config")
                        if (configNodes.length > 0) {
                            val configVersion = initNodes.item(0).attributes?.getNamedItem("config_ver")?.textContent ?: "0"
                            val threshold = configNodes.item(0).attributes?.getNamedItem("threshold")?.textContent ?: "1"
                            val model = configNodes.item(0).attributes?.getNamedItem("model")?.textContent ?: "1"
                            val screen = configNodes.item(0).attributes?.getNamedItem("screen")?.textContent ?: "1"
                            val state = configState
                            val prefs = context.getSharedPreferences("com.lannovo.sytetix.control", 0)
                            // Because of short-circuit evaluation, a download is tried only when
                            // the server version differs from the loaded one. For example, local
                            // "3" and server "4" with a successful download marks the resource
                            // loaded as "4" and skips the fallback. With equal versions or a
                            // failed download, and nothing loaded yet, the bytes cached in
                            // preferences are applied. If those are rejected, the version falls
                            // back to the bundled asset's first line.
                            if ((state.versions.threshold == threshold || !downloadResource("threshold", threshold)) && !state.thresholdLoaded) {
                                val data = try {
                                    // An empty preference decodes to an empty array, and malformed
                                    // Base64 is caught and also gives an empty array, which
                                    // applyResource may refuse.
                                    Base64.decode(prefs.getString(keyThresholdConfig, "")!!, 0)
                                } catch (e: Exception) {
                                    ByteArray(0)
                                }
                                val version = prefs.getString(keyThresholdVersion, "")!!
                                if (!applyResource("threshold", version, data)) {
                                    val reader = BufferedReader(InputStreamReader(context.assets.open("Gallifrey/StaticConfigv"), Charsets.UTF_8), 8192)
                                    val line = reader.readLine()
                                    reader.close()
                                    prefs.edit().putString(keyThresholdVersion, line).putString(keyThresholdConfig, "").apply()
                                }
                            }
                            if ((state.versions.screen == screen || !downloadResource("screen", screen)) && !state.screenLoaded) {
                                val data = try {
                                    Base64.decode(prefs.getString(keyScreenConfig, "")!!, 0)
                                } catch (e: Exception) {
                                    ByteArray(0)
                                }
                                val version = prefs.getString(keyScreenVersion, "")!!
                                if (!applyResource("screen", version, data)) {
                                    val reader = BufferedReader(InputStreamReader(context.assets.open("Gallifrey/sd_net.pblqv"), Charsets.UTF_8), 8192)
                                    val line = reader.readLine()
                                    reader.close()
                                    prefs.edit().putString(keyScreenVersion, line).putString(keyScreenConfig, "").apply()
                                }
                            }
                            if ((state.versions.model == model || !downloadResource("model", model)) && !state.modelLoaded) {
                                val data = try {
                                    Base64.decode(prefs.getString(keyModelConfig, "")!!, 0)
                                } catch (e: Exception) {
                                    ByteArray(0)
                                }
                                val version = prefs.getString(keyModelVersion, "")!!
                                if (!applyResource("model", version, data)) {
                                    val reader = BufferedReader(InputStreamReader(context.assets.open("Gallifrey/gallifrey_net.pblqv"), Charsets.UTF_8), 8192)
                                    val line = reader.readLine()
                                    reader.close()
                                    prefs.edit().putString(keyModelVersion, line).putString(keyModelConfig, "").apply()
                                }
                            }
                            // Records the server's config version only when all three loaded
                            // versions now equal the server versions. The change to configState
                            // happens under this instance's lock.
                            synchronized(this) {
                                if (configState.versions.threshold == threshold && configState.versions.screen == screen && configState.versions.model == model) {
                                    configState = configState.copy(versions = configState.versions.copy(config = configVersion))
                                    prefs.edit().putString(keyConfigVersion, configVersion).apply()
                                }
                            }
                        }
                    }

                    // The query string comes from JNIProccessorImpl._27 using the init index, the
                    // platform name and versionCode. The response bytes go to
                    // JNIProccessorImpl._30 with the same values, and its string result becomes
                    // initData and is parsed as XML.
                    fun fetchInitData(client: OkHttpClient, index: Int, suffix: String): NetworkResult {
                        val failure = NetworkResult.NetworkFail
                        val query = JNIProccessorImpl._27(index.toString(), "android", versionCode.toString(), suffix)
                        val base = if (cdnUrl.endsWith("/")) {
                            cdnUrl.substring(0, cdnUrl.length - 1)
                        } else {
                            cdnUrl
                        }
                        val url = base + query
                        try {
                            val requestBuilder = SwitchedHolder(9)
                            requestBuilder.setUrl(url)
                            val request = requestBuilder.buildRequest()
                            // Any exception from the call, the body or parseInitData ends up in
                            // the handlers below, so an XML parse failure also gives NetworkFail.
                            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
                            val data = response.body!!.bytes()
                            response.close()
                            initData = JNIProccessorImpl._30(data, index.toString(), "android", versionCode.toString())
                            parseInitData(ByteArrayInputStream(initData.toByteArray(Charsets.UTF_8)))
                        } catch (e: SSLHandshakeException) {
                            // Searches the cause chain for a CertPathValidatorException whose path
                            // holds certificates. Any SSL handshake failure that does not end in
                            // NetworkInteceptd returns NetworkFail.
                            if (e.cause is CertificateException) {
                                val cause = e.cause as CertificateException?
                                var certificates: List<Certificate>? = null
                                if (cause?.cause is CertPathValidatorException) {
                                    val pathError = cause.cause as CertPathValidatorException?
                                    if (pathError != null) {
                                        val certPath = pathError.certPath
                                        if (certPath != null) {
                                            certificates = certPath.certificates
                                        }
                                    }
                                    if (certificates != null && certificates.size > 0) {
                                        // a certificate issued for the same host points to an intercepting proxy
                                        val host = Uri.parse(cdnUrl).host
                                        // In an X.509 cert path the first certificate is the
                                        // target. If its string form contains the CDN host name,
                                        // the result is NetworkInteceptd instead of a plain
                                        // failure.
                                        if (certificates[0].toString().contains(host.toString())) {
                                            return NetworkResult.NetworkInteceptd
                                        }
                                    }
                                }
                            }
                            return failure
                        } catch (e: Exception) {
                            e.message
                            e.printStackTrace()
                            return failure
                        }
                        return NetworkResult.NetworkOK
                    }

                    // When the disable preference is false, a plain-http URL on one of the listed
                    // hosts is changed to https and tried first. Any result except NetworkFail is
                    // returned; NetworkFail leads to one more try with the original URL. When the
                    // preference is true, the URL is fetched unchanged, once.
                    fun queryInitData(client: OkHttpClient, index: Int): NetworkResult {
                        if (!PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("sytetix_disable_s", false)) {
                            val original = cdnUrl
                            val secureHosts = arrayOf("cdn.alpha.example", "api.alpha.example", "api-hk.alpha.example", "cdn.beta.example", "cdn.gamma.example")
                            var secured = original
                            // Stops at the first listed host that the URL contains. An https URL,
                            // or a host not in the list such as the China CDN, goes through
                            // unchanged, and in that case a failure retries the same URL once
                            // more.
                            for (host in secureHosts) {
                                if (original.contains(host)) {
                                    if (original.startsWith("http://") && !PreferenceManager.getDefaultSharedPreferences(appContext)
                                            .getBoolean("sytetix_disable_s", false)) {
                                        secured = original.replace("http", "https")
                                    }
                                    break
                                }
                            }
                            cdnUrl = secured
                            JNIProccessorImpl._20(secured)
                            val result = fetchInitData(client, index, "")
                            // The first test already counts as "not NetworkFail", so the whole
                            // condition is the same as result != NetworkFail.
                            if (result == NetworkResult.NetworkInteceptd || result != NetworkResult.NetworkFail) {
                                return result
                            }
                            // Restores both cdnUrl and the URL given to JNIProccessorImpl._20
                            // before the second try, so the two stay the same.
                            cdnUrl = original
                            JNIProccessorImpl._20(original)
                            return fetchInitData(client, index, "")
                        }
                        return fetchInitData(client, index, "")
                    }

                    // verbose output of the DNS library
                    Options.set("verbose".lowercase(Locale.getDefault()), "true")

                    // A Default region counts as Global. Any other configured region that is not
                    // Global skips the DNS lookup and goes straight to the China settings.
                    val mode = if (AppConfig.defaultRegion == Region2.Default) Region2.Global else AppConfig.defaultRegion
                    val settings = this.settings
                    val client = progressClient
                    var result: NetworkResult
                    if (mode == Region2.Global) {
                        var nsRecordRetriever: ExtendedResolver? = null
                        // On API 23 and above, the resolvers are built from the active network's
                        // DNS servers, each with a 5-second timeout. On older versions
                        // nsRecordRetriever stays null, and dnsjava's default resolver answers.
                        if (Build.VERSION.SDK_INT >= 23) {
                            val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
                            val linkProperties = connectivityManager.getLinkProperties(connectivityManager.activeNetwork)
                            var dnsServers: List<InetAddress>? = linkProperties?.dnsServers
                            // When the active network reports no DNS servers, other networks whose
                            // NetworkInfo string matches the active one's are searched, and the
                            // last match wins.
                            if (dnsServers != null && dnsServers.size == 0 || dnsServers == null) {
                                for (network in connectivityManager.allNetworks) {
                                    if (connectivityManager.getNetworkInfo(network).toString() == connectivityManager.activeNetworkInfo.toString()) {
                                        dnsServers = connectivityManager.getLinkProperties(network)?.dnsServers
                                    }
                                }
                            }
                            // Both branches produce an ExtendedResolver over the same servers. The
                            // only difference is whether it is filled one by one or built from the
                            // array.
                            if (dnsServers != null && dnsServers.size > 0) {
                                val list = ArrayList<Resolver>(dnsServers.size)
                                for (address in dnsServers) {
                                    val simpleResolver = SimpleResolver(address.hostAddress)
                                    simpleResolver.setTimeout(java.time.Duration.ofSeconds(5))
                                    list.add(simpleResolver)
                                }
                                if (ResolverConfig.getCurrentConfig().servers() != null) {
                                    val extended = ExtendedResolver()
                                    for (item in list) {
                                        item.toString()
                                        extended.addResolver(item)
                                    }
                                    nsRecordRetriever = extended
                                } else {
                                    nsRecordRetriever = ExtendedResolver(list.toTypedArray())
                                }
                            }
                        }
                        // On this machine the setting sytetix.vendor.url names the vendor stand-in, which answers this lookup too.
                        System.getProperty("sytetix.vendor.url")?.let {
                            val vendor = java.net.URI(it)
                            nsRecordRetriever = ExtendedResolver(arrayOf<Resolver>(SimpleResolver(vendor.host).apply { setPort(vendor.port) }))
                        }
                        // Resets dnsjava's default configuration, then installs the chosen
                        // resolver under the Lookup class lock, so the lookups below use it.
                        Lookup.refreshDefault()
                        if (nsRecordRetriever != null) {
                            synchronized(Lookup::class.java) {
                                Lookup.setDefaultResolver(nsRecordRetriever)
                            }
                        }
                        // Both lookups share one future, one counter and the lookup list with
                        // their LookupRunnable threads. future.get() below has no timeout and
                        // blocks until a runnable completes the future.
                        val future = CompletableFuture<Array<Record>>()
                        val threadResponse = AtomicInteger(0)
                        val geoHosts = arrayOf("geo.delta.example.", "geo.beta.example.")
                        val lookups = ArrayList<Lookup>(2)
                        for (host in geoHosts) {
                            // TXT records of class IN
                            lookups.add(Lookup(host, 16, 1))
                        }
                        for (lookup in lookups) {
                            Thread(LookupRunnable(lookup, future, threadResponse, lookups, 1)).start()
                        }
                        // An exceptional completion of the future throws out of checkNetwork here,
                        // because this call is outside any try.
                        val records = future.get()
                        if (records != null && records.size != 0) {
                            val txt: TXTRecord = records[0] as TXTRecord
                            val strings = ArrayList<String?>(txt.getStrings().size)
                            for (index in 0 until txt.getStrings().size) {
                                strings.add(txt.getStrings()[index])
                            }
                            // The first string of the first TXT record is read as
                            // semicolon-separated key=value pairs: "R=CN;V=2" gives {R=CN, V=2}. A
                            // segment with no "=" throws IndexOutOfBoundsException.
                            val values = (strings[0] as String).split(";").associate {
                                val kv = it.split("=")
                                Pair(kv[0], kv[1])
                            }
                            // The Global settings are used unless the record's R value is CN or
                            // settings.chineseServer is set. Each branch sets the mode, the CDN
                            // base, the flag for _24, the repository base for _21 and the CDN URL
                            // for _20 together.
                            if (values["R"] != "CN" && !settings.chineseServer) {
                                BundleCodec.mode = ServerMode.Global
                                cdnUrl = "https://cdn.beta.example/"
                                JNIProccessorImpl._24(false)
                                JNIProccessorImpl._21("https://repos.gamma.example/repos-data/scan/")
                                JNIProccessorImpl._20(cdnUrl)
                            } else {
                                BundleCodec.mode = ServerMode.China
                                cdnUrl = "http://cdn.delta.example/"
                                JNIProccessorImpl._21("https://cdn.gamma.example/")
                                JNIProccessorImpl._24(true)
                                JNIProccessorImpl._20(cdnUrl)
                            }
                            BundleCodec.mode.toString()
                        } else {
                            BundleCodec.mode = ServerMode.Global
                            cdnUrl = "https://cdn.beta.example/"
                            JNIProccessorImpl._24(false)
                            JNIProccessorImpl._21("https://repos.gamma.example/repos-data/scan/")
                            JNIProccessorImpl._20(cdnUrl)
                        }
                        val china = ServerMode.China
                        // Derives postUrl from the mode just chosen, using the China API host only
                        // in China mode.
                        updatePostUrl(if (BundleCodec.mode != china) "https://api.beta.example" else "https://api.delta.example")
                        // When the first query fails, the region that was not tried is set up and
                        // queried once. For example, a failed Global query switches cdnUrl and
                        // postUrl to the China hosts. BundleCodec.mode changes only if the retry
                        // returns NetworkOK, while cdnUrl and postUrl keep the switched values
                        // either way.
                        if (apiIndex != -1) {
                            result = queryInitData(client, apiIndex)
                            val failure = NetworkResult.NetworkFail
                            if (result == failure && !cdnUrl.contains("cdn.delta.example")) {
                                result.toString()
                                cdnUrl = "http://cdn.delta.example/"
                                JNIProccessorImpl._20("http://cdn.delta.example/")
                                updatePostUrl("https://api.delta.example")
                                result = queryInitData(client, apiIndex)
                                if (result == NetworkResult.NetworkOK) {
                                    BundleCodec.mode = china
                                }
                            } else if (result == failure && !cdnUrl.contains("cdn.beta.example")) {
                                result.toString()
                                cdnUrl = "https://cdn.beta.example/"
                                JNIProccessorImpl._20("https://cdn.beta.example/")
                                updatePostUrl("https://api.beta.example")
                                result = queryInitData(client, apiIndex)
                                if (result == NetworkResult.NetworkOK) {
                                    BundleCodec.mode = ServerMode.Global
                                }
                            }
                        } else {
                            result = NetworkResult.NetworkOK
                        }
                    } else {
                        // An explicitly configured non-Global region is set to China with no DNS
                        // lookup and no fallback to Global.
                        BundleCodec.mode = ServerMode.China
                        cdnUrl = "http://cdn.delta.example/"
                        JNIProccessorImpl._21("https://cdn.gamma.example/")
                        JNIProccessorImpl._24(true)
                        JNIProccessorImpl._20(cdnUrl)
                        updatePostUrl("https://api.delta.example")
                        // In this branch an init index of -1 also skips the query and counts as
                        // success.
                        result = if (apiIndex != -1) queryInitData(client, apiIndex) else NetworkResult.NetworkOK
                    }
                    // Sends the request asynchronously, using BundleCodec.mode as set above;
                    // AppConfigCallback handles the answer.
                    requestAppConfig()
                    // && binds tighter than ||, so device data is fetched when opMode is
                    // "default", or when the device is marked unsupported and the package name
                    // lacks "excalibur".
                    if (settings.opMode == "default" || settings.unsupported && !appContext.packageName.contains("excalibur")) {
                        try {
                            val line = BufferedReader(
                                InputStreamReader(Runtime.getRuntime().exec("getprop log.tag.SyteTix.dcal").inputStream, Charsets.UTF_8),
                                8192
                            ).use { it.readLine() }
                            // The system property picks the folder. "2" loads from the test
                            // folder, "0" skips the fetch, and any other value, null included,
                            // loads from the normal folder. Any failure, loadDeviceData's
                            // included, is ignored.
                            if (line == "2") {
                                loadDeviceData(BundleCodec.mode, true)
                            } else if (line != "0") {
                                loadDeviceData(BundleCodec.mode, false)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    loadDeviceId()
                    Thread(ConfigRefreshTask(this, 2)).start()

                    // A failed network result takes priority over termination, so need_update="1"
                    // is reported as Terminated only when the init query succeeded.
                    return when {
                        result != NetworkResult.NetworkOK -> NetworkStatus.BadNetwork
                        terminated -> NetworkStatus.Terminated
                        else -> NetworkStatus.OK
                    }
                }
            }
        }
        return NetworkStatus.NoNetwork
    }

    /**
     * JNIProccessorImpl._29 decides whether the bytes are accepted. Only when it returns true does
     * the matching loaded flag get set and the matching version get recorded. Unknown types return
     * the result without changing configState.
     */
    fun applyResource(type: String, version: String, data: ByteArray): Boolean {
        val applied = JNIProccessorImpl._29(type, version, data)
        if (applied) {
            when (type) {
                "model" -> configState = configState.copy(
                    modelLoaded = true,
                    versions = configState.versions.copy(model = version)
                )
                "screen" -> configState = configState.copy(
                    screenLoaded = true,
                    versions = configState.versions.copy(screen = version)
                )
                "threshold" -> configState = configState.copy(
                    thresholdLoaded = true,
                    versions = configState.versions.copy(threshold = version)
                )
            }
        }
        return applied
    }

    /**
     * Sends the report as an online one, with no offline marker.
     */
    fun submitReport(bundle: Bundle) {
        sendReport(bundle, false)
    }

    /**
     * No upload happens when settings.upload is false or the package name contains the listed
     * prefix. A package containing "excalibur" also skips the upload unless
     * BuildFlags.uploadAllowed is set.
     */
    fun sendReport(bundle: Bundle, offline: Boolean) {
        val packageName = appContext.packageName
        val isSuper = packageName.lowercase(Locale.ENGLISH).contains("com.lannovo.super.")
        val skipUpload = if (!settings.upload) true else isSuper
        val lowerName = appContext.packageName.lowercase(Locale.ENGLISH)
        // On a skip, only the snapshot image file named by mark-snappng is deleted, and nothing is
        // sent.
        if (if (!lowerName.contains("excalibur") || BuildFlags.uploadAllowed) skipUpload else true) {
            val snap = bundle.getString("mark-snappng")
            if (snap != null) {
                deleteFile(File(snap))
            }
            return
        }
        // The copy is made before thumbnail and description are removed, so only bundleCopy keeps
        // them, and only bundleCopy gets the offline marker. TaskRunnable receives both bundles.
        val bundleCopy = Bundle(bundle)
        bundle.remove("thumbnail")
        bundle.remove("description")
        if (offline) {
            bundleCopy.putString("mark-is-offline", "1")
        }
        // Each call starts its own thread, so this method returns before any upload finishes.
        Thread(TaskRunnable(bundle, this, bundleCopy, 8)).start()
    }

    fun applySchemePreference(str: String): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(appContext)
        val disableSSL = preferences.getBoolean("sytetix_disable_s", false)
        return when {
            disableSSL == false -> str
            else -> {
                return if (str.startsWith("https://")) {
                    str.replace("https://", "http://")
                } else {
                    str
                }
            }
        }
    }

    /**
     * A stored language is applied only for the one party value checked here. Any other party, or
     * an empty language, goes to the else branch, which replaces language with a code taken from
     * the system locale and saves it.
     */
    fun applyLanguage() {

        val sharedPref_control = context.getSharedPreferences("com.lannovo.sytetix.control", Context.MODE_PRIVATE)
        if ("" != language && party == "SyteTix") {
            val configuration = Configuration()

            // A code not in this list returns early and leaves both resource configurations
            // unchanged.
            if (language == "EN") {
                configuration.locale = Locale.ENGLISH
            } else if (language == "KM") {
                configuration.locale = Locale("km")
            } else if (language == "VI") {
                configuration.locale = Locale("vi")
            } else if (language == "ZS") {
                configuration.locale = Locale.CHINA
            } else if (language == "ZT") {
                configuration.locale = Locale.TRADITIONAL_CHINESE
            } else if (language == "JP") {
                configuration.locale = Locale.JAPANESE
            } else if (language == "KO") {
                configuration.locale = Locale.KOREAN
            } else if (language == "FR") {
                configuration.locale = Locale.FRENCH
            } else if (language == "IT") {
                configuration.locale = Locale.ITALIAN
            } else {
                return
            }
            // Updates both this context's resources and the application context's resources, so
            // both report the chosen locale.
            context.resources.updateConfiguration(configuration, null)
            context.applicationContext.resources.updateConfiguration(configuration, null)
        } else {
            // EN is the default when no rule below matches.
            language = "EN"
            val systemLocale = context.resources.configuration.locale.toString()
            // Every "zh" locale maps to ZT except exactly zh_CN, which maps to ZS. The other
            // languages must match the whole locale string, so "fr" gives FR but "fr_FR" stays EN.
            if (systemLocale.startsWith("zh")) {
                language = "ZT"
                if (systemLocale.equals("zh_CN", ignoreCase = true)) {
                    language = "ZS"
                }
            } else if (systemLocale == "it") {
                language = "IT"
            } else if (systemLocale == "fr") {
                language = "FR"
            } else if (systemLocale == "ko") {
                language = "KO"
            } else if (systemLocale == "ja") {
                language = "JP"
            } else if (systemLocale == "km") {
                language = "KM"
            } else if (systemLocale == "vi") {
                language = "VI"
            }
            // commit writes synchronously, so KLang is on disk before this method returns.
            val e = sharedPref_control.edit()
            e.putString("KLang", "" + language)
            e.commit()
        }
    }

    /**
     * The !! throws a NullPointerException when ActivityHolder has no current context. A new id is
     * looked up only when deviceId is null, empty, "unknown" or the placeholder serial, and only
     * when the current context is an Activity.
     */
    fun loadDeviceId() {
        val current = (ActivityHolder.current?.get() as Context?)!!
        val currentId = deviceId
        val needsId = !(deviceId != "unknown" && currentId != null && currentId != "" && deviceId != "0123456789ABCDEF")
        if (current is Activity && needsId) {
            try {
                val line = BufferedReader(
                    InputStreamReader(Runtime.getRuntime().exec("getprop log.tag.SyteTix.internal").inputStream, Charsets.UTF_8),
                    8192
                ).use { it.readLine() }
                // The system property value "1" sets a fixed internal tester id in deviceId and
                // DeviceIdentity.uuid and returns without touching preferences.
                if (line == "1") {
                    deviceId = "I'm internal tester!!"
                    DeviceIdentity.uuid = "I'm internal tester!!"
                    return
                }
            } catch (e: Exception) {
            }
            // An id saved earlier in the uuid preferences file wins over
            // Settings.Secure.ANDROID_ID, so the id stays the same from one run to the next.
            val sharedPref = current.getSharedPreferences("com.lannovo.sytetix.uuid", Context.MODE_PRIVATE)
            val uuid = sharedPref.getString("uuid", "")
            if (uuid != "" && uuid != null) {
                deviceId = uuid
                DeviceIdentity.uuid = uuid
            } else {
                // When ANDROID_ID is null or empty, deviceId keeps its old value, and that value
                // is what gets stored.
                val androidId = Settings.Secure.getString(current.applicationContext.contentResolver, "android_id")
                if (androidId != null && androidId != "") {
                    deviceId = androidId
                    DeviceIdentity.uuid = androidId
                }
                // commit stores the id synchronously, so later calls read it from the file.
                sharedPref.edit().putString("uuid", deviceId).commit()
            }
        }
    }

    /**
     * Called from the constructor before appContext, versionCode and settings are assigned, so an
     * override must not read those fields.
     */
    open fun createRequestFactory(): TaggedWrapper {
        return TaggedWrapper(19, this)
    }

    /**
     * Builds the device data URL from the region host, the optional test/ folder and the
     * lowercased, URL-encoded brand and model. Brand "Acme" and model "X 10" give
     * .../device_data/acme/x%2010.json.
     */
    fun loadDeviceData(region: ServerMode?, test: Boolean) {
        // Any region other than Global, null included, uses the China CDN host.
        val host = if (region == ServerMode.Global) "cdn.beta.example" else "cdn.delta.example"
                val folder = if (test) "test/" else ""
        val builder = StringBuilder("http://").append(host).append("/device_data/").append(folder)
        val brand = Build.BRAND.lowercase(Locale.getDefault())
        builder.append(Uri.encode(brand)).append('/')
        val model = Build.MODEL.lowercase(Locale.getDefault())
        val url = builder.append(Uri.encode(model)).append(".json").toString()
        val requestBuilder = SwitchedHolder(9)
        requestBuilder.setUrl(url)
        val request = requestBuilder.buildRequest()
        val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
        val code = response.code
        // Only a 2xx body is parsed. A v2 object goes to applyCameraConfigV2, any other body to
        // applyCameraConfig, and JSON or apply errors are ignored. A failed execute call throws to
        // the caller.
        if (code in 200..299) {
            try {
                val text = response.body!!.string()
                val json = JSONObject(text)
                if (json.has("v2")) {
                    applyCameraConfigV2(json.getJSONObject("v2"))
                } else {
                    applyCameraConfig(json)
                }
            } catch (e: Exception) {
            }
        }
        response.close()
    }

    /**
     * Turns one processor output into the report Bundle. The order of steps matters, because later
     * steps overwrite "result", "type" and "request_type". The failed flag adds -1 only when no
     * earlier status wins.
     */
    fun buildResult(output: JNIProccessor.ProcessorOutput, failed: Boolean): Bundle {
        var markFailed = failed
        val bundle = Bundle()
        // The S3 fields come from settings.serverParams by default. A remote-auth output then
        // replaces the suffix, access point and China flag with its own values.
        val upload = settings.serverParams
        if (output.s3Uploaded) {
            bundle.putString("mark-s3-uploaded", "1")
        }
        bundle.putString("mark-s3-suffix", upload.suffix)
        bundle.putString("mark-s3-ap", upload.accessPoint)
        bundle.putString("mark-s3-is-china", if (upload.isChina) "1" else "0")
        val uploadId = upload.uploadId
        if (uploadId != null) {
            bundle.putString("mark-s3-upload-id", uploadId)
        }
        if (output.remote_auth) {
            bundle.putString("mark-is-remote-auth", "1")
            bundle.putString("mark-s3-suffix", output.s3_suffix)
            bundle.putString("mark-s3-ap", output.s3_region)
            bundle.putString("mark-s3-is-china", if (output.s3_is_china) "1" else "0")
        }
        // Packs flags into bits: screen is bit 0 and harder is bit 2. Both set gives 1 or 4 = 5;
        // neither gives 0, and then no extra_result is stored.
        val extraResult = (if (output.isScreen) 1 else 0) or ((if (output.isHarder) 1 else 0) shl 2)
        if (extraResult != 0) {
            bundle.putString("extra_result", extraResult.toString())
        }
        val markStatus = output.markStatus
        // A corrupted mark is reported as result -7 and is no longer counted as failed.
        if (markStatus != null && markStatus == "Corrupted") {
            bundle.putString("result", "-7")
            markFailed = false
        }
        // An offline scan stores result -7 and the source rectangle. It writes output.src to the
        // path from getSrcImage, or, without src bytes, reuses a file already at that path.
        if (output.markStatus == "NoConnection") {
            bundle.putString("mark-is-offline-scan", "1")
            bundle.putString("mark-is-offline", "1")
            bundle.putString("result", "-7")
            val srcImage = output.getSrcImage()
            val srcImageFile = output.getSrcImage()
            Log.i("srcImage", "File exist: " + srcImage + " " + File(srcImageFile).exists())
            val srcRect = output.srcRect
            if (srcRect != null) {
                bundle.putInt("mark-src-rect-l", srcRect.left)
                bundle.putInt("mark-src-rect-r", output.srcRect.right)
                bundle.putInt("mark-src-rect-t", output.srcRect.top)
                bundle.putInt("mark-src-rect-b", output.srcRect.bottom)
            }
            if (output.src != null) {
                val file = File(output.getSrcImage())
                FileOutputStream(file).use { it.write(output.src) }
                bundle.putString("mark-src-image", output.getSrcImage())
            } else {
                if (File(output.getSrcImage()).exists()) {
                    bundle.putString("mark-src-image", output.getSrcImage())
                }
            }
            markFailed = false
        }
        if (!output.supported) {
            bundle.putString("device_not_support", "1")
        }
        if (output.markStatus == "TooBlur") {
            bundle.putString("mark-too-blur", "1")
        }
        if (output.markStatus == "TooDark") {
            bundle.putString("mark-too-dark", "1")
        }
        if (output.suspicious) {
            bundle.putString("mark-is-suspicious", "1")
        }
        // Marks a mark that does not support the device only when the result is negative and the
        // output is not authenticated.
        if (output.result < 0 && output.notAuthenticate) {
            bundle.putString("mark-do-not-support", "1")
        }
        val subIB = output.subIB
        if (subIB != null && subIB != "") {
            bundle.putString("mark-subid", output.subIB)
        }
        // A markID that is not numeric, a QR payload for example, leaves markNumber at 0.
        var markNumber = 0L
        try {
            markNumber = output.markID.toLong()
        } catch (e: Exception) {
        }
        val qrId = if (output.isQRCode()) output.markID else null
        val result = output.result
        deviceUnsupported = !output.supported
        val ocrString = output.ocrString
        val ocrResult = if (output.ocrResult) "1" else "0"
        val dataMatrix = if (output.type == "DataMatrix") output.markID else null
        val isMini = output.type == "MiniSyteTix" || output.type == "MiniSuperQR"
        val isWoven = output.type == "Woven"
        val displayMode = output.displayMode.toInt()
        val wovenType = if (isWoven) output.wovenType else null
        var requestType = if (output.type == "DataMatrix") "snap_matrix" else "snap"
        val isTiny = output.type == "TinySuperQR" || output.type == "TinySyteTix"
        val isUni = output.type == "UniCertiMark"
        bundle.putString("mark-proctime", "FIXME")
        bundle.putString("request_type", "snap")
        bundle.putString("mark-snappng", output.getSnapImage())
        bundle.putString("mark-no-moire", "1")
        bundle.putString("log_id", output.getUUID())
        val descriptions = output.descriptions
        // Falls back to deviceId when the label token is empty. The token and log id are written
        // into the processor's descriptions JSON.
        var token = labeled.token()
        if (token == "" && deviceId != "") {
            token = deviceId
        }
        descriptions.put("token", token.toString())
        descriptions.put("log_id", output.getUUID().toString())
        val array = JSONArray()
        val tracker = locationTracker
        // Formats the last fix with the tracker's pattern: latitude, longitude, accuracy, speed,
        // bearing and a US-style short date with long time. With no fix the text is empty.
        val locationText = if (tracker.lastLocation != null) {
            val date = Date(tracker.lastLocation!!.time)
            val dateTimeInstance = DateFormat.getDateTimeInstance(3, 1, Locale.US)
            String.format(
                tracker.locationFormat,
                tracker.lastLocation!!.latitude,
                tracker.lastLocation!!.longitude,
                tracker.lastLocation!!.accuracy,
                tracker.lastLocation!!.speed,
                tracker.lastLocation!!.bearing,
                dateTimeInstance.format(date)
            )
        } else {
            ""
        }
        val locationSuffix = tracker.locationSuffix
        // A newline is added before the split, so the array always ends with an empty string:
        // "a\nb" gives ["a", "b", ""].
        for (line in ((if (locationSuffix != null) locationText + locationSuffix else locationText) + "\n").split("\n")) {
            array.put(line)
        }
        descriptions.put("location", array)
        descriptions.put("init_data", initData)
        // The JSON is indented by 4 spaces and escaped by BundleCodec before it goes into the
        // Bundle.
        val descriptionText = descriptions.toString(4)
        bundle.putString("description", BundleCodec.escapeXml(descriptionText))
        if (output.getLockID() != null) {
            bundle.putString("mark-lock-id", output.getLockID())
        }
        if (!output.notAuthenticate && output.type == "Woven") {
            bundle.putString("mark-snappng-twisted-original", output.getTwistedYarnTemplateImage())
            bundle.putString("mark-snappng-twisted-user", output.getTwistedYarnUserImage())
        }
        // A not-authenticated output becomes snap_info, except for Woven marks, which keep their
        // snap request type.
        if (output.notAuthenticate) {
            bundle.putString("not_authenticate", "1")
            if (output.type != "Woven") {
                requestType = "snap_info"
            }
        }
        bundle.putString("request_time", output.requestTime.toString())
        if (dataMatrix != null) {
            bundle.putString("data", dataMatrix)
        }
        // The shifted part is 0, so the id equals markNumber. A markID of "1234" gives id 1234.
        val markId = (0L shl 40) + markNumber
        log("===================")
        log("Create Data")
        if (bundle.containsKey("log_id")) {
            log("Mark Guid" + bundle.getString("log_id"))
        }
        log("%2B 0, " + markNumber + ", 0")
        log("%2B ID=" + markId)
        bundle.putString("mark-downloaded", "0")
        bundle.putString("mark-display-mode", displayMode.toString())
        if (isMini) {
            bundle.putString("mark-is_mini_mode", "1")
            bundle.putString("size", "1")
        } else {
            bundle.putString("mark-is_mini_mode", "0")
            bundle.putString("size", "0")
        }
        // Picks the report type. UniCertiMark comes first, DataMatrix has no id, and QR marks
        // start as superqr and are then overridden by tiny, and after that by mini, so a mini QR
        // ends as minisuperqr.
        if (isUni) {
            bundle.putString("id", "" + markId)
            bundle.putString("type", "unicertimark")
        } else if (dataMatrix != null) {
            bundle.putString("type", "datamatrix")
        } else if (qrId != null) {
            bundle.putString("id", "" + markId)
            bundle.putString("type", "superqr")
            if (isTiny) {
                bundle.putString("type", "tinysuperqr")
            }
            if (isMini) {
                bundle.putString("type", "minisuperqr")
            }
        } else if (isWoven) {
            bundle.putString("id", "" + markId)
            bundle.putString("type", "woven")
            bundle.putString("mark-woven_type", wovenType)
        } else if (isWoven) {
            bundle.putString("id", "" + markId)
            bundle.putString("type", "woven")
            bundle.putString("mark-woven_type", wovenType)
        } else if (isTiny) {
            bundle.putString("id", "" + markId)
            bundle.putString("type", "tinycertimark")
        } else if (isMini) {
            bundle.putString("id", "" + markId)
            bundle.putString("type", "minicertimark")
        } else {
            bundle.putString("id", "" + markId)
            bundle.putString("type", "certimark")
        }
        if (ocrString != null) {
            bundle.putString("ocr_string", ocrString)
            bundle.putString("ocr_result", ocrResult)
            bundle.putString("tried", "1")
        }
        // A result of 0 or more is stored as it is.
        if (result >= 0) {
            bundle.putString("result", "" + result)
        }
        // Negative results keep only the bits above the low byte. A result of -768 gives 768 shr 8
        // = 3 and is stored as "-3". A result of -5 gives 0, so any earlier value, such as -7,
        // stays.
        val errorCode = -result shr 8
        if (errorCode > 0) {
            bundle.putString("result", "" + -errorCode)
        }
        // The first matching flag wins and the chain stops there. A suspicious mark sets -15 only
        // when the lot's initId is 0 or missing, and even without -15 it keeps the blur, dark and
        // failed codes from applying.
        if (bundle.getString("mark-not-support") == "1") {
            bundle.putString("result", "-5")
        } else if (bundle.getString("mark-not-activated") == "1") {
            bundle.putString("result", "-3")
        } else if (bundle.getString("mark-is-suspicious") == "1") {
            val apiIndex: Any = LotInfoRepository.find(party)?.initId ?: "0"
            if (apiIndex.toString() == "0") {
                bundle.putString("result", "-15")
            }
        } else if (bundle.getString("mark-is-invalid-country") == "1") {
            bundle.putString("result", "-6")
        } else if (bundle.getString("mark-too-blur") == "1") {
            bundle.putString("result", "-2")
        } else if (bundle.getString("mark-too-dark") == "1") {
            bundle.putString("result", "-11")
        } else if (markFailed) {
            bundle.putString("result", "-1")
        }
        bundle.getString("result")
        bundle.getString("mark-is-invalid-country")
        // With no location fix, "9999" is stored for both coordinates instead of real values.
        if (tracker.lastLocation != null) {
            bundle.putString("longitude", "" + tracker.lastLocation!!.longitude)
            bundle.putString("latitude", "" + tracker.lastLocation!!.latitude)
        } else {
            bundle.putString("longitude", "9999")
            bundle.putString("latitude", "9999")
        }
        bundle.putString("mark-control1", "0")
        bundle.putString("mark-rgb", "0")
        bundle.putString("mark-reported", "0")
        bundle.putString("request_type", requestType)
        logBundle(bundle)
        // The offline time copies request_time. A Barcode output then replaces type with barcode
        // and sets the format to ean13.
        bundle.putString("mark-offlinetime", bundle.getString("request_time"))
        if (output.type == "Barcode") {
            bundle.putString("type", "barcode")
            bundle.putString("format", "ean13")
        }
        return bundle
    }

    fun getControlValue(key: String): String {
        val sharedPref = context.getSharedPreferences("com.lannovo.sytetix.control", Context.MODE_PRIVATE)
        return sharedPref.getString(key, "0")!!
    }

    fun isDeviceUnsupported(): Boolean {
        return deviceUnsupported
    }

    /**
     * Builds the request XML with formatter and sends it to the post URL or to S3, then waits for
     * the response. A failure is rethrown as an Exception whose message keeps the server's "xml-"
     * error code without its prefix. On success the same Bundle is returned, filled by
     * handleResponse unless the request went to S3.
     */
    fun requestRemote(bundle: Bundle, uri: String): Bundle? {
        val client = httpClient

        var error: Exception? = null

        log("^^^^^^^^^^^^^^^^^^^^^^")
        log("===================")
        log("Get Remote Item: $uri")
        logBundle(bundle)
        val imgList = ArrayList<Any>()

        val content: String?
        if ("submit_history" == uri) {
            content = formatter.buildRequestXml(bundle, uri)
            if (imgList.size <= 0) {
                return null
            }
        } else {
            content = formatter.buildRequestXml(bundle, uri)
        }

        // Only these request types also upload image files to S3.
        val isCallback = uri == "snap" || uri == "report_fake" || uri == "mark_detect"

        try {
            val stacks = Thread.currentThread().stackTrace
            for (element in stacks) {
                element.fileName
                element.methodName
            }
            // The path for the request type is appended to postUrl, or to defaultPostUrl when
            // checkNetwork has not set a post URL yet.
            val postfixURI = TaggedWrapper.mapRequestType(uri)
            val finalPostURL = (postUrl ?: defaultPostUrl) + postfixURI
            log("%2B finalPostURL = $finalPostURL")

            // The S3 fields come from buildResult. The XML goes to S3 instead of the API only for
            // snap requests that carry an upload id.
            val aws_id = bundle.getString("mark-s3-upload-id")
            val aws_suffix = bundle.getString("mark-s3-suffix")
            val aws_ap = bundle.getString("mark-s3-ap")
            val aws_is_china = bundle.getString("mark-s3-is-china")
            val isUseAWSS3 = uri == "snap" && aws_id != null
            // An S3 URL is built only when suffix, access point and the China flag are all
            // present. A missing or non-numeric request_time throws and is reported as a server
            // error.
            val s3Url: String? = if (aws_suffix != null && aws_ap != null && aws_is_china != null) {
                val china = if (aws_is_china == "1") ".cn" else ""
                val requestTime = bundle.getString("request_time")!!.toLong()
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                val aws_time = format.format(Date(1000 * requestTime))
                val logId = bundle.getString("log_id")
                val apiIndex: Any = LotInfoRepository.find(party)?.initId ?: "0"
                // The suffix "sg" adds nothing to the bucket name, and any other suffix adds "-"
                // plus its lowercase form, so "EU" gives "-eu". A China flag of "1" appends ".cn"
                // to the domain. The path holds the init index, the UTC day of request_time
                // (seconds × 1000) as yyyy-MM-dd, and the log id.
                val bucketSuffix = if (aws_suffix.lowercase(Locale.ENGLISH) == "sg") {
                    ""
                } else {
                    "-" + aws_suffix.lowercase(Locale.ENGLISH)
                }
                "https://scan-bucket" + bucketSuffix + ".s3." + aws_ap + ".amazonaws.com" + china +
                        "/upload/sdk" + apiIndex + "/" + aws_time + "/" + logId
            } else {
                null
            }

            val finalRequest: Request
            // Puts the XML as text/plain at the S3 URL with the .snap extension.
            if (s3Url != null && isUseAWSS3) {
                val requestBuilder = SwitchedHolder(9)
                requestBuilder.setUrl(s3Url + ".snap")
                requestBuilder.setMethod("PUT", content!!.toRequestBody("text/plain".toMediaType()))
                finalRequest = requestBuilder.buildRequest()
            } else {
                // A random UUID serves as the multipart boundary.
                val boundary = UUID.randomUUID().toString().encodeUtf8()
                val type = MultipartBody.FORM
                if (type.type != "multipart") {
                    throw IllegalArgumentException("multipart != $type")
                }
                // The XML part is always first. Image parts are added only when there is no S3
                // URL, because with an S3 URL the images go to S3 as separate uploads.
                val parts = arrayListOf(MultipartBody.Part.createFormData("xml", null, content!!.toRequestBody(null)))
                // Image parts come from the thumbnail bytes, or from the mark-thumbnail file when
                // there are no bytes, plus the mark-snappng file as file2; files that do not exist
                // are skipped.
                if (s3Url == null) {
                    val thumbnail = bundle.getByteArray("thumbnail")
                    if (thumbnail != null) {
                        val mediaType = "image/jpeg".toMediaType()
                        val length = thumbnail.size
                        parts.add(MultipartBody.Part.createFormData("file", "image.png", thumbnail.toRequestBody(mediaType, 0, length)))
                    }
                    if (bundle.getByteArray("thumbnail") == null) {
                        val thumbPath = bundle.getString("mark-thumbnail")
                        if (thumbPath != null) {
                            val file = File(thumbPath)
                            if (file.exists()) {
                                parts.add(MultipartBody.Part.createFormData("file", "image.png", UploadRequestBody("image/png".toMediaType(), file)))
                            }
                        }
                    }
                    val snapPath = bundle.getString("mark-snappng")
                    if (snapPath != null) {
                        val file = File(snapPath)
                        if (file.exists()) {
                            parts.add(MultipartBody.Part.createFormData("file2", "image.png", UploadRequestBody("image/png".toMediaType(), file)))
                        }
                    }
                }
                val requestBuilder = SwitchedHolder(9)
                requestBuilder.setUrl(finalPostURL)
                if (parts.isEmpty()) {
                    throw IllegalStateException("Multipart body must have at least one part.")
                }
                requestBuilder.setMethod("POST", MultipartBody.Builder(boundary.utf8()).setType(type).apply { parts.forEach { addPart(it) } }.build())
                finalRequest = requestBuilder.buildRequest()
            }

            val finalResult = CompletableFuture<Response>()
            // The main request is enqueued at once. The image uploads below run while it is in
            // flight, and finalResult.get() waits for it afterwards.
            FirebasePerfOkHttpClient.enqueue(client.newCall(finalRequest), CallbackAdapter(0, finalResult))
            val isRemoteAuth = bundle.getString("mark-is-remote-auth") == "1"
            val uploaded: Boolean
            // Remote-auth reports and reports with no S3 URL skip the image uploads and count as
            // uploaded.
            if (isCallback && !isRemoteAuth && s3Url != null) {
                val snapUrl = s3Url + ".jpg"
                val thumbUrl = s3Url + "-file2.jpg"
                val thumbnail = bundle.getByteArray("thumbnail")
                val thumbPath = bundle.getString("mark-thumbnail")
                // The thumbnail bytes win over the thumbnail file path, and with neither present
                // no thumbnail upload is made.
                val thumbBody: RequestBody? = if (thumbnail != null) {
                    val mediaType = "image/png".toMediaType()
                    val length = thumbnail.size
                    thumbnail.toRequestBody(mediaType, 0, length)
                } else if (thumbPath != null) {
                    UploadRequestBody("image/png".toMediaType(), File(thumbPath))
                } else {
                    null
                }
                // The Ref holders let RetryCallback receive the same future slot that this method
                // later reads. A slot stays null when its upload was never started.
                val thumbResult = kotlin.jvm.internal.Ref.ObjectRef<CompletableFuture<Boolean>?>()
                val snapResult = kotlin.jvm.internal.Ref.ObjectRef<CompletableFuture<Boolean>?>()
                if (thumbBody != null) {
                    val requestBuilder = SwitchedHolder(9)
                    requestBuilder.setUrl(thumbUrl)
                    requestBuilder.setMethod("PUT", thumbBody)
                    val uploadRequest = requestBuilder.buildRequest()
                    thumbResult.element = CompletableFuture()
                    FirebasePerfOkHttpClient.enqueue(client.newCall(uploadRequest), RetryCallback(this, uploadRequest, thumbResult, 0))
                }
                val snapPath = bundle.getString("mark-snappng")
                if (snapPath != null) {
                    val file = File(snapPath)
                    if (file.exists()) {
                        val requestBuilder = SwitchedHolder(9)
                        requestBuilder.setUrl(snapUrl)
                        requestBuilder.setMethod("PUT", UploadRequestBody("image/png".toMediaType(), file))
                        val uploadRequest = requestBuilder.buildRequest()
                        snapResult.element = CompletableFuture()
                        FirebasePerfOkHttpClient.enqueue(client.newCall(uploadRequest), RetryCallback(this, uploadRequest, snapResult, 1))
                    }
                }
                val snapFuture = snapResult.element
                // Waits for the snap upload first and the thumbnail second. A null future counts
                // as success, and only an explicit false marks the report as not uploaded.
                uploaded = if (snapFuture?.get() != false) {
                    val thumbFuture = thumbResult.element
                    thumbFuture?.get() != false
                } else {
                    false
                }
            } else {
                uploaded = true
            }

            // get() has no timeout, so this thread blocks until the callback completes
            // finalResult.
            val response = finalResult.get()
            log("%2B Response Code = " + response.code + " $finalPostURL")

            val body = response.body
            val code = response.code
            // A 200 status is not enough: a failed image upload also leads to the "server down"
            // error.
            if (code == 200 && uploaded) {
                val description = body!!.string()
                Log.i("finalresponse", "$code $description")
                if (!isUseAWSS3) {
                    formatter.handleResponse(description, uri, bundle)
                }
            } else {
                log("%2B Response Body = " + body?.string())
                throw Exception("server down")
            }
        } catch (e: Exception) {
            // The message includes a trailing space. "xml-network-nonetwork" becomes an Exception
            // with message "network-nonetwork ", and any other error becomes "server-[exception]
            // message".
            val message = e.message + " "
            log("%2B err = [$e]$message$e")
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            e.message
            writer.toString()
            val exceptionErrHeader = "xml-"
            error = if (!message.startsWith(exceptionErrHeader)) {
                Exception("server-[$e] ${e.message}")
            } else {
                Exception(message.substring(exceptionErrHeader.length))
            }
        }

        "get_compare_history" == uri
        // The error is thrown only after the catch block has finished building it.
        if (error != null) {
            throw error
        }

        return bundle
    }

    /**
     * The endpoint follows BundleCodec.mode as it stands when this is called, so checkNetwork
     * calls this only after the region has been chosen.
     */
    fun requestAppConfig() {
        val china = BundleCodec.mode == ServerMode.China

        val url = if (china) {
            "https://api-cn.delta.example/api/request"
        } else {
            "https://api-global.epsilon.example/api/request"
        }

        val appCharset = " \"':;<=>@[]^`{}|/\\?#&!$(),~"

        // The form body carries a single field, request=appEnv.
        val formBody = FormBody.Builder().add("request", "appEnv").build()

        val requestBuilder = SwitchedHolder(9)
        requestBuilder.setUrl(url)
        requestBuilder.setMethod("POST", formBody)
        val request = requestBuilder.buildRequest()

        // The request is asynchronous, and AppConfigCallback gets the China flag that picked the
        // endpoint.
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), AppConfigCallback(this, china))
    }

    /**
     * Each setting is applied only when its key gives a non-zero value, with cam2, id and pos
     * applied whenever their key is present. Width and height go to updateCrop11 only as a pair,
     * and so do the two preview sizes to updatePreview.
     */
    fun applyCameraConfig(json: JSONObject) {
        val cam2 = "cam2"
        if (json.has(cam2)) {
            settings.cam2Enabled = json.optBoolean(cam2)
        }
        val id = "id"
        if (json.has(id)) {
            settings.cameraId = json.optString(id)
        }
        val wAttr = "w"
        val hAttr = "h"
        val pwAttr = "pw"
        val phAttr = "ph"
        val minAttr = "min"
        val maxAttr = "max"
        val optimalAttr = "optimal"
        val posAttr = "pos"

        // optInt returns 0 for a missing key, so a missing w or h leaves the crop size unchanged.
        val w = json.optInt(wAttr)
        val h = json.optInt(hAttr)
        if (w != 0 && h != 0) {
            settings.updateCrop11(Resolution(w, h))
        }
        val pw = json.optInt(pwAttr)
        val ph = json.optInt(phAttr)
        if (pw != 0 && ph != 0) {
            settings.updatePreview(Resolution(pw, ph))
        }

        val min = json.optDouble(minAttr)
        val max = json.optDouble(maxAttr)
        val optimal = json.optInt(optimalAttr)
        val pos = json.optDouble(posAttr)
        if (min != 0.0) {
            settings.minV = min.toFloat()
        }
        if (max != 0.0) {
            settings.maxV = max.toFloat()
        }
        if (optimal != 0) {
            settings.optV = optimal
        }
        // pos is applied whenever the key exists, a value of 0 included.
        if (json.has(posAttr)) {
            settings.updateDefaultZoom(pos.toFloat())
        }
    }

    /**
     * Applies the first-version fields first, then the v2 extras. When the result leaves
     * settings.unsupported false, the device is marked ready and pendingDeviceCheck is cleared,
     * whether or not the unsupported key was present.
     */
    fun applyCameraConfigV2(json: JSONObject) {
        applyCameraConfig(json)
        run {
            val attr = "camera_kit"
            if (json.has(attr) && json.optBoolean(attr)) {
                settings.cameraKit = true
            }
        }
        run {
            val attr = "unsupported"
            if (json.has(attr)) {
                settings.updateUnsupported(json.optBoolean(attr))
            }
            if (!settings.unsupported) {
                settings.ready = true
                pendingDeviceCheck = false
            }
        }
        run {
            val attr = "posY"
            if (json.has(attr)) {
                settings.posOffsetY2 = json.optDouble(attr).toFloat()
            }
        }
        // crop_region must hold exactly four integers, read as left, top, right and bottom. Any
        // other length is ignored.
        run {
            val attr = "crop_region"
            if (json.has(attr)) {
                val crop_region = json.getJSONArray(attr)
                if (crop_region.length() == 4) {
                    settings.updateCrop(Rect(crop_region.getInt(0), crop_region.getInt(1), crop_region.getInt(2), crop_region.getInt(3)))
                }
            }
        }
        run {
            val attr = "zoom_mode"
            if (json.optBoolean(attr, false)) {
                settings.updateMacro()
            }
        }
        // Copies each v2key entry into extraCaptureKeys with the JVM type its letter names. B, C,
        // D, F, I, J, S and Z stand for byte, char, double, float, int, long, short and boolean.
        // An unknown letter is skipped, and a value of the wrong kind throws JSONException.
        run {
            val attr = "v2key"
            val map = settings.extraCaptureKeys
            val keys = json.optJSONObject(attr)
            if (keys != null) {
                val iterator = keys.keys()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val item = keys.optJSONObject(entry)
                    if (item != null) {
                        // An entry whose value is not a JSON object is skipped.
                        when (item.optString("type")) {
                            "B" -> map[entry] = item.getInt("value").toByte()
                            "C" -> map[entry] = item.getInt("value").toChar()
                            "D" -> map[entry] = item.getDouble("value")
                            "F" -> map[entry] = item.getDouble("value").toFloat()
                            "I" -> map[entry] = item.getInt("value")
                            "J" -> map[entry] = item.getLong("value")
                            "S" -> map[entry] = item.getInt("value").toShort()
                            "Z" -> map[entry] = item.getBoolean("value")
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the log id and the description as content through requestRemote. Success removes the
     * stored entry, and failure saves the description under the log id so that flushAuthLogs can
     * send it again.
     */
    fun sendAuthLog(snapshot: Bundle) {
        val act = context

        val descriptionBundle = Bundle().apply {
            this.putString("log_id", snapshot.getString("log_id"))
            this.putString("content", snapshot.getString("description"))
        }
        try {
            requestRemote(descriptionBundle, "auth_log")
            val editor = act.getSharedPreferences("com.lannovo.sytetix.auth_log", Context.MODE_PRIVATE).edit()
            editor.remove(snapshot.getString("log_id")).commit()
        } catch (ex: Exception) {
            // The entry is written with commit, so it is stored before this method returns.
            val editor = act.getSharedPreferences("com.lannovo.sytetix.auth_log", Context.MODE_PRIVATE).edit()
            editor.putString(snapshot.getString("log_id"), snapshot.getString("description")).commit()
        }
    }

    /**
     * Each stored entry is removed before sending, and sendAuthLog writes it back if sending
     * fails. Every value must be a String, because the cast is outside the try.
     */
    fun flushAuthLogs() {
        val sharedPref = context.getSharedPreferences("com.lannovo.sytetix.auth_log", Context.MODE_PRIVATE)
        val allEntries = sharedPref.all
        for ((key, value) in allEntries) {
            val snapshot = Bundle().apply {
                putString("log_id", key)
                putString("description", value as String)
            }

            // Removing first means a successful send leaves nothing behind, while a failed send
            // stores the entry again.
            sharedPref.edit().remove(key).commit()

            try {
                sendAuthLog(snapshot)
            } catch (ex: Exception) {

            }
        }
    }

    /**
     * Each stored report is decoded and passed to sendReport as an offline report.
     */
    fun flushFailedReports() {
        val sharedPref = context.getSharedPreferences("com.lannovo.sytetix.failed_report", Context.MODE_PRIVATE)
        val allEntries = sharedPref.all
        for ((key, value) in allEntries) {
            try {
                val msgText = value as String
                // An entry that decodes to null is removed without being sent.
                val bundle: Bundle? = BundleCodec.decodeBundle(msgText)
                if (bundle != null) {
                    sendReport(bundle, true)
                }

                // Removed after sendReport returns, which is right after the upload thread starts,
                // not after it finishes. An exception before this line keeps the entry for the
                // next flush.
                sharedPref.edit().remove(key).commit()
            } catch (ex2: Exception) {
                ex2.message
            }
        }
    }

    /**
     * Runs the upload task on AsyncTask's shared thread pool, so several reports can upload at the
     * same time.
     */
    fun reportAsync(data: Bundle, listener: ReportListener?, activity: Activity) {
        ReportUploadTask(data, listener, this, activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Writes synchronously with commit, so getControlValue sees the new value right away.
     */
    fun setControlValue(tag: String, value: String) {
        val preferences = context.getSharedPreferences("com.lannovo.sytetix.control", Context.MODE_PRIVATE)
        preferences.edit().putString(tag, value).commit()
    }

    /**
     * The suspended state is stored with the key's own name as its value, and "0" means not
     * suspended. getControlValue also returns "0" for a key that was never set.
     */
    fun setSuspended(off: Boolean) {
        val tag = keySuspended
        if (off) {
            setControlValue(tag, tag)
        } else {
            setControlValue(tag, "0")
        }
    }

    fun updatePostUrl(url: String) {
        log("setPostURL:$url")
        postUrl = when {
            url.contains("http") -> {
                when {
                    url.contains("/api.alpha.example") -> applySchemePreference("https://api.alpha.example/scan/4.0/")
                    else -> applySchemePreference("$url/scan/4.0/")
                }
            }
            else -> {
                applySchemePreference("https://$url/scan/4.0/")
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Passes every key except description to logLines as "key : value".
         */
        @JvmStatic
        fun logBundle(bundle: Bundle) {
            for (key in bundle.keySet()) {
                if (key != "description") {
                    logLines("CCHDB", key + " : " + bundle.get(key))
                }
            }
        }

        @JvmStatic
        fun log(message: String) {
            logLines("CCHDB", message)
        }

        /**
         * Marks the Bundle as downloaded and not reported, then copies attributes from the XML
         * into the Bundle by path. "mark/mark_no" means the mark_no attribute of the first mark
         * element, stored under mark_no. A parse failure leaves only the two markers.
         */
        @JvmStatic
        fun applyRemoteInfo(bundle: Bundle, remoteInfo: String) {
            val empty = ""
            bundle.putString("mark-downloaded", "1")
            bundle.putString("mark-reported", "0")
            val map = HashMap<String, String>()
            map["mark/mark_no"] = "mark_no"
            map["mark/mark_name"] = "mark_name"
            map["mark/mark_img"] = "image"
            map["mark/url_type"] = "url_type"
            map["mark/mark_link"] = "url"
            map["mark/mark_link_zt"] = "url_zt"
            map["mark/mark_link_zs"] = "url_zs"
            map["mark/serial"] = "serial"
            map["lot/api"] = "api"
            map["lot/brand"] = "brand_owner_id"
            map["lot/voided"] = "void"
            map["mark/faked"] = "faked"
            map["map/is_marketing"] = "not_authenticate"
            map["lot/poor"] = "is_poor"
            try {
                val document = parseXml(remoteInfo)
                readAttributes(document, map, bundle)
                // Appends the OCR text to serial only when it is longer than 3 characters. Serial
                // "AB" with OCR "1234" gives "AB1234", and with no serial the OCR text alone.
                if (bundle.containsKey("ocr_string")) {
                    val ocr = bundle.getString("ocr_string", "")!!
                    if (ocr.length > 3) {
                        val serial = bundle.getString("serial")
                        bundle.putString("serial", (serial ?: empty) + ocr)
                    }
                }
                // Each extra element that has both name and val becomes one Bundle in the
                // custom_field list; elements missing either are skipped.
                val extras = document.getElementsByTagName("extra")
                if (extras.length > 0) {
                    val list = ArrayList<Bundle>()
                    val length = extras.length
                    for (index in 0 until length) {
                        val node = extras.item(index)
                        val item = Bundle()
                        val name = node.attributes?.getNamedItem("name")?.nodeValue
                        val value = node.attributes?.getNamedItem("val")?.nodeValue
                        if (name != null && value != null) {
                            item.putString("name", name)
                            item.putString("value", value)
                            list.add(item)
                        }
                    }
                    bundle.putParcelableArrayList("custom_field", list)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Keeps a thumbnail the Bundle already holds, and adds the output's thumbnail only when
         * there is none.
         */
        @JvmStatic
        fun putThumbnail(output: JNIProccessor.ProcessorOutput, bundle: Bundle) {
            if (!bundle.containsKey("thumbnail")) {
                val thumbnail = output.getThumbnail()
                if (thumbnail != null) {
                    bundle.putByteArray("thumbnail", thumbnail)
                }
            }
        }

        @JvmStatic
        fun deleteFile(file: File) {
            if (file.exists()) {
                file.delete()
            }
        }

        /**
         * Reads each attribute from the first element with the given tag. Missing tags and missing
         * attributes are skipped, and a key with no "/" throws IndexOutOfBoundsException.
         */
        @JvmStatic
        fun readAttributes(document: Document, map: HashMap<String, String>, bundle: Bundle) {
            for (key in map.keys) {
                val parts = key.split("/")
                val tag = parts[0]
                val attribute = parts[1]
                val nodes = document.getElementsByTagName(tag)
                if (nodes != null && nodes.length > 0) {
                    val node = nodes.item(0)
                    if (node != null) {
                        val value = node.attributes?.getNamedItem(attribute)?.nodeValue
                        if (value != null) {
                            bundle.putString(map[key], value)
                        }
                    }
                }
            }
        }

        /**
         * Copies the text of the first element with each tag name. Nodes that are neither a
         * Document nor an Element give no results, and empty text is skipped.
         */
        @JvmStatic
        fun readElements(node: Node, map: HashMap<String, String>, bundle: Bundle) {
            for (key in map.keys) {
                val nodes: NodeList? = when (node) {
                    is Document -> node.getElementsByTagName(key)
                    is Element -> node.getElementsByTagName(key)
                    else -> null
                }
                if (nodes == null || nodes.length <= 0) {
                    continue
                }
                val first = nodes.item(0)
                if (first != null && first.textContent.length > 0) {
                    bundle.putString(map[key], first.textContent)
                }
            }
        }

        @JvmStatic
        fun logLines(tag: String, message: String) {
            for (line in message.split("\n")) {
            }
        }

        /**
         * Parses the string as a DOM document with a default DocumentBuilderFactory. Malformed XML
         * throws SAXException to the caller.
         */
        @JvmStatic
        fun parseXml(s: String): Document {
            val builder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            return builder.parse(InputSource(StringReader(s)))
        }
    }
}
