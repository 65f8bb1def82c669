/*
 * Builds the camera and scan settings for one device when it is constructed, and keeps the
 * developer preferences in them current afterwards. The constructor reads every preference into
 * fields, probes system properties, sysfs camera files and the first camera's sensor size, and
 * fills a table of model-name lists. It then lets DeviceProfileApplier write the matched device
 * profile back through the set and update methods. Query methods such as torchState,
 * captureResolution, resolvedCameraId and posX choose between a preference value and the profile
 * value; "Default" means the profile wins. When ConfigDump is enabled, the resolved settings and
 * the model table are written out as JSON files.
 */
package app.camera

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Size
import app.core.LotInfoRepository
import app.core.S3Params
import app.debug.ConfigDump
import app.scan.DebugFlags
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * Properties and the init block run in the order they are written. Every field the profile may set
 * is therefore declared above init. A field declared below it, such as silent or session, gets its
 * initial value only after the profile has been applied. The object listens to its own preference
 * file, so later edits reach the fields without building a new one.
 */
class CameraConfig(context: Context, deviceName: String) :
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * True when the package name contains the given fragment, or when DebugFlags holds a lot code
     * whose LotInfoRepository entry is marked infoOnly. A null lot code or a lot with no entry
     * gives false. It is computed once, so a later change of the lot code does not reach it. It
     * forces info-only mode, single-surface capture and an "off" torch.
     */
    val isOverrideDevice = context.applicationInfo.packageName.contains("com.example.super.") || run {
        val lotCode = DebugFlags.lotCode
        if (lotCode != null) {
            LotInfoRepository.find(lotCode)?.infoOnly == true
        } else {
            false
        }
    }

    /**
     * Runs the CameraFeature probe on its first read and caches the result for the object's
     * lifetime. torchState reaches this read only on devices that are not override devices.
     */
    private val excaliburSupported: Boolean by lazy(CameraFeature.PROBE_0 as () -> Boolean)

    @JvmField val excal10 = context.applicationInfo.packageName.contains("excalibur")

    /**
     * The app's default preference file. Init reads all settings from it and registers this object
     * as its change listener. SharedPreferences holds its listeners through weak references, so
     * updates arrive only while something else keeps this object alive.
     */
    private val pref = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Model-name list of the last profile key that matchDevice matched, and empty until a match.
     * It becomes the "models" array of the JSON summary and, when dumping, one file per entry.
     */
    private var models: Array<String> = arrayOf()

    /**
     * The initial value matches the preference default that init and the listener use, so an unset
     * preference leaves focus checking disabled.
     */
    @JvmField var disableFocusCheck: Boolean = true

    /**
     * Returned by posX in info-only mode. It is -0.10 only when Build.MODEL and Build.BRAND both
     * equal the one pair tested here, and 0 on every other device.
     */
    private val brand10: Float = if (Build.MODEL == "HT730" && Build.BRAND == "unitech") {
        -0.10f
    } else {
        0f
    }

    /**
     * Raw "sytetix_enable_torch" value. torchState reads "Default" as the profile flash mode, "On"
     * as "torch", and any other string as "off".
     */
    private var torch: String = "Default"

    private var mark: String = "Default"

    /**
     * "Default" makes resolvedCameraId fall back to the profile's camera id. Any other string is
     * used as the camera id exactly as stored.
     */
    var cameraId: String = "Default"

    /**
     * Either "Default" or a "WIDTHxHEIGHT" string. previewResolution parses anything other than
     * "Default" with parseResolution, so "1280x720" gives 1280 by 720.
     */
    private var previewRes: String = "Default"

    /**
     * Same format as previewRes. It is read by captureResolution, which falls back to the profile
     * capture resolution only for "Default".
     */
    private var captureRes: String = "Default"

    @JvmField var skipCaptureSurface: String = "Default"

    /**
     * Flash mode from the device profile, written by setFlashMode. torchState returns it only
     * while the torch preference is "Default".
     */
    private var torchMode: String = "torch"

    /**
     * "Default" lets the profile flag cam2Enabled decide. Any other value counts as enabled only
     * when it is "On", as the "cam2" entry of the JSON summary shows.
     */
    @JvmField var cam2: String = "Default"

    var edge: String = "Default"

    var denoise: String = "Default"

    @JvmField var torchOn: String = if (Build.MODEL == "HT730" && Build.BRAND == "unitech") "torch" else "torch"

    /**
     * Starts at 999 and is changed only by updateMaxRatioX, which lowers it to 250; nothing in
     * this class raises it again.
     */
    private var maxRatioX = 999

    @JvmField var maxRatioY = 999

    @JvmField var maxR = 999f

    @JvmField var enabledFlag: Boolean = true

    /**
     * Init sets this false after the preferences are read, and nothing in this class sets it back
     * to true. shouldApplyParameters returns it, so the device parameters go into the preview
     * request only once another part of the program sets it.
     */
    var ready: Boolean = true

    /**
     * Written by setCaptureEnabled through updateReady. It is separate from ready, which is what
     * shouldApplyParameters reads.
     */
    @JvmField var ready10: Boolean = true

    @JvmField var isoCenter = -100

    @JvmField var sharpOn = true

    /**
     * Replaced in init by a string preference parsed with toInt. A stored value that is not a
     * whole number throws NumberFormatException out of the constructor.
     */
    @JvmField var fixIso = 50

    /**
     * Parsed the same way with toLong. The string default "10000000" equals this initial value, so
     * an unset preference leaves it unchanged.
     */
    @JvmField var fixShutterTime = 10_000_000L

    /**
     * Read from "sytetix_screen_detector_ratio" as a string and parsed to an integer. The default
     * is 15 both here and in the preference read.
     */
    private var ratio = 15

    /**
     * -999 is also the preference default, so the value stays -999 unless
     * "sytetix_camera1_sharpness" holds another integer string.
     */
    @JvmField var camera1Sharpness = -999

    /**
     * "Default" makes isZoomOn follow the profile macro flag. "On" forces zoom on, and any other
     * string forces it off.
     */
    private var zoom: String = "Default"

    /**
     * Only "On" counts for isCropRequired; "Default" and every other value give false.
     */
    private var dontBin: String = "Default"

    private var highQualityPreview: String = "Default"

    private var remote: String = "Default"

    /**
     * Raw "sytetix_operation_mode" string, "Default" unless set. This class stores it without
     * interpreting it.
     */
    @JvmField var opMode: String = "Default"

    var serverParams: S3Params = S3Params("HK", "ap-east-1", false, "api2.example", null)

    /**
     * First line of the rear camera type file in sysfs. It is null when the file cannot be read or
     * is empty.
     */
    @JvmField val rearCamType: String? = readFirstLine("/sys/class/camera/rear/rear_camtype")

    // Camera module descriptions from system properties and sysfs
    val cameraIdList: ArrayList<String>? = try {
        // Property values come first, in the order of propArray, followed by the sysfs camera
        // types in the order of propArray1.
        val result = ArrayList<String>()
        val propArray = arrayOf("persist.camera.module.info", "persist.camera.module.infoext")
        // Each property is read by running getprop in a child process and taking its first output
        // line. A null line is dropped and the rest is split on ';'. For example, "a;b;" gives
        // "a", "b" and an empty piece, which the isNotEmpty filter removes.
        val strings = propArray.map { prop ->
            val process = Runtime.getRuntime().exec("getprop $prop")
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            val info = reader.readLine()
            // The process is destroyed as soon as its first line has been read, whether or not it
            // has exited.
            process.destroy()
            info?.split(";")
        }.filterNotNull().flatten().filter { it.isNotEmpty() }
        strings.forEach { it ->
            result.add(it)
        }
        val propArray1 = arrayOf(
            "/sys/class/camera/rear/rear_camtype",
            "/sys/class/camera/rear/rear2_camtype",
            "/sys/class/camera/rear/rear3_camtype",
            "/sys/class/camera/rear/rear4_camtype",
            "/sys/class/camera/front/front_camtype",
            "/sys/class/camera/front/front2_camtype"
        )
        // readFirstLine swallows IOException and returns null, so a missing sysfs file is simply
        // left out. Only an exception from exec or from reading the properties makes the whole
        // list null.
        propArray1.map {
            readFirstLine(it)
        }.filterNotNull().forEach { it ->
            result.add(it)
        }
        result
    } catch (e: Exception) {
        // On any failure the list is null rather than partial, so callers have to handle null
        // separately from an empty list.
        null
    }

    /**
     * Total device RAM in bytes, from ActivityManager.MemoryInfo. It is 0 when the service lookup
     * or the call fails, so 0 means the size could not be read.
     */
    val totalMemory: Long = try {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(info)
        info.totalMem
    } catch (e: Exception) {
        0L
    }

    /**
     * Maps a profile key to its model-name fragments. initModels fills it before the profile is
     * applied. matchDevice treats a missing key as an empty list, which never matches.
     */
    private val modelTable = HashMap<String, Array<String>>()

    /**
     * The profile camera id, written only by updateProfileCameraId. resolvedCameraId uses it while
     * the camera id preference is "Default". When it is null there, the JSON summary has no "id"
     * entry.
     */
    private var profileCameraId: String? = null

    /**
     * In this class it is set only by updateMode3, together with fallback, to the
     * ExposureTimeParser singleton; otherwise it stays null.
     */
    @JvmField var mode3: ExposureTimeParser? = null

    /**
     * Null until updateCaptureHook stores the CaptureHook object.
     */
    private var captureHook: CaptureHook? = null

    /**
     * Profile capture resolution, written by setResolution. captureResolution returns it while the
     * capture preference is "Default"; a null here leaves "w" and "h" out of the JSON.
     */
    private var crop11: Resolution? = null

    /**
     * Profile preview resolution, written by setPreviewResolution. It is the "Default" branch of
     * previewResolution.
     */
    private var preview: Resolution? = null

    /**
     * Written by setAutoFocus through updateUnsupported, and reported as "unsupported" in the JSON
     * summary.
     */
    var unsupported: Boolean = false

    /**
     * Set by updateMacro and never cleared. isZoomOn and isMacroMode use it while the zoom
     * preference is "Default".
     */
    private var macro = false

    @JvmField var focusLock = false

    var fourK = false

    @JvmField var exposureLock = false

    @JvmField var highlight = false

    @JvmField var focusT = 0

    private var posOffsetX = 0f

    private var posOffsetY = 0f

    @JvmField var posOffsetY2 = 0f

    var noise = false

    /**
     * Null until updateDefaultFocus sets "macro" or the end of init copies profileFocusMode, so it
     * is never null once construction is complete.
     */
    private var defaultFocus: String? = null

    @JvmField var expTime = 0

    @JvmField var zoomF = 0f

    private var expOn = false

    /**
     * optV is the optimal mark size, and minV and maxV are the minimum and maximum sizes as ratios
     * of it. Init first fills them from the marksize property; the profile may then replace them.
     * Null values leave the matching entries out of the JSON.
     */
    @JvmField var optV: Int? = null

    @JvmField var minV: Float? = null

    @JvmField var maxV: Float? = null

    @JvmField var cameraKit = false

    private var autoM = false

    /**
     * posX returns this outside info-only mode and centre override. setOffset and
     * updateDefaultZoom replace it.
     */
    @JvmField var defaultZoom = 0.125f

    @JvmField var vendor: Lambda<*>? = null

    @JvmField var sensorOffsets: IntArray? = null

    private var texture = false

    /**
     * Profile crop region, written by setCropRegion. When it is set, the JSON gets "crop_region"
     * in the order left, top, right, bottom.
     */
    var crop: Rect? = null

    /**
     * Created empty here, and this class never puts anything into it, so any content comes from
     * code that holds the object.
     */
    @JvmField
    val bundle: Bundle = Bundle()

    /**
     * Null means the profile made no Camera2 choice, and the JSON then has no "cam2" entry while
     * the preference is "Default". Info-only mode sets this to true at the end of init, after the
     * JSON has been built.
     */
    @JvmField var cam2Enabled: Boolean? = null

    /**
     * Written by setExposureComp through updateCenterX; null until the profile sets it.
     */
    @JvmField var centerX: Int? = null

    /**
     * Profile focus mode, written by setFocusMode. It is copied into defaultFocus at the end of
     * init, but only when nothing has set defaultFocus first.
     */
    @JvmField var profileFocusMode: String = "auto"

    private var roi: Int? = null

    private var centerY10: Int? = null

    @JvmField var whiteBalanceMode: String = "auto"

    /**
     * Live copy of "sytetix_override_center_y". While it is true and info-only mode is off, posX
     * returns centerY instead of defaultZoom.
     */
    @JvmField var overrideCenter = false

    private var centerY = 0f

    /**
     * Read with getInt both in init and in the listener. A value stored under this key with
     * another type makes getInt throw ClassCastException.
     */
    var exposure = 0

    /**
     * Mirrors "sytetix_info_only". Together with isOverrideDevice it decides isInfoOnlyMode, and
     * unlike that field it follows preference changes.
     */
    private var infoFlag = false

    private var disableSmallDetect = false

    @JvmField var abnormal = false

    private var relax = false

    private var skip = false

    private var relaxColor = false

    private var maxOn = false

    private var barcode = false

    @JvmField var disableExposure = false

    private var saveSuperQrImage: Boolean = false

    var upload: Boolean = false

    private var tflite: Boolean = false

    @JvmField var screenDetectorMode = false

    @JvmField var camera2Jpeg = false

    @JvmField var altCamera = false

    private var dontZoom: Boolean = false

    @JvmField var raw = false

    @JvmField var manual: Boolean = false

    private var notCalibrated = false

    @JvmField var interactive: Boolean = false

    var disableSmallAperture: Boolean = false

    private var smartUpdate: Boolean = false

    var chineseServer: Boolean = false

    /** Reads "cur-iso" for FocusCamera.updateLensPosition; set together with mode3. */
    @JvmField var fallback: Function1<Any?, Any?>? = null

    // Device-profile values that the camera sessions read (DeviceProfileApplier writes
    // torchForce, zoomStep, focusS and enabledFlag2). Their defaults leave the camera's own
    // setting in place and turn the matching focus checks off (maxManualFocus 999, focusS and
    // zoomStep 0).
    @JvmField var torchForce = false

    @JvmField var zoomStep = 0f

    @JvmField var focusS = 0

    @JvmField var maxManualFocus = 999

    var fixedSensitivity: Int? = null

    @JvmField var hdrSceneMode = false

    @JvmField var enabledFlag2 = false

    @JvmField var overrideFlag = false

    /** Camera1 parameters set as given, after the bundle's. */
    @JvmField val deviceMap = HashMap<String, String>()

    var defaultEdgeMode: Int? = null

    var defaultNoiseReductionMode: Int? = null

    /**
     * Empty at construction; this class neither fills nor reads it.
     */
    val extraCaptureKeys = HashMap<String, Any?>()

    /**
     * "default" until matchDevice succeeds or setProfile runs. When dumping, it names the
     * "<key>.json" file in the app's external files directory.
     */
    @JvmField var key: String = "default"

    // Profile values with no other name in this class. Declared before init, which
    // loads the profile, so that their initial values do not overwrite what the profile set.
    @JvmField var sharpFlag = false

    @JvmField var smallApertureDisabled = false

    @JvmField var focusS10 = 0

    @JvmField var sensorMode: Int? = null

    @JvmField var autoT = true

    /**
     * Runs in a fixed order: read the preferences, register the listener, probe the sensor and
     * properties, build the model table, apply the profile, then summarise. The summary step calls
     * captureResolution, torchState and posX, which need both the preference values and the
     * profile values in place.
     */
    init {
        pref.getString("smartdevice_config", null)
        pref.registerOnSharedPreferenceChangeListener(this)
        overrideCenter = pref.getBoolean("sytetix_override_center_y", false)
        // Stored as an integer percentage: 30 becomes 0.3. posX returns it while
        // sytetix_override_center_y is on.
        centerY = pref.getInt("sytetix_center_y", 0) / 100f
        exposure = pref.getInt("sytetix_exposure_value", 0)
        torch = pref.getString("sytetix_enable_torch", "Default")!!
        mark = pref.getString("mark_status", "Default")!!
        infoFlag = pref.getBoolean("sytetix_info_only", false)
        cam2 = pref.getString("sytetix_enable_v2_camera", "Default")!!
        disableFocusCheck = pref.getBoolean("sytetix_disable_focus_checking", true)
        disableSmallDetect = pref.getBoolean("sytetix_disable_s_d", false)
        abnormal = pref.getBoolean("abnormal_capture", false)
        relax = pref.getBoolean("sytetix_relax_mark_ratio", false)
        skip = pref.getBoolean("sytetix_skip_detection", false)
        relaxColor = pref.getBoolean("sytetix_relax_mark_ratio_color", false)
        maxOn = pref.getBoolean("sytetix_max_ratio", false)
        barcode = pref.getBoolean("skip_barcode", false)
        disableExposure = pref.getBoolean("disable_exposure", false)
        // Number preferences are stored as strings and parsed here. A stored value that is not a
        // number throws NumberFormatException and ends the constructor.
        fixIso = pref.getString("sytetix_fix_iso", "50")!!.toInt()
        fixShutterTime = pref.getString("fix_shutter_time", "10000000")!!.toLong()
        saveSuperQrImage = pref.getBoolean("sytetix_save_superqr_preview_image", false)
        upload = pref.getBoolean("sytetix_upload_clear_image", false)
        tflite = pref.getBoolean("sytetix_use_tflite", false)
        screenDetectorMode = pref.getBoolean("sytetix_screen_detector_mode", false)
        ratio = pref.getString("sytetix_screen_detector_ratio", "15")!!.toInt()
        camera2Jpeg = pref.getBoolean("sytetix_force_camera2_use_jpeg", false)
        altCamera = pref.getBoolean("sytetix_alternative_camera", false)
        camera1Sharpness = pref.getString("sytetix_camera1_sharpness", "-999")!!.toInt()
        dontZoom = pref.getBoolean("sytetix_dont_zoom", false)
        raw = pref.getBoolean("sytetix_save_raw", false)
        manual = pref.getBoolean("sytetix_manual_take_picture", false)
        notCalibrated = pref.getBoolean("sytetix_simulate_not_calibrated", false)
        edge = pref.getString("sytetix_edge_mode", "Default")!!
        denoise = pref.getString("sytetix_denoise_mode", "Default")!!
        texture = pref.getBoolean("sytetix_enable_texture_view", false)
        pref.getBoolean("sytetix_disable_surface_control", false)
        interactive = pref.getBoolean("sytetix_simulate_interactive_oo", false)
        disableSmallAperture = pref.getBoolean("sytetix_disable_small_aperture_for_supported_phone", false)
        smartUpdate = pref.getBoolean("sytetix_enable_smartphone_dynamic_update", false)
        dontBin = pref.getString("sytetix_enable_dont_bin", "Default")!!
        zoom = pref.getString("sytetix_zoom_mode", "Default")!!
        chineseServer = pref.getBoolean("sytetix_force_chinese_server", false)
        cameraId = pref.getString("sytetix_camera_id", "Default")!!
        previewRes = pref.getString("sytetix_preview_resolution", "Default")!!
        captureRes = pref.getString("sytetix_capture_resolution", "Default")!!
        skipCaptureSurface = pref.getString("sytetix_skip_capture_surface", "Default")!!
        opMode = pref.getString("sytetix_operation_mode", "Default")!!
        highQualityPreview = pref.getString("sytetix_save_high_quality_preview", "Default")!!
        remote = pref.getString("sytetix_remote_auth", "Default")!!
        // These are set whatever the preferences hold: enabledFlag to true and ready to false.
        enabledFlag = true
        ready = false

        // Sensor pixel array size of the first camera, if available
        val sensorSize = Ref.ObjectRef<Resolution?>()
        try {
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val characteristics = manager.getCameraCharacteristics(manager.cameraIdList[0])
            val size: Size = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)!!
            sensorSize.element = Resolution(size.width, size.height)
        } catch (e: Exception) {
        }

        // Reads the property through a child process, and use closes the reader. A missing output
        // line gives null, which skips the marksize parse below.
        val noCal = Runtime.getRuntime().exec("getprop log.tag.SyteTix.nocal").inputStream
            .bufferedReader().use { it.readLine() }
        // True when that property is exactly "1" or when the package name contains "excalibur". It
        // is passed to DeviceProfileApplier.
        val noCalibration = noCal == "1" || context.packageName.contains("excalibur")
        if (noCal != null) {
            // Optional mark size override: marksize_<size>_<optimal>_<max>
            val match = Regex("marksize_([\\d]+)_([\\d]+)_([\\d]+)").find(noCal)
            if (match != null) {
                val size = match.groupValues[1]
                val optimal = match.groupValues[2]
                val max = match.groupValues[3]
                optV = optimal.toInt()
                minV = size.toFloat() / optimal.toFloat()
                maxV = max.toFloat() / optimal.toFloat()
            }
        }
        // Must come before applyProfile. matchDevice looks keys up in modelTable, and before
        // initModels every key is missing, so no device would match.
        initModels()
        // The profile writes into this object through its set and update methods. Every value read
        // below therefore reflects the profile combined with the preferences.
        DeviceProfileApplier(noCalibration, this, sensorSize).applyProfile(deviceName)

        // JSONObject.put with a null value removes the key, so a null optV, minV, maxV, resolution
        // dimension or "cam2" simply does not appear. "cam2" is the profile flag while the
        // preference is "Default", and otherwise true only for "On". "torch" is true unless
        // torchState returns "off".
        val json = JSONObject().put("unsupported", unsupported)
            .put("models", JSONArray(ArrayList(models.asList())))
            .put("cam2", if (cam2 == "Default") cam2Enabled else (cam2 == "On"))
            .put("optimal", optV)
            .put("camera_kit", cameraKit)
            .put("min", minV)
            .put("max", maxV)
            .put("w", captureResolution()?.width)
            .put("h", captureResolution()?.height)
            .put("pos", posX())
            .put("posY", posY())
            .put("pw", previewResolution()?.width)
            .put("ph", previewResolution()?.height)
            .put("torch", torchState() != "off")
            .put("4K", fourK)
        val id = resolvedCameraId()
        if (id != null) {
            json.put("id", id)
        }
        val crop = this.crop
        if (crop != null) {
            val region = arrayListOf(crop.left, crop.top, crop.right, crop.bottom)
            json.put("crop_region", JSONArray(region))
        }
        json.toString(4)

        // With dumping on, one identical copy wrapped as {"v2": ...} is written for each matched
        // model name, under a folder named after the lowercased Build.BRAND, plus "<key>.json" at
        // the top level. If a PrintWriter cannot create its file, it throws FileNotFoundException
        // out of the constructor.
        if (ConfigDump.enabled.get()) {
            val dir = context.getExternalFilesDir(null)
            if (dir != null && !dir.exists()) {
                dir.mkdirs()
            }
            val brandDir = File(dir, Build.BRAND.lowercase(Locale.getDefault()))
            if (!brandDir.exists()) {
                brandDir.mkdirs()
            }
            // An empty models list writes no per-model file. "<key>.json" is still written, and it
            // is "default.json" when no match was made and setProfile did not run.
            for (model in models) {
                val file = File(brandDir, model.lowercase(Locale.getDefault()) + ".json")
                val writer = PrintWriter(file)
                writer.write(JSONObject().put("v2", json).toString(4))
                writer.close()
            }
            val writer = PrintWriter(File(dir, "$key.json"))
            writer.write(JSONObject().put("v2", json).toString(4))
            writer.close()
        }

        // Runs after the JSON was built, so the summary and the dumps show the profile's
        // cam2Enabled, not this forced true.
        if (isInfoOnlyMode()) {
            cam2Enabled = true
        }

        // model.json is assembled by hand as one object that maps each key to its quoted names,
        // for example "k" : ["a","b"]. Entries are separated by ",\n" with nothing after the last
        // one, and HashMap iteration decides their order.
        if (ConfigDump.enabled.get()) {
            val dir = context.getExternalFilesDir(null)
            if (dir != null && !dir.exists()) {
                dir.mkdirs()
            }
            val writer = PrintWriter(File(dir, "model.json"))
            writer.write("{")
            modelTable.entries.forEachIndexed { index, entry ->
                writer.write(
                    "\"" + entry.key + "\" : [" +
                        entry.value.joinToString(",", transform = { "\"$it\"" }) + "]"
                )
                if (index != modelTable.size - 1) {
                    writer.write(",\n")
                }
            }
            writer.write("}")
            writer.close()
        }

        // noise ends up false after construction, whatever updateNoise or enableNoiseReduction set
        // during applyProfile. Only a later call turns it on.
        noise = false
        // Falls back to profileFocusMode only when the loader left defaultFocus unset. A "macro" set through
        // updateDefaultFocus is kept.
        if (defaultFocus == null) {
            defaultFocus = profileFocusMode
        }
    }

    fun updatePosOffsetX() {
        this.posOffsetX = 80.904f
    }

    fun updateExposureLock() {
        exposureLock = true
    }

    fun updateHighlight() {
        highlight = true
    }

    fun updatePosOffsetY() {
        this.posOffsetY = -7.7265f
    }

    fun updateFocusLock() {
        focusLock = true
    }

    /**
     * The only writer of profileCameraId, which is the id resolvedCameraId falls back to.
     * setCameraId writes centerY10 instead.
     */
    fun updateProfileCameraId(id: String?) {
        profileCameraId = id
    }

    fun updatePreview(value: Resolution?) {
        preview = value
    }

    fun updateCrop11(value: Resolution?) {
        crop11 = value
    }

    fun updateMacro() {
        macro = true
    }

    fun updateAutoM() {
        autoM = true
    }

    fun updateOptV(value: Int?) {
        optV = value
    }

    fun updateCenterX(value: Int?) {
        centerX = value
    }

    fun updateMaxRatioX() {
        maxRatioX = 250
    }

    fun updateRelaxColor() {
        relaxColor = true
    }

    fun updateFocusT() {
        focusT = 300
    }

    fun updateAuto2(value: String) {
        whiteBalanceMode = value
    }

    fun updateSharpOn() {
        sharpOn = true
    }

    fun updateCam2Enabled(value: Boolean?) {
        cam2Enabled = value
    }

    fun updateEnabledFlag(value: Boolean) {
        enabledFlag = value
    }

    fun updateMaxV(value: Float?) {
        maxV = value
    }

    fun updateCenterY10(value: Int?) {
        centerY10 = value
    }

    fun updateUnsupported(value: Boolean) {
        unsupported = value
    }

    fun updateFourK(value: Boolean) {
        fourK = value
    }

    fun updateTorchMode(value: String) {
        torchMode = value
    }

    /**
     * Stores the CaptureHook object itself, so every configuration that calls this refers to that
     * one instance.
     */
    fun updateCaptureHook() {
        captureHook = CaptureHook
    }

    fun updateCrop(value: Rect?) {
        crop = value
    }

    fun isAltCamera(): Boolean {
        return altCamera
    }

    fun updateZoomF(value: Float) {
        zoomF = value
    }

    fun updateKey(value: String) {
        key = value
    }

    /**
     * A null preference object or a null key returns at once, and keys not listed below are
     * ignored. Most branches repeat the read that init does for the same key with the same
     * default, so a change updates just that one field. Derived results are not rebuilt: the JSON
     * summary, the forced cam2Enabled and the dump files stay as they were.
     */
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        if (sharedPreferences == null)
            return
        if (key == null) {
            return
        }
        when (key) {
            "sytetix_override_center_y" -> {
                overrideCenter = sharedPreferences.getBoolean(key, false)
            }
            "sytetix_center_y" -> {
                // Same percentage scaling as in init: 45 becomes 0.45.
                centerY = sharedPreferences.getInt(key, 0) / 100f
            }
            "sytetix_exposure_value" -> {
                exposure = sharedPreferences.getInt(key, 0)
            }
            "sytetix_enable_torch" -> {
                torch = pref.getString(key, "Default")!!
            }
            "mark_status" -> {
                mark = pref.getString(key, "Default")!!
            }
            "sytetix_info_only" -> {
                infoFlag = pref.getBoolean(key, false)
            }
            "sytetix_enable_v2_camera" -> {
                cam2 = pref.getString(key, "Default")!!
            }
            "sytetix_disable_focus_checking" -> {
                disableFocusCheck = pref.getBoolean(key, true)
            }
            "sytetix_disable_s_d" -> {
                disableSmallDetect = pref.getBoolean(key, false)
            }
            "abnormal_capture" -> {
                abnormal = pref.getBoolean(key, false)
            }
            "sytetix_relax_mark_ratio" -> {
                relax = pref.getBoolean(key, false)
            }
            "sytetix_skip_detection" -> {
                skip = pref.getBoolean(key, false)
            }
            "sytetix_relax_mark_ratio_color" -> {
                relaxColor = pref.getBoolean(key, false)
            }
            "sytetix_max_ratio" -> {
                maxOn = pref.getBoolean(key, false)
            }
            "skip_barcode" -> {
                barcode = pref.getBoolean(key, false)
            }
            "disable_exposure" -> {
                disableExposure = pref.getBoolean(key, false)
            }
            "sytetix_fix_iso" -> {
                // A value that is not a number throws NumberFormatException here, inside the
                // preference callback, rather than in the constructor.
                fixIso = pref.getString(key, "50")!!.toInt()
            }
            "fix_shutter_time" -> {
                fixShutterTime = pref.getString(key, "10000000")!!.toLong()
            }
            "sytetix_save_superqr_preview_image" -> {
                saveSuperQrImage = pref.getBoolean(key, false)
            }
            "sytetix_upload_clear_image" -> {
                upload = pref.getBoolean(key, false)
            }
            "sytetix_use_tflite" -> {
                tflite = pref.getBoolean(key, true)
            }
            "sytetix_screen_detector_mode" -> {
                screenDetectorMode = pref.getBoolean(key, false)
            }
            "sytetix_screen_detector_ratio" -> {
                ratio = pref.getString(key, "15")!!.toInt()
            }
            "sytetix_force_camera2_use_jpeg" -> {
                camera2Jpeg = pref.getBoolean(key, false)
            }
            "sytetix_alternative_camera" -> {
                altCamera = pref.getBoolean(key, false)
            }
            "sytetix_camera1_sharpness" -> {
                camera1Sharpness = pref.getString(key, "-999")!!.toInt()
            }
            "sytetix_dont_zoom" -> {
                dontZoom = pref.getBoolean(key, false)
            }
            "sytetix_save_raw" -> {
                raw = pref.getBoolean(key, false)
            }
            "sytetix_manual_take_picture" -> {
                manual = pref.getBoolean(key, false)
            }
            "sytetix_simulate_not_calibrated" -> {
                notCalibrated = pref.getBoolean(key, false)
            }
            "sytetix_edge_mode" -> {
                edge = pref.getString(key, "Default")!!
            }
            "sytetix_denoise_mode" -> {
                denoise = pref.getString(key, "Default")!!
            }
            "sytetix_enable_texture_view" -> {
                texture = pref.getBoolean(key, false)
            }
            "sytetix_disable_surface_control" -> {
                pref.getBoolean(key, false)
            }
            "sytetix_simulate_interactive_oo" -> {
                interactive = pref.getBoolean(key, false)
            }
            "sytetix_disable_small_aperture_for_supported_phone" -> {
                disableSmallAperture = pref.getBoolean(key, false)
            }
            "sytetix_enable_smartphone_dynamic_update" -> {
                smartUpdate = pref.getBoolean(key, false)
            }
            "sytetix_enable_dont_bin" -> {
                dontBin = pref.getString(key, "Default")!!
            }
            "sytetix_zoom_mode" -> {
                zoom = pref.getString(key, "Default")!!
            }
            "sytetix_force_chinese_server" -> {
                chineseServer = pref.getBoolean(key, false)
            }
            "sytetix_camera_id" -> {
                cameraId = pref.getString(key, "Default")!!
            }
            "sytetix_preview_resolution" -> {
                previewRes = pref.getString(key, "Default")!!
            }
            "sytetix_capture_resolution" -> {
                captureRes = pref.getString(key, "Default")!!
            }
            "sytetix_skip_capture_surface" -> {
                skipCaptureSurface = pref.getString(key, "Default")!!
            }
            "sytetix_operation_mode" -> {
                opMode = pref.getString(key, "Default")!!
            }
            "sytetix_save_high_quality_preview" -> {
                highQualityPreview = pref.getString(key, "Default")!!
            }
            "sytetix_remote_auth" -> {
                remote = pref.getString(key, "Default")!!
            }
        }
    }

    fun updateAuto1(value: String) {
        profileFocusMode = value
    }

    fun updateMinV(value: Float?) {
        minV = value
    }

    fun updateReady(value: Boolean) {
        ready10 = value
    }

    /**
     * isOverrideDevice is checked first, so the excaliburSupported probe runs only on other
     * devices, and either flag gives "off". For example, torch "Default" with torchMode "torch"
     * gives "torch", while a torch value of "Off" gives "off".
     */
    fun torchState(): String {
        var torch = "off"
        if (!isOverrideDevice && !excaliburSupported) {
            if (this.torch == "Default") {
                torch = torchMode
            } else if (this.torch == "On") {
                torch = "torch"
            }
        }
        return torch
    }

    /**
     * For example, captureRes "1920x1080" gives Resolution(1920, 1080) whatever the profile set,
     * while "Default" gives crop11, which may be null. A malformed string throws from
     * parseResolution, and init calls this method for the JSON, so a bad stored value makes
     * construction fail.
     */
    fun captureResolution(): Resolution? {
        return if (captureRes == "Default") {
            crop11
        } else {
            parseResolution(captureRes)
        }
    }

    /**
     * Follows the same rules as captureResolution, with preview as the profile value and the same
     * failure on a malformed string.
     */
    fun previewResolution(): Resolution? {
        return if (previewRes == "Default") {
            preview
        } else {
            parseResolution(previewRes)
        }
    }

    /**
     * For example, with zoom "Default" and updateMacro already called the result is true; with
     * "Off" it is false even then.
     */
    fun isZoomOn(): Boolean {
        return if (zoom == "Default") {
            macro
        } else {
            zoom == "On"
        }
    }

    /** The focus mode from the profile ("auto" unless set) is one of the continuous modes. */
    fun isContinuousFocus(): Boolean {
        return defaultFocus?.startsWith("continuous") == true
    }

    /** "On" for sytetix_save_high_quality_preview: the preview frame is used as the capture. */
    fun isPreviewHigh(): Boolean {
        return highQualityPreview == "On"
    }

    /**
     * putAll overwrites keys that are already present, so calling this twice leaves the same
     * table. Entries are fragments that matchDevice compares case-insensitively; several end in
     * "-" so that one entry covers a whole series of model names.
     */
    fun initModels() {
        val s3Models = arrayOf(
            "GT-I9300",
            "GT-I9305",
            "SHV-E210",
            "SGH-T999",
            "SGH-I747",
            "SGH-N064",
            "SGH-N035",
            "SCH-J021",
            "SCH-R530",
            "SCH-I535",
            "SPH-L710",
            "GT-I9308",
            "SCH-I939"
        )
        val s2Models = arrayOf(
            "GT-I9105",
            "GT-I9100",
            "GT-I9210",
            "SGH-I757",
            "SGH-I727",
            "SGH-I927",
            "SGH-T989",
            "GT-I9108",
            "ISW11SC",
            "SC-02C",
            "SHW-M250",
            "SGH-I777",
            "SGH-I727",
            "SGH-I927",
            "SGH-T989",
            "SPH-D710",
            "SCH-R760"
        )
        val noteModels = arrayOf(
            "GT-N7000",
            "GT-N7005",
            "SHV-E160",
            "SGH-I717",
            "SC-05D",
            "SGH-T879",
            "GT-I9220",
            "GT-I9228",
            "SCH-I889"
        )
        val note2Models = arrayOf(
            "GT-N7100",
            "GT-N7105",
            "GT-N7102",
            "GT-N7108",
            "SCH-N719",
            "SCH-i605",
            "SCH-R950",
            "SGH-i317",
            "SGH-T889",
            "SGH-T889",
            "SPH-L900",
            "SGH-N025",
            "SC-02E",
            "SHV-E250"
        )
        val nexusModels = arrayOf("SCH-i515", "SCH-i516", "SPH-L700", "GT-i9250", "SHW-M420", "Galaxy Nexus")
        val nexus5105Models = arrayOf("Nexus 5X")
        val nexus5Models = arrayOf("Nexus 5")
        val s4Models = arrayOf(
            "GT-I9500",
            "GT-I9505",
            "SHV-E300",
            "SGH-I337",
            "SGH-M919",
            "SCH-I545",
            "SPH-L720",
            "SCH-R970",
            "GT-I9508",
            "SCH-I959",
            "GT-I9502",
            "SGH-N045",
            "SC-04E"
        )
        val z1Models = arrayOf("C6903", "C6906", "C6943")
        val z3PlusModels = arrayOf("E6533", "tx")
        val mi1sModels = arrayOf("MI 1S")
        val mi3Models = arrayOf("MI 3")
        val mi4Models = arrayOf("MI 4W", "MI 4LTE")
        val txModels = arrayOf("LT29i")
        val mi5sPlusModels = arrayOf("MI 5s Plus")
        val redmi5PlusModels = arrayOf("Redmi 5 Plus")
        val redmi6Models = arrayOf("Redmi 6")
        val redmi6Pro = arrayOf("Redmi 6 Pro")
        val redmi7aModels = arrayOf("Redmi 7A")
        val mi5cModels = arrayOf("MI 5C")
        val mi5Models = arrayOf("MI 5")
        val mi6Models = arrayOf("MI 6")
        val miMax2Models = arrayOf("MI MAX 2")
        val miMaxModels = arrayOf("MI MAX")
        val miMax3Models = arrayOf("MI MAX 3")
        val z10Models = arrayOf("Z10")
        val lgD855Models = arrayOf("LG-D855", "LG-D858HK")
        val lgG2MiniModels = arrayOf("LG-D620")
        val lgLTE625Models = arrayOf("Y625")
        val zenfone2Models = arrayOf("ASUS_Z00AD")
        val zenfone4Models = arrayOf("ASUS_Z01KDA")
        val zenfone4ProModels = arrayOf("ASUS_Z01GD")
        val zenfone5Models = arrayOf("ASUS_T00P")
        val zenfoneMax2Models = arrayOf("ASUS_Z00XS")
        val zenfoneMaxPro = arrayOf("ASUS_X00TDE")
        val rogPhone = arrayOf("ASUS_Z01QD")
        val v10Models = arrayOf("LG-H961", "LG-F600", "LG-H901", "LG-H900", "LG-H960", "LG-VS990")
        val v20Models = arrayOf("LG-H990")
        val mi4iModels = arrayOf("MI 4i")
        val g4Models = arrayOf("LG-H818", "LG-H810", "LG-F500", "LG-LS991", "LG-VS986")
        val redmiNoteModels = arrayOf("HM NOTE 1W")
        val redmiNote2Models = arrayOf("Redmi Note 2")
        val redmiNote3Models = arrayOf("Redmi Note 3")
        val redmiNote4Models = arrayOf("Redmi Note 4")
        val redmiNote5Models = arrayOf("Redmi Note 5")
        val redmiNote6ProModels = arrayOf("Redmi Note 6 Pro")
        val redmiNote7Models = arrayOf("Redmi Note 7")
        val redmiNote7ProModels = arrayOf("Redmi Note 7 Pro")
        val redmiNote8ProModels = arrayOf("Redmi Note 8 Pro")
        val redmiNote8TModels = arrayOf("Redmi Note 8T")
        val redmiNote9ProModels = arrayOf("Redmi Note 9 Pro")
        val redmi4XModels = arrayOf("Redmi 4X")
        val redmiK20Models = arrayOf("Redmi K20")
        val redmiK30Models = arrayOf("Redmi K30")
        val z5Models = arrayOf("E6683")
        val oneE8Models = arrayOf("One_E8")
        val le1Models = arrayOf("x600")
        val le2Models = arrayOf("x620")
        val leMaxModels = arrayOf("Le Max")
        val le2MaxModels = arrayOf("Le X820")
        val le1sModels = arrayOf("X500")
        val gPro2Models = arrayOf("LG-D838")
        val gProModels = arrayOf("LG-E988")
        val mate8 = arrayOf("NXT")
        val mate9 = arrayOf("MHA")
        val mate10Models = arrayOf("ALP-L29", "ALP-AL", "ALP-L09", "ALP-TL")
        val mate20XModels = arrayOf("EVR")
        val mate20LiteModels = arrayOf("SNE-LX1")
        val mate20ProModels = arrayOf("LYA")
        val mi9Models = arrayOf("MI 9")
        val mi9tModels = arrayOf("Mi 9T")
        val mi9tProModels = arrayOf("Mi 9T Pro")
        val mi9ProModels = arrayOf("Mi9 Pro 5G")
        val mi9seModels = arrayOf("MI 9 SE")
        val mi10proModels = arrayOf("Mi 10 Pro")
        val mi10liteModels = arrayOf("M2002J9G")
        val m2noteModels = arrayOf("m2 note")
        val desire816Models = arrayOf("Desire 816")
        val e9pwModels = arrayOf("E9pw", "E9PLUS")
        val gtI920Models = arrayOf("GT-I915", "GT-I920")
        val k50t5Models = arrayOf("K50-T5")
        val lgk430 = arrayOf("LG-K430")
        val r7sModels = arrayOf("r7s")
        val razrKTD910Models = arrayOf("XT910")
        val motoXModels = arrayOf("moto_x", "XT1058")
        val motoXStyleModels = arrayOf("XT1572", "XT1575", "XT1570")
        val motoG6Plus = arrayOf("moto g(6) plus", "XT1926-")
        val htcButterfly = arrayOf("HTC_B830x")
        val m3NoteModels = arrayOf("m3 note")
        val c7ProModels = arrayOf("C7010")
        val c5Models = arrayOf("c500")
        val desire820Models = arrayOf("Desire 820")
        val lenovoK5PlayModels = arrayOf("Lenovo L38011")
        val lenovoZ5Models = arrayOf("Lenovo L78011")
        val vibeP1Models = arrayOf("Lenovo P1c72")
        val vibeK5Models = arrayOf("Lenovo A7020a48")
        val oppoA9Models = arrayOf("OPPO PCAM10")
        val oppoA11Models = arrayOf("OPPO PCHM10")
        val oppoA17Models = arrayOf("OPPO CPH2477")
        val oppoA58Models = arrayOf("OPPO CPH2579")
        val oppoR9PModels = arrayOf("OPPO R9 P")
        val oppoA77Models = arrayOf("OPPO A77")
        val oppoRealMe = arrayOf("Realme RMX1901")
        val oppoRealMe5i = arrayOf("Realme RMX2030")
        val oppoRealMe5Pro = arrayOf("Realme RMX1971")
        val oppoRealMe6Pro = arrayOf("RMX2063")
        val oppoRealMeX7 = arrayOf("RMX2111", "RMX2112")
        val oppoRealMeX50 = arrayOf("RMX2144")
        val oppoRealMeNarzo = arrayOf("RMX3242")
        val g7plusModels = arrayOf("HUAWEI RIO-L02")
        val k50a40Models = arrayOf("Lenovo K50a40")
        val oneplus1Models = arrayOf("ONEPLUS A0001")
        val oneplus3tModels = arrayOf("ONEPLUS A3010")
        val oneplus3Models = arrayOf("ONEPLUS A30")
        val oneplus5Models = arrayOf("ONEPLUS A500")
        val oneplus6Models = arrayOf("ONEPLUS A600")
        val oneplus7proModels = arrayOf("GM1911", "GM1913", "GM1917", "GM1910", "GM1915", "GM1925", "GM1920")
        val oneplus8Models = arrayOf("IN2010")
        val oneplus8proModels = arrayOf("IN2023", "IN2020", "IN2021", "IN2025")
        val oneplus95gModels = arrayOf("LE2110", "LE2111", "LE2113", "LE2115", "LE2117")
        val desire728Models = arrayOf("Desire 728")
        val g5Models = arrayOf("LG-H860")
        val desire826Models = arrayOf("Desire 826")
        val p9Models = arrayOf("EVA-")
        val p9plusModels = arrayOf("VIE-")
        val meizu16thModels = arrayOf("Meizu 16th")
        val meizuM5Models = arrayOf("Meizu M5")
        val meizuM6NoteModels = arrayOf("Meizu M6 Note")
        val vivoIQOONeoModels = arrayOf("vivo V1914A")
        val vivoX6PLUSDModels = arrayOf("vivo X6Plus D")
        val vivoX7Models = arrayOf("vivo X7")
        val vivoX20Models = arrayOf("vivo 1721")
        val vivoX21Models = arrayOf("vivo X21")
        val vivoX23Models = arrayOf("vivo V1809A")
        val vivoX27CPU675Models = arrayOf("V1838T", "V1838A")
        val vivoX27CPU710Models = arrayOf("V1829A")
        val vivoNexSDualModels = arrayOf("vivo V1821A")
        val vivoNexModels = arrayOf("vivo 1805")
        val vivoY71AModels = arrayOf("vivo Y71A")
        val vivoV9Models = arrayOf("vivo 1723")
        val vivoV11Models = arrayOf("vivo 1804")
        val vivoV15ProModels = arrayOf("vivo 1818")
        val vivoZ3iModels = arrayOf("V1813A")
        val vivoZ6Models = arrayOf("V1963A")
        val honorV8Models = arrayOf("KNT")
        val honorV9PlayModels = arrayOf("JMM-AL00")
        val honorV10Models = arrayOf("BKL-")
        val honorV20Models = arrayOf("PCT-")
        val honorV8XModels = arrayOf("JSN-L22", "JSN-L21", "JSN-L23", "JSN-L42", "JSN-AL00", "JSN-AL00a", "JSN-TL00")
        val honorNote8Models = arrayOf("EDI-AL10")
        val honorNote10Models = arrayOf("RVL-AL09")
        val honor10Models = arrayOf("COL-AL10")
        val honor20LiteModels = arrayOf("HRY-AL00", "HRY-AL00a")
        val honor20SModels = arrayOf("YAL-AL50")
        val novaModels = arrayOf("CAZ-AL10")
        val nova2SModels = arrayOf("HWI-")
        val nova3Models = arrayOf("PAR-TL20")
        val nova3iModels = arrayOf("INE-")
        val nova4Models = arrayOf("VCE-L22", "VCE-AL00")
        val nova5TModels = arrayOf("YAL-L21", "YAL-L61", "YAL-L71", "YAL-L61D", "YAL-AL00")
        val nova5ProModels = arrayOf("SEA-AL10")
        val nova6Models = arrayOf("WLZ-AL10")
        val nova7Models = arrayOf("JEF-NX9", "JEF-AN20", "JEF-AN00", "JEF-TN20")
        val nova7SeModels = arrayOf("CDY-NX9B", "CDY-AN00", "CDY-")
        val nova7iModels = arrayOf("JNY-L22B", "JNY-L21A", "JNY-L01A", "JNY-L21B", "JNY-L22A", "JNY-L02A", "JNY-LX2")
        val enjoy10Models = arrayOf("MED-AL")
        val t08Models = arrayOf("T08")
        val p10PlusModels = arrayOf("VKY")
        val oppoA59Models = arrayOf("OPPO A59")
        val p8Models = arrayOf("GRA-CL", "GRA-L09", "GRA-TL", "GRA-UL")
        val p20Models = arrayOf("EML-")
        val p20ProModels = arrayOf("CLT-")
        val p20LiteModels = arrayOf("ANE-")
        val p30Models = arrayOf("ELE-AL00", "ELE-L04", "ELE-L09", "ELE-L14", "ELE-L29", "ELE-L39", "ELE-L49", "ELE-TL00", "ELE-L09")
        val p30ProModels = arrayOf("VOG-AL00", "VOG-L04", "VOG-L09", "VOG-L14", "VOG-L29", "VOG-L39", "VOG-L49", "VOG-TL00", "VOG-L09", "VOG-")
        val p30LiteModels = arrayOf("MAR-")
        val p40Models = arrayOf("ANA-AN00", "ANA-TN00", "ANA-NX9", "ANA-LX4")
        val p40ProModels = arrayOf("ELS-NX9", "ELS-N04", "ELS-AN00", "ELS-TN00", "ELS-AN10")
        val oppoR11 = arrayOf("OPPO R11")
        val oppoR11s = arrayOf("OPPO R11s", "OPPO CPH1719")
        val oppoA5r = arrayOf("OPPO PACM00", "OPPO PACT00", "OPPO CPH1835", "OPPO CPH1833")
        val oppoR17 = arrayOf("OPPO PBEM00")
        val g6 = arrayOf("LG-H87", "LG-AS993", "LG-LS993", "LGM-G6", "LGUS997", "VS988")
        val miPlayModels = arrayOf("MI PLAY")
        val miA1Models = arrayOf("Mi A1")
        val miA2Models = arrayOf("Mi A2", "Redmi 6X")
        val miA3Models = arrayOf("Mi A3")
        val mi6XModels = arrayOf("MI 6X")
        val mi8Models = arrayOf("MI 8")
        val mi8udModels = arrayOf("MI 8 UD")
        val mi8seModels = arrayOf("MI 8 SE")
        val miMix2Models = arrayOf("MIX 2")
        val miMix2sModels = arrayOf("MIX 2S")
        val miMix3Models = arrayOf("MIX 3")
        val miNoteLTEModels = arrayOf("MI NOTE LTE")
        val miNoteProModels = arrayOf("MI NOTE Pro")
        val miNote2Models = arrayOf("Mi Note 2")
        val miNote3Models = arrayOf("Mi Note 3")
        val miNote10Models = arrayOf("Mi Note 10")
        val meizuPro6Models = arrayOf("Meizu PRO 6")
        val lgQ6Models = arrayOf("LG-M700", "LG-M703", "LG-US700", "LGM-X600")
        val lgV30Plus = arrayOf("LG-H93", "LG-LS998", "LG-US998", "LGM-V300", "VS996", "L-01K", "LGV35")
        val lgK10Models = arrayOf("LG-M250", "LG-M257PR")
        val sonyXPModels = arrayOf("F8132")
        val sonyT3Models = arrayOf("Sony D5102")
        val zteBA910Models = arrayOf("ZTE BA910")
        val pocoF1Models = arrayOf("POCOPHONE F1")
        val pocoF2Proels = arrayOf("POCO F2 Pro")
        val pocoF3Models = arrayOf("M2012K11AG")
        val pocoX3NFCModels = arrayOf("M2007J20CG")
        val meizuM6SModels = arrayOf("Meizu M6s")
        val blackBerryDTE50Models = arrayOf("blackberry STH100-2")
        val nokia6Models = arrayOf("Nokia TA-1000", "Nokia TA-1003", "Nokia TA-1054", "Nokia TA-1021", "Nokia TA-1025", "Nokia TA-1033", "Nokia TA-1039")
        val nokia7Models = arrayOf("Nokia 7.1", "Nokia TA-1100", "Nokia TA-1097", "Nokia TA-1085", "Nokia TA-1095", "Nokia TA-1096")
        val nokia8Models = arrayOf("Nokia TA-1052", "Nokia TA-1012", "Nokia TA-1004", "Nokia 8")
        val nokia81Models = arrayOf("Nokia 8.1", "TA-1119", "TA-1099", "TA-1113", "TA-1115", "TA-1131", "TA-1121", "TA-1128")
        val nokia9Models = arrayOf("Nokia 9")
        val mega2Models = arrayOf("SM-G750")
        val s5Models = arrayOf("SM-G900")
        val s6Models = arrayOf("SM-G920", "SC-05G")
        val s6edgeModels = arrayOf("SM-G925", "SC-04G")
        val s6edgeplusModels = arrayOf("SM-G928")
        val s7Models = arrayOf("SM-G930")
        val s7edgeModels = arrayOf("SM-G935", "SCV33", "SC-02H")
        val s8Models = arrayOf("SM-G950", "SC-02J", "SCV36")
        val s8plusModels = arrayOf("SM-G955")
        val s9plusModels = arrayOf("SM-G965", "SCV39", "SC-03K")
        val s9Models = arrayOf("SM-G960", "SCV38", "SC-02K")
        val s10Models = arrayOf("SM-G973F", "SM-G973U", "SM-G973W", "SM-G973U1", "SM-G9730", "SM-G973N", "SM-G973X", "SCV41")
        val s10eModels = arrayOf("SM-G970F", "SM-G970DS")
        val s10plusModels = arrayOf("SM-G975F", "SM-G975U", "SM-G975W", "SM-G975U1", "SM-G9750", "SM-G975N", "SM-G975X")
        val s105gModels = arrayOf("SM-G977U", "SM-G977N", "SM-G977B", "SM-G9770")
        val s21ultraModels = arrayOf("SM-G998", "SC-52B")
        val noteEdgeModels = arrayOf("SM-N915")
        val note3Models = arrayOf("SM-N9005", "SM-N9000", "SC-01F")
        val note3NeoModels = arrayOf("SM-N750")
        val note4Models = arrayOf("SM-N910", "SC-L24", "SC-01G")
        val note5Models = arrayOf("SM-N920")
        val note8Models = arrayOf("SM-N950")
        val note9Models = arrayOf("SM-N960")
        val note10plusModels = arrayOf("SM-N975", "SM-N971", "SM-N970")
        val note20Models = arrayOf("SM-N980F", "SM-N9810", "SM-N981N", "SM-N981U", "SM-N981U1", "SM-N981W", "SM-N981B")
        val note20ultra = arrayOf(
            "SM-N985F", "SM-N986B", "SM-N986U", "SM-N986U1", "SM-N986W", "SM-N9860", "SM-N986N", "SC-53A",
            "SCG06"
        )
        val a5Models = arrayOf("SM-A500")
        val a52016Models = arrayOf("SM-A510")
        val a7Models = arrayOf("SM-A700")
        val a7es2018Models = arrayOf("SM-A750")
        val a8Models = arrayOf("SM-A8000", "SM-A8000F", "SM-A800I")
        val a8starModels = arrayOf("SM-G885")
        val a9Models = arrayOf("SM-A9000")
        val a8plus2018Models = arrayOf("SM-A730F", "SM-A730X")
        val a02Models = arrayOf("SM-A022F", "SM-A022M", "SM-A022G")
        val a10Models = arrayOf("SM-A105G", "SM-A105DS")
        val a12Models = arrayOf(
            "SM-A125F", "SM-A125M", "SM-A125N", "SM-A127F", "SM-A127M", "SM-A125U", "SM-A125U1",
            "SM-A125W", "SM-S127DL"
        )
        val a20Models = arrayOf("SM-A205GN")
        val a22Models = arrayOf("SM-A226B", "SM-A226BR", "SC-56B")
        val a30Models = arrayOf("SM-A305F", "SM-A305FN", "SM-A305G", "SM-A305GT", "SM-A305N", "SM-A305YN", "Galaxy A30")
        val a40sModels = arrayOf("SM-A3050", "SM-A3051", "SM-A3058", "Galaxy A40s")
        val a50Models = arrayOf(
            "SM-A505F", "SM-A505FM", "SM-A505FN", "SM-A505G", "SM-A505GN", "SM-A505GT", "SM-A505N",
            "SM-A505U", "SM-A505U1", "SM-A505W", "SM-A505YN", "SM-S506DL"
        )
        val a50sModels = arrayOf("SM-A507")
        val a51Models = arrayOf("SM-A515F", "SM-A515U", "SM-A515U1", "SM-A515W", "SM-S515DL")
        val a525gModels = arrayOf("SM-A5260", "SM-A526B", "SM-A526N", "SM-A526U", "SM-A526U1", "SM-A526W")
        val a60Models = arrayOf("SM-A606")
        val a70Models = arrayOf("SM-A705")
        val a71Models = arrayOf("SM-A715F", "SM-A715W")
        val a80Models = arrayOf("SM-A805")
        val a90Models = arrayOf("SM-A9080", "SM-A908B", "SM-A908N")
        val m30sModels = arrayOf("SM-M307")
        val s21feModels = arrayOf("SM-G9900")
        val c5pro = arrayOf("SM-C5010", "SM-C5018")
        val c7Models = arrayOf("c7000")
        val c8Models = arrayOf("SM-C7100")
        val c9proModels = arrayOf("SM-C9000")
        val j5Models = arrayOf("SM-J500")
        val j7Models = arrayOf("SM-J700")
        val j7PrimeModels = arrayOf("SM-J727T", "SM-G610")
        val zfold2Models = arrayOf("SM-F9160")
        val blacksharkModels = arrayOf("AWM-A0", "SKR-A0", "SKR-H0")
        val honor8XMaxModels = arrayOf("ARE-")
        val honor9Models = arrayOf("STF-L09")
        val honorPlayModels = arrayOf("COR-")
        val wp6Models = arrayOf("WP6")
        val cubotP20Models = arrayOf("CUBOT_P20")
        val mate10proModels = arrayOf("BLA-L29")
        val huaweiy7prop2019 = arrayOf("DUB-LX2")
        val huaweiy9prime2019 = arrayOf("STK-L22")
        val huaweiy92019 = arrayOf("JKM-")
        val lgK8Models = arrayOf("LG-K350")
        val j4PlusModels = arrayOf("SM-J415GN")
        val blackviewS8Models = arrayOf("Blackview S8")
        val mate30ProModels = arrayOf("LIO-")
        val hisenseKingKong4Models = arrayOf("HLTE213T")
        val infinixZero5ProModels = arrayOf("Infinix X603")
        val smartisanR1Models = arrayOf("SMARTISAN DE106")
        val essentialPh1Models = arrayOf("PH-1")
        val pixel3Models = arrayOf("Pixel 3")
        val honor200ProModels = arrayOf("ELP-NX9", "ELP-AN00")
        val vivoX100Models = arrayOf("V2309A", "V2308")

        // The keys are the profile keys that callers pass to matchDevice. A fragment in one list
        // can also be a substring of a longer name in another list, such as the entry under "mi_9"
        // inside the one under "mi_9SE". In contains mode, the order in which callers test the
        // keys therefore decides which profile wins.
        val allModels = mapOf(
            "pixel3" to pixel3Models,
            "huawei_y7_pro_2019" to huaweiy7prop2019,
            "huawei_y9_prime_2019" to huaweiy9prime2019,
            "huawei_y9_2019" to huaweiy92019,
            "mi_8" to mi8Models,
            "mate10_pro" to mate10proModels,
            "cubot_p20" to cubotP20Models,
            "mi_mix_2" to miMix2Models,
            "s4" to s4Models,
            "s3" to s3Models,
            "s2" to s2Models,
            "s5" to s5Models,
            "s6" to s6Models,
            "samsung_s10" to s10Models,
            "samsung_s10e" to s10eModels,
            "samsung_s10_plus" to s10plusModels,
            "samsung_s10_5g" to s105gModels,
            "samsung_s21_ultra_5g" to s21ultraModels,
            "note" to noteModels,
            "note2" to note2Models,
            "samsung_note10_plus" to note10plusModels,
            "samsung_note20_ultra" to note20ultra,
            "samsung_note20" to note20Models,
            "samsung_a02" to a02Models,
            "samsung_a10" to a10Models,
            "samsung_a12" to a12Models,
            "samsung_a20" to a20Models,
            "samsung_a22" to a22Models,
            "samsung_a30" to a30Models,
            "samsung_a40s" to a40sModels,
            "samsung_a50" to a50Models,
            "samsung_a50s" to a50sModels,
            "samsung_a51" to a51Models,
            "samsung_a52_5g" to a525gModels,
            "samsung_a60" to a60Models,
            "samsung_a70" to a70Models,
            "samsung_a71" to a71Models,
            "samsung_a80" to a80Models,
            "samsung_a90" to a90Models,
            "samsung_m30s" to m30sModels,
            "samsung_s21_fe" to s21feModels,
            "samsung_z_fold2" to zfold2Models,
            "sony_xp" to sonyXPModels,
            "sony_t3" to sonyT3Models,
            "lg_k430" to lgk430,
            "nexus" to nexusModels,
            "mi_1s" to mi1sModels,
            "mi_3" to mi3Models,
            "z1" to z1Models,
            "nexus5" to nexus5Models,
            "tx" to txModels,
            "mi_4" to mi4Models,
            "mi_5c" to mi5cModels,
            "mi_5" to mi5Models,
            "mi_6" to mi6Models,
            "mi_max" to miMaxModels,
            "mi_max3" to miMax3Models,
            "huawei_nova2s" to nova2SModels,
            "huawei_nova3" to nova3Models,
            "huawei_nova3i" to nova3iModels,
            "huawei_nova4" to nova4Models,
            "huawei_nova5T" to nova5TModels,
            "huawei_nova5_pro" to nova5ProModels,
            "huawei_nova" to novaModels,
            "huawei_nova6" to nova6Models,
            "huawei_nova7" to nova7Models,
            "huawei_nova7_se" to nova7SeModels,
            "huawei_nova7i" to nova7iModels,
            "huawei_enjoy_10e" to enjoy10Models,
            "z10" to z10Models,
            "note3" to note3Models,
            "g3" to lgD855Models,
            "s6edge" to s6edgeModels,
            "a8" to a8Models,
            "lg_g2_mini" to lgG2MiniModels,
            "y625" to lgLTE625Models,
            "note4" to note4Models,
            "note5" to note5Models,
            "zenfone2" to zenfone2Models,
            "zenfone4" to zenfone4Models,
            "zenfone4pro" to zenfone4ProModels,
            "zenfone_max_pro_m1" to zenfoneMaxPro,
            "rog_phone" to rogPhone,
            "v10" to v10Models,
            "mi_4i" to mi4iModels,
            "a7" to a7Models,
            "a7_2018" to a7es2018Models,
            "a8_star" to a8starModels,
            "a9" to a9Models,
            "z3plus" to z3PlusModels,
            "s6edge_plus" to s6edgeplusModels,
            "z5" to z5Models,
            "g4" to g4Models,
            "one_e8" to oneE8Models,
            "le1" to le1Models,
            "g_pro2" to gPro2Models,
            "note_edge" to noteEdgeModels,
            "mate8" to mate8,
            "nexus5X" to nexus5105Models,
            "g_pro" to gProModels,
            "s7" to s7Models,
            "a5_2016" to a52016Models,
            "s7edge" to s7edgeModels,
            "m2_note" to m2noteModels,
            "desire_816" to desire816Models,
            "e9pw" to e9pwModels,
            "mega" to gtI920Models,
            "k50_t5" to k50t5Models,
            "le2" to le2Models,
            "r7s" to r7sModels,
            "le_max" to leMaxModels,
            "moto_razr_xt910" to razrKTD910Models,
            "moto_x" to motoXModels,
            "moto_x_style" to motoXStyleModels,
            "moto_g6_plus" to motoG6Plus,
            "le2_max" to le2MaxModels,
            "le1s" to le1sModels,
            "htc_butterfly_3" to htcButterfly,
            "redmi_note" to redmiNoteModels,
            "redmi_note2" to redmiNote2Models,
            "redmi_note3" to redmiNote3Models,
            "redmi_note4" to redmiNote4Models,
            "redmi_note5" to redmiNote5Models,
            "redmi_note6_pro" to redmiNote6ProModels,
            "redmi_note7" to redmiNote7Models,
            "redmi_note7_pro" to redmiNote7ProModels,
            "redmi_note8_pro" to redmiNote8ProModels,
            "redmi_note8T" to redmiNote8TModels,
            "redmi_note9_pro" to redmiNote9ProModels,
            "redmi_4X" to redmi4XModels,
            "redmi_5_plus" to redmi5PlusModels,
            "redmi_6" to redmi6Models,
            "redmi_6_pro" to redmi6Pro,
            "redmi_7a" to redmi7aModels,
            "redmi_k20" to redmiK20Models,
            "redmi_k30" to redmiK30Models,
            "j5" to j5Models,
            "mi_note_pro" to miNoteProModels,
            "m3_note" to m3NoteModels,
            "c7" to c7Models,
            "c5" to c5Models,
            "zenfone_zoom" to zenfoneMax2Models,
            "desire_820" to desire820Models,
            "lenovo_z5" to lenovoZ5Models,
            "lenovo_k5_play" to lenovoK5PlayModels,
            "vibe_p1" to vibeP1Models,
            "vibe_k5" to vibeK5Models,
            "oppo_a9" to oppoA9Models,
            "oppo_a11" to oppoA11Models,
            "oppo_a17" to oppoA17Models,
            "oppo_a58" to oppoA58Models,
            "oppo_r9p" to oppoR9PModels,
            "oppo_a77" to oppoA77Models,
            "oppo_r15" to oppoA5r,
            "oppo_r17" to oppoR17,
            "oppo_realme_X" to oppoRealMe,
            "oppo_realme_5i" to oppoRealMe5i,
            "oppo_realme_5_pro" to oppoRealMe5Pro,
            "oppo_realme_6_pro" to oppoRealMe6Pro,
            "oppo_realme_v5_5g" to oppoRealMeX7,
            "oppo_realme_x50_5g" to oppoRealMeX50,
            "oppo_realme_narzo_30_5g" to oppoRealMeNarzo,
            "j7" to j7Models,
            "a5" to a5Models,
            "mega2" to mega2Models,
            "note3_neo" to note3NeoModels,
            "g7_plus" to g7plusModels,
            "k50a40" to k50a40Models,
            "zenfone5" to zenfone5Models,
            "desire_728" to desire728Models,
            "g5" to g5Models,
            "mate9" to mate9,
            "mate10" to mate10Models,
            "c9pro" to c9proModels,
            "desire_826" to desire826Models,
            "p9_plus" to p9plusModels,
            "p9" to p9Models,
            "p20" to p20Models,
            "p20_pro" to p20ProModels,
            "p20_lite" to p20LiteModels,
            "meizu_16th" to meizu16thModels,
            "meizu_m5" to meizuM5Models,
            "meizu_m6_note" to meizuM6NoteModels,
            "oneplus1" to oneplus1Models,
            "oneplus_3" to oneplus3Models,
            "oneplus_3t" to oneplus3tModels,
            "oneplus_5" to oneplus5Models,
            "oneplus_6" to oneplus6Models,
            "oneplus_7pro" to oneplus7proModels,
            "oneplus_8" to oneplus8Models,
            "oneplus_8pro" to oneplus8proModels,
            "oneplus_9_5g" to oneplus95gModels,
            "vivo_iqoo_neo" to vivoIQOONeoModels,
            "vivo_x6_plus_d" to vivoX6PLUSDModels,
            "vivo_x7" to vivoX7Models,
            "vivo_x20" to vivoX20Models,
            "vivo_x21" to vivoX21Models,
            "vivo_x23" to vivoX23Models,
            "vivo_x27_cpu675" to vivoX27CPU675Models,
            "vivo_x27_cpu710" to vivoX27CPU710Models,
            "vivo_nex_s_dual" to vivoNexSDualModels,
            "vivo_nex" to vivoNexModels,
            "vivo_y71a" to vivoY71AModels,
            "vivo_v9" to vivoV9Models,
            "vivo_v11" to vivoV11Models,
            "vivo_v15_pro" to vivoV15ProModels,
            "vivo_z3i" to vivoZ3iModels,
            "vivo_z6" to vivoZ6Models,
            "honor_v8" to honorV8Models,
            "honor_v9_play" to honorV9PlayModels,
            "honor_v10" to honorV10Models,
            "honor_v20" to honorV20Models,
            "honor_8X" to honorV8XModels,
            "honor_note8" to honorNote8Models,
            "honor_note10" to honorNote10Models,
            "honor_10" to honor10Models,
            "honor_10_lite" to honor20LiteModels,
            "honor_20s" to honor20SModels,
            "c7_pro" to c7ProModels,
            "s8" to s8Models,
            "s8_plus" to s8plusModels,
            "t08" to t08Models,
            "v20" to v20Models,
            "mi_a1" to miA1Models,
            "mi_a2" to miA2Models,
            "mi_a3" to miA3Models,
            "note8" to note8Models,
            "note9" to note9Models,
            "p10_plus" to p10PlusModels,
            "mi_note_lte" to miNoteLTEModels,
            "oppo_a59" to oppoA59Models,
            "p8" to p8Models,
            "oppo_r11" to oppoR11,
            "oppo_r11s" to oppoR11s,
            "g6" to g6,
            "mi_note2" to miNote2Models,
            "meizu_pro6" to meizuPro6Models,
            "a8_plus_2018" to a8plus2018Models,
            "c5_pro" to c5pro,
            "q6_plus" to lgQ6Models,
            "j7_prime" to j7PrimeModels,
            "lg_v30_plus" to lgV30Plus,
            "mi_mix_2s" to miMix2sModels,
            "mi_mix_3" to miMix3Models,
            "lg_k10_2017" to lgK10Models,
            "c8" to c8Models,
            "s9_plus" to s9plusModels,
            "s9" to s9Models,
            "zte_ba910" to zteBA910Models,
            "mi_max2" to miMax2Models,
            "mi_note3" to miNote3Models,
            "mi_note10" to miNote10Models,
            "pocophone_f1" to pocoF1Models,
            "pocophone_f2_pro" to pocoF2Proels,
            "poco_x3_nfc" to pocoX3NFCModels,
            "poco_f3" to pocoF3Models,
            "mi_8_ud" to mi8udModels,
            "mi_8_se" to mi8seModels,
            "mi_5s_plus" to mi5sPlusModels,
            "meizu_m6s" to meizuM6SModels,
            "mi_6X" to mi6XModels,
            "black_berry_dte50" to blackBerryDTE50Models,
            "mi_play" to miPlayModels,
            "mate20_x" to mate20XModels,
            "mate20_lite" to mate20LiteModels,
            "mate20_pro" to mate20ProModels,
            "mi_9T" to mi9tModels,
            "mi_9T_pro" to mi9tProModels,
            "mi_9pro_5g" to mi9ProModels,
            "mi_9SE" to mi9seModels,
            "mi_9" to mi9Models,
            "mi_10pro" to mi10proModels,
            "mi_10lite" to mi10liteModels,
            "nokia6" to nokia6Models,
            "nokia7_1" to nokia7Models,
            "nokia8" to nokia8Models,
            "nokia8_1" to nokia81Models,
            "nokia9" to nokia9Models,
            "honor_8X_max" to honor8XMaxModels,
            "honor_9" to honor9Models,
            "honor_play" to honorPlayModels,
            "p30" to p30Models,
            "p30_pro" to p30ProModels,
            "p30_lite" to p30LiteModels,
            "p40" to p40Models,
            "p40_pro" to p40ProModels,
            "lg_k8" to lgK8Models,
            "j4_plus" to j4PlusModels,
            "blackview_s8" to blackviewS8Models,
            "mate30_pro" to mate30ProModels,
            "blackshark" to blacksharkModels,
            "hisense_kingkong_4" to hisenseKingKong4Models,
            "infinix_zero_5_pro" to infinixZero5ProModels,
            "smartisan_r1" to smartisanR1Models,
            "essential_ph1" to essentialPh1Models,
            "wp6" to wp6Models,
            "honor_200_pro" to honor200ProModels,
            "vivo_x100" to vivoX100Models
        )
        modelTable.putAll(allModels)
    }

    // With prefixMatch the device model must start with a listed name, otherwise contain it
    fun matchDevice(deviceModel: String, prefKey: String, prefixMatch: Boolean = false): Boolean {
        // An unknown key gives an empty array and false. Both strings are lowercased with the
        // default locale, so case never matters. On the first hit, key and models are overwritten
        // and the loop stops; a miss leaves them unchanged, so after several calls they reflect
        // the last successful one. For example, device "ABC-L29" matches entry "abc-" in both
        // modes, while "X ABC-L29" matches only in contains mode.
        val models = modelTable.get(prefKey) ?: arrayOf()
        if (!prefixMatch) {
            for (element in models) {
                val modelName = element
                val deviceName = deviceModel
                val lowercase = deviceName.lowercase(Locale.getDefault())
                val lowercase2 = modelName.lowercase(Locale.getDefault())
                if (lowercase.contains(lowercase2)) {
                    this.key = prefKey
                    this.models = models
                    return true
                }
            }
        } else {
            for (element in models) {
                val modelName = element
                val deviceName = deviceModel
                val lowercase = deviceName.lowercase(Locale.getDefault())
                val lowercase2 = modelName.lowercase(Locale.getDefault())
                if (lowercase.startsWith(lowercase2, false)) {
                    this.key = prefKey
                    this.models = models
                    return true
                }
            }
        }
        return false
    }

    /** The name ResolutionPreferenceLoader calls resolvedCameraId by. */
    fun selectedCameraId(): String? = resolvedCameraId()

    /**
     * A pref value other than "Default" is returned as stored. Otherwise the profile's camera id
     * is returned, possibly null.
     */
    fun resolvedCameraId(): String? {
        return if (cameraId == "Default") {
            profileCameraId
        } else {
            cameraId
        }
    }

    /**
     * Info-only mode gives brand10. Otherwise, with sytetix_override_center_y on, it gives the
     * stored centre (30 gives 0.3). Failing both it gives defaultZoom, which is 0.125 until
     * updateDefaultZoom changes it. posOffsetX takes no part here.
     */
    fun posX(): Float {
        val posX = if (isInfoOnlyMode()) {
            brand10
        } else {
            if (overrideCenter) {
                centerY
            } else {
                defaultZoom
            }
        }
        return posX
    }

    /**
     * In this class mode3 and fallback are set only here and always together, each to its parser's
     * INSTANCE.
     */
    fun updateMode3() {
        mode3 = ExposureTimeParser.INSTANCE
        fallback = IsoParser.INSTANCE
    }

    /**
     * Gives 0 in info-only mode and otherwise posOffsetY2, which this class never writes, so it
     * stays 0 unless code outside sets it. The posOffsetY field written by updatePosOffsetY plays
     * no part here.
     */
    fun posY(): Float {
        return if (isInfoOnlyMode()) {
            0f
        } else {
            posOffsetY2
        }
    }

    /**
     * A null vendor passes the cast as null. A value that is not a Function1 makes the cast throw
     * ClassCastException.
     */
    fun cameraIdSelector(): Function1<*, *>? {
        return vendor as Function1<*, *>?
    }

    /**
     * infoFlag follows preference changes, while isOverrideDevice is fixed at construction. On an
     * override device the result is true whatever the preference says.
     */
    fun isInfoOnlyMode(): Boolean {
        return infoFlag || isOverrideDevice
    }

    /**
     * Follows "sytetix_simulate_not_calibrated" live, through the listener.
     */
    fun isNotCalibrated(): Boolean {
        return notCalibrated
    }

    fun isSmartUpdateEnabled(): Boolean {
        return smartUpdate
    }

    fun updateExpOn() {
        expOn = true
    }

    /**
     * Replaces the 0.125 that posX returns when neither info-only mode nor centre override
     * applies; setOffset routes here.
     */
    fun updateDefaultZoom(value: Float) {
        defaultZoom = value
    }

    fun updateNoise() {
        noise = true
    }

    /**
     * Init fills defaultFocus only while it is still null, so a "macro" set during the profile
     * survives, and isContinuousFocus then returns false.
     */
    fun updateDefaultFocus() {
        defaultFocus = "macro"
    }

    fun updateExpTime() {
        expTime = 700
    }

    fun isScreenDetectorMode(): Boolean {
        return screenDetectorMode
    }

    /**
     * Barcode mode: with sytetix_skip_detection the processor skips the mark detection, so a scan
     * only reads codes. ScanResultHandler then beeps for each new code and keeps it as the hint.
     */
    fun isBarcodeMode(): Boolean {
        return skip
    }

    /** Set to play the scan ding without the vibration. */
    @JvmField var silent = false

    /**
     * In info-only mode a mark without a threshold is no error, so the scan resumes without the
     * not-supported dialog.
     */
    fun acceptsNoThreshold(): Boolean {
        return isInfoOnlyMode()
    }

    /**
     * An override device never takes a still into the capture reader (Camera2Session marks a
     * pending capture instead and reads the preview), so its session can leave that reader out.
     */
    fun isSingleSurface(): Boolean {
        return isOverrideDevice
    }

    /**
     * The device's parameters go into the first preview request once the server has confirmed
     * this device's camera settings (ready).
     */
    fun shouldApplyParameters(): Boolean {
        return ready
    }

    // The names DeviceProfileApplier writes a device profile through. Each one sets the member
    // that this class and the camera sessions read back under their own names.

    fun setProfile(value: String) = updateKey(value)

    /** Camera2 on or off for this device: cam2Enabled, used while the cam2 pref is "Default". */
    fun setEnabled(value: Boolean?) = updateCam2Enabled(value)

    /**
     * Writes profileFocusMode, not defaultFocus; the copy into defaultFocus happens at the end of
     * init.
     */
    fun setFocusMode(value: String) = updateAuto1(value)

    /**
     * Writes whiteBalanceMode through updateAuto2.
     */
    fun setWhiteBalance(value: String) = updateAuto2(value)

    /**
     * Becomes torchMode. torchState returns it only while the torch preference is "Default" and
     * neither isOverrideDevice nor excaliburSupported holds.
     */
    fun setFlashMode(value: String) = updateTorchMode(value)

    /** Camera id used while the camera id pref is "Default" (resolvedCameraId). */

    fun setResolution(value: Resolution?) = updateCrop11(value)

    fun setPreviewResolution(value: Resolution?) = updatePreview(value)

    fun setCropRegion(value: Rect?) = updateCrop(value)

    /** The position returned by posX outside info-only and centre override. */
    fun setOffset(value: Float) = updateDefaultZoom(value)

    /** Optimal mark size, with max (X) and min (Y) as ratios of it. */
    fun setIsoValue(value: Int) = updateOptV(value)

    /**
     * Writes maxV, replacing any maximum ratio parsed from the marksize property, because the
     * profile runs after that parse.
     */
    fun setScaleX(value: Float) = updateMaxV(value)

    /**
     * Writes minV in the same way, replacing the parsed minimum ratio.
     */
    fun setScaleY(value: Float) = updateMinV(value)

    /**
     * Writes zoomF, a public field that this class does not read itself.
     */
    fun setZoomRatio(value: Float) = updateZoomF(value)

    /** Camera1 sharpness (centerX). */
    fun setExposureComp(value: Int) = updateCenterX(value)

    /**
     * Writes centerY10, not cameraId or profileCameraId; the camera id used by resolvedCameraId
     * comes only through updateProfileCameraId.
     */
    fun setCameraId(value: Int) = updateCenterY10(value)

    /** Zero shutter lag on Camera1 (ready10). */
    fun setCaptureEnabled(value: Boolean) = updateReady(value)

    /** Dual-sensor capture with sensorOffsets as the stream resolution (the "4K" entry). */
    fun setCropEnabled(value: Boolean) = updateFourK(value)

    /**
     * Writes unsupported, which appears as "unsupported" in the JSON summary.
     */
    fun setAutoFocus(value: Boolean) = updateUnsupported(value)

    /**
     * Stores hdrSceneMode, a public field that no other member of this class reads.
     */
    fun setHdr(value: Boolean) {
        hdrSceneMode = value
    }

    /**
     * If this is called during applyProfile, init clears its effect afterwards by setting noise
     * back to false.
     */
    fun enableNoiseReduction() = updateNoise()

    /**
     * sharpOn starts true, so this changes something only after a call to disableSharpen.
     */
    fun enableSharpen() = updateSharpOn()

    fun disableSharpen() {
        sharpOn = false
    }

    /**
     * Behaves like matchDevice with an explicit mode, so it has the same side effects on key and
     * models.
     */
    fun matchesModel(deviceName: String, key: String, prefixMatch: Boolean) = matchDevice(deviceName, key, prefixMatch)

    /**
     * Gives the same result as isZoomOn: the zoom preference when it is not "Default", otherwise
     * the profile macro flag.
     */
    fun isMacroMode() = isZoomOn()

    /** "sytetix_dont_zoom": the full, unzoomed view. */
    fun isWideMode() = dontZoom

    /** "On" for sytetix_enable_dont_bin: the full-resolution sensor output, which needs a crop. */
    fun isCropRequired() = dontBin == "On"

    companion object {
        /** matchDevice in contains mode, as DeviceProfileApplier calls it. */
        @JvmStatic
        fun matchesDevice(config: CameraConfig, deviceName: String, key: String): Boolean {
            // Always uses contains mode, which is the default for prefixMatch.
            return config.matchDevice(deviceName, key)
        }

        @JvmStatic
        fun parseResolution(value: String): Resolution {
            // Splits on a lowercase "x" only. "640x480" gives 640 by 480; "640X480" yields a
            // single part and an IndexOutOfBoundsException; "640x480x2" ignores the third part;
            // and non-digits or spaces make toInt throw NumberFormatException.
            val parts = value.split("x")
            return Resolution(parts[0].toInt(), parts[1].toInt())
        }

        @JvmStatic
        fun readFirstLine(path: String): String? {
            // Null when the file cannot be opened or read, and also when it is empty, because
            // readLine then returns null. Only the first line is ever read.
            var line: String? = null
            try {
                val reader = BufferedReader(FileReader(path))
                val first = reader.readLine()
                reader.close()
                line = first
            } catch (e: IOException) {
            }
            return line
        }
    }

    /** The scan session now running on this configuration; CameraScanner sets itself. */
    @JvmField var session: niska.sdk.internal.CameraScanner? = null

    /** Whether that session is paused: the scan screen then shows no alignment hints or focus values. */
    fun isPaused(): Boolean = session?.paused == true
}
