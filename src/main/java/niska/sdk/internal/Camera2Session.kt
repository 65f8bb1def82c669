/*
 * Drives one camera through the Camera2 API for the owning controller held in camera. setHandlers
 * chooses a camera id, reads its characteristics and output sizes, passes the size lists to that
 * controller and opens the device. The preview is a repeating request built by
 * createRequestBuilder plus applyParameters, and it is re-issued whenever a setting changes. A
 * still shot starts in setFlashEnabled. The static handleCaptureResult then pairs each
 * TotalCaptureResult with an image through pendingImages, a queue that onImageAvailable fills from
 * the image readers. Flags such as capturing, pendingCaptures and repeating are shared across
 * these callback paths.
 */
package niska.sdk.internal

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.DngCreator
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.MeteringRectangle
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.Image
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.renderscript.Allocation
import android.util.Log
import android.util.Size
import android.view.Surface

import java.util.Arrays
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.jvm.internal.Ref

import app.camera.ApiCompat2
import app.camera.CameraController
import app.camera.CameraDeviceCallback
import app.camera.CameraSessionCallback
import app.camera.CaptureCallbackListener
import app.camera.CaptureDumpTask
import app.camera.CaptureKeys
import app.camera.CaptureSessionCallback2
import app.camera.CaptureStateCallback
import app.camera.ChangeKind
import app.camera.DeferredTask
import app.camera.DisplayRegionTask2
import app.camera.ExposureMetering
import app.camera.FrameHolder
import app.camera.ImageDecodeTask
import app.camera.PreviewSizeConfig
import app.camera.RawImageHolder
import app.camera.RequestInfo
import app.camera.Resolution
import app.camera.YuvImageHolder
import androidx.core.content.ContextCompat
import callback.CameraCallback
import future.ImageFuture
import streams.CameraRecorder
import metadata.CaptureMetadata
import timeout.TimeoutTask

/**
 * Listens for both ImageReader images and Allocation buffers. onImageAvailable serves whichever
 * reader it is registered with and tells rawReader apart from the others only by identity.
 */
class Camera2Session(context: Context) : CameraController(context), ImageReader.OnImageAvailableListener, Allocation.OnBufferAvailableListener {
    val cameraTag = ""
    /**
     * Both target flags are constant true, so every repeating request built here writes to
     * previewSurface and photoSurface, and both surfaces must exist before the first one is built.
     */
    @JvmField
    val usePhotoTarget = true
    @JvmField
    val usePreviewTarget = true
    var stillCaptureTemplate = 2
    /**
     * Passed as-is to createCaptureRequest for every repeating request; 1 equals
     * CameraDevice.TEMPLATE_PREVIEW.
     */
    @JvmField
    var requestTemplate = 1
    /**
     * Copied from the camera setting in setHandlers. When it is false, applyParameters turns noise
     * reduction off, but a numeric denoise setting applied later in that method can still override
     * it.
     */
    var noiseReduction = true
    /**
     * Pairs capture results with images, and either side may arrive first. An image completes the
     * first unfinished future and removes it; if there is none, it pushes a finished future to the
     * head. A result takes the head if it is finished; otherwise it appends an unfinished future
     * to the tail.
     */
    @JvmField
    val pendingImages = LinkedList<ImageFuture>()
    @JvmField
    var active = true
    /**
     * Has a single worker, so JPEG decode tasks run one at a time in the order they were
     * submitted. release shuts it down.
     */
    @JvmField
    val executor: ExecutorService = Executors.newFixedThreadPool(1)
    /**
     * Only the first attachListener call after construction is deferred; the flag is then cleared
     * for good.
     */
    var skipFirstFrame = true
    /**
     * Started as soon as the object is built; both finalize and release quit it.
     */
    val cameraThread: HandlerThread = HandlerThread("frameThread").also { it.start() }

    init {
        Handler(cameraThread.looper)
    }

    /**
     * Overwritten from SENSOR_ORIENTATION in setHandlers. A value of 270 mirrors the metering
     * regions horizontally, and any value other than 90 mirrors the crop rectangle built in
     * onImageAvailable.
     */
    @JvmField
    var sensorOrientation = 90
    /**
     * Compared with "0" in release and applyParameters; any other id that reports no flash unit
     * triggers the ApiCompat2.setTorchOn call.
     */
    @JvmField
    var cameraId: String = "0"
    /**
     * One instance is shared by every repeating request and by the single autofocus-trigger
     * capture.
     */
    @JvmField
    val captureListener = CaptureStateCallback(this)
    /**
     * Integer.TYPE.javaClass evaluates to java.lang.Class, so this looks up the (String, Class)
     * constructor of CameraCharacteristics.Key, the one used to make keys that the public API does
     * not define.
     */
    val characteristicsKeyConstructor = CameraCharacteristics.Key::class.java.getConstructor(String::class.java, Integer.TYPE.javaClass)

    // Vendor keys below that are not kept are still constructed, in this order.
    init {
        CaptureKeys.keyConstructor.newInstance("samsung.android.control.pafMode", Integer.TYPE)
        CaptureKeys.keyConstructor.newInstance("samsung.android.control.meteringMode", Integer.TYPE)
    }

    /**
     * applyParameters sets this request key to 1, but only when Build.BRAND contains the matching
     * vendor string.
     */
    val samsungMeteringKey = (CaptureKeys.keyConstructor.newInstance("samsung.android.control.meteringMode", Integer.TYPE) as CaptureRequest.Key<Int>)

    init {
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.sensorHdrMode", java.lang.Byte.TYPE)
    }

    /**
     * applyParameters writes professionalModeKey and hwCamera2Key as 1 on every request, inside
     * one try block, so a failure on one skips the keys after it in that block.
     */
    val hwCamera2Key = (CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.hwCamera2Flag", java.lang.Byte.TYPE) as CaptureRequest.Key<Byte>)
    val professionalModeKey = (CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.professionalMode", java.lang.Byte.TYPE) as CaptureRequest.Key<Byte>)
    /**
     * Set to 1 only when the cameraKit setting is on and postProcessAllowed is true.
     */
    val imagePostProcessKey = (CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.imagePostProcessMode", java.lang.Byte.TYPE) as CaptureRequest.Key<Byte>)

    init {
        CaptureKeys.keyConstructor.newInstance("vivo.control.zoom_ratio", java.lang.Float.TYPE)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.hw-jpeg-filename", ByteArray::class.java)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.hw-image-denoise", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.hw-sharpness-enable", Int::class.javaObjectType)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.sharpnessValue", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.hw-jpeg-quality", Int::class.javaObjectType)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.hwAeRegions", IntArray::class.java)
    }

    /**
     * Set to 2 whenever the fourK setting is on; captureStreamResolutionKey then carries
     * sensorOffsets if those are present.
     */
    val dualSensorKey: CaptureRequest.Key<Byte> = (CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.dualSensorMode", java.lang.Byte.TYPE) as CaptureRequest.Key<Byte>)

    init {
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.manualFocusValue", Int::class.javaObjectType)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.colorEffectMode", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.colorEffectLevel", Int::class.javaObjectType)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.bestShotMode", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.burstSnapshotMode", java.lang.Byte.TYPE)
    }

    val captureStreamResolutionKey: CaptureRequest.Key<IntArray?> = (CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.captureStreamResolution", IntArray::class.java) as CaptureRequest.Key<IntArray?>)

    init {
        CaptureKeys.keyConstructor.newInstance("com.huawei.camera.size", Size::class.java)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.quadJpegSize", IntArray::class.java)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.zoomRatio", java.lang.Float.TYPE)
    }

    /**
     * applyParameters writes 3 to this key on every request.
     */
    val meteringModeKey: CaptureRequest.Key<Byte> = (CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.meteringMode", java.lang.Byte.TYPE) as CaptureRequest.Key<Byte>)

    init {
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.hw-image-denoise", java.lang.Byte.TYPE)
    }

    val samsungAfAvailableKey: CameraCharacteristics.Key<Boolean> = (CameraCharacteristics.Key::class.java.getConstructor(String::class.java, java.lang.Boolean.TYPE.javaClass).newInstance("samsung.android.control.pafAvailableMode", java.lang.Boolean.TYPE) as CameraCharacteristics.Key<Boolean>)
    /**
     * Read from each still result in handleCaptureResult. If the device does not report it, the !!
     * there throws, the catch swallows it, and no focus update is posted.
     */
    val focusLensPosKey: CaptureResult.Key<Int> = (CaptureResult.Key::class.java.getConstructor(String::class.java, Int::class.javaObjectType.javaClass).newInstance("samsung.android.lens.focusLensPos", Int::class.javaObjectType) as CaptureResult.Key<Int>)
    /**
     * Set to a one-byte array holding 1, only for the two setting keys checked in applyParameters,
     * and only when repeating is false.
     */
    val softlightKey: CaptureRequest.Key<ByteArray> = (CaptureRequest.Key::class.java.getConstructor(String::class.java, ByteArray::class.java.javaClass).newInstance("xiaomi.softlightMode.enabled", ByteArray::class.java) as CaptureRequest.Key<ByteArray>)

    init {
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.hw-sensor-resolution", IntArray::class.java)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.apiVersion", Integer.TYPE)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.colorMode", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.opticalZoomMode", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.quadraRemosaicHdMode", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.cameraSessionSceneMode", Integer.TYPE)
    }

    /**
     * Set to 0 together with the post-process keys.
     */
    val sceneModeKey: CaptureRequest.Key<Int> = (CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.cameraSceneMode", Integer.TYPE) as CaptureRequest.Key<Int>)

    init {
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.extSceneMode", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("org.codeaurora.qcamera3.dualcam_link_meta_data.enable", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("org.codeaurora.qcamera3.dualcam_link_meta_data.is_main", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("org.codeaurora.qcamera3.dualcam_link_meta_data.related_camera_id", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.aiUltraPhotoEnable", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.smartCaptureEnable", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.smartZoomEnable", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.hw_ois_enable", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.masterAIEnable", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.dualFlashMode", Int::class.javaObjectType)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.dualFlashIndex", Int::class.javaObjectType)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.hwCaptureTrigger", java.lang.Byte.TYPE)
        CaptureKeys.keyConstructor.newInstance("com.huawei.capture.metadata.hwCaptureBuild", java.lang.Byte.TYPE)
    }

    /**
     * Holds the largest value in LENS_INFO_AVAILABLE_APERTURES. It stays 0 when the list is
     * missing or empty, and 0 makes applyParameters leave LENS_APERTURE unset.
     */
    var aperture = 0F
    @JvmField
    var cameraManager: CameraManager? = null
    @JvmField
    var camera2: CameraDevice? = null
    @JvmField
    var captureSession: CameraCaptureSession? = null
    @JvmField
    var photoReader: ImageReader? = null
    /**
     * capture() does nothing while this is null.
     */
    @JvmField
    var previewSize: Resolution? = null
    @JvmField
    var previewSurface: Surface? = null
    @JvmField
    var rawReader: ImageReader? = null
    @JvmField
    var photoSurface: Surface? = null
    @JvmField
    var rawSurface: Surface? = null
    @JvmField
    var characteristics: CameraCharacteristics? = null
    /**
     * The sensor active array. Both crop-region computations in applyParameters centre on it and
     * skip the crop when it is null.
     */
    var activeArray: Rect? = null
    /**
     * Holds the TimeoutTask from the latest attachListener call; the same task is also posted for
     * 2800 ms later.
     */
    @JvmField
    var timeoutTask: TimeoutTask? = null
    /**
     * An offset in AE compensation steps. While it is null, applyRequest never changes exposure
     * and applyParameters sets no compensation. isAvailable and isRunning compare it with the ends
     * of the device's compensation range.
     */
    @JvmField
    var exposureCompensation2: Int? = null
    /**
     * applyRequest refuses every exposure change while this is above 0.3.
     */
    @JvmField
    var adjustmentBlockLevel = 0.0
    /**
     * Blocks a new still in setFlashEnabled until handleCaptureResult brings pendingCaptures back
     * to 0, or until a camera access or state error resets it.
     */
    @JvmField
    var capturing = false
    @JvmField
    var captureIndex = 0
    @JvmField
    var photoCallback: CaptureCallbackListener? = null
    /**
     * Passed to each JPEG decode task and to setIsoAndExposure with every still result.
     */
    @JvmField
    var zoomFactor = 0f
    @JvmField
    var postProcessAllowed = false
    /**
     * Set to 1 for each still and decremented once per result; capturing clears only when it
     * reaches exactly 0.
     */
    var pendingCaptures = 0
    /**
     * Incremented once for each still request that is built.
     */
    @JvmField
    var captureCount = 0
    /**
     * Toggled by pause and resume. applyParameters reads it to pick the flash mode: FLASH_MODE_OFF
     * when true, single or torch when false.
     */
    @JvmField
    var repeating = false
    @JvmField
    var recorder: CameraRecorder? = null
    /**
     * Set instead of taking a still when the setting isOverrideDevice is true; setFlashEnabled
     * then returns before any request is made.
     */
    @JvmField
    var pendingCapture = false
    /**
     * True when CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES contains 1. In that case
     * applyParameters turns LENS_OPTICAL_STABILIZATION_MODE on for every request.
     */
    var stabilizationSupported = false
    /**
     * True only when the controller's captureSize matches a YUV output size exactly,
     * high-resolution sizes included; it is decided only when raw capture is off.
     */
    @JvmField
    var yuvCaptureSizeSupported = false
    /**
     * Set in setHandlers: true when the raw setting is on and the device lists raw sizes.
     */
    @JvmField
    var rawCaptureEnabled = false

    /**
     * Starts a focus pass and reports through callback. Once released it does nothing. The first
     * call after construction only posts a DeferredTask holding the callback 200 ms later. With
     * continuous focus on, it reports success at once. Otherwise it installs a fresh repeating
     * request and then sends one extra capture that starts autofocus.
     */
    override fun attachListener(callback: CameraCallback) {
        if (released) return
        if (skipFirstFrame) {
            skipFirstFrame = false
            callbackHandler?.postDelayed(DeferredTask(1, this, callback), 200)
            return
        }
        if (camera?.setting?.isContinuousFocus() == true) {
            callback.onResult(this, true)
            return
        }
        val timeout = TimeoutTask(this, callback)
        timeoutTask = timeout
        // The timeout is posted before any request goes out, so it is queued even if a request
        // call below throws.
        callbackHandler?.postDelayed(DeferredTask(timeout, this), 2800)
        val builder = createRequestBuilder(requestTemplate)
        if (usePreviewTarget) builder.addTarget(previewSurface!!)
        if (usePhotoTarget) builder.addTarget(photoSurface!!)
        applyParameters(builder, false)
        val sess = captureSession
        val t3 = captureListener
        try {
            // The repeating request is installed without the trigger. AF_TRIGGER_START is added to
            // the same builder only afterwards and sent once, so the trigger is not repeated in
            // every preview frame.
            sess?.also { session -> session.setRepeatingRequest(builder.build(), t3, callbackHandler) }
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)
            captureSession?.also { session -> session.capture(builder.build(), t3, callbackHandler) }
        } catch (ex: java.lang.Exception) {
            // Any failure of either request completes the timeout task at once with false.
            timeout.complete(this, false)
        }
    }

    override fun getTag(): String {
        return cameraTag
    }

    override fun getLabel(): String {
        return cameraId
    }

    /**
     * Compares by value with the upper end of the AE compensation range. For a range of -12..12 it
     * is true only at 12. If both the range and exposureCompensation2 are null, the comparison is
     * null == null, which is true.
     */
    override fun isAvailable(): Boolean {
        val range = characteristics!!.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE)
        return exposureCompensation2 == range?.upper
    }

    /**
     * Same comparison as isAvailable, against the lower end of the range; for -12..12 it is true
     * only at -12.
     */
    override fun isRunning(): Boolean {
        val range = characteristics!!.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE)
        return exposureCompensation2 == range?.lower
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Quits the frame thread if the object is collected without release having run; quitSafely on
     * a thread that has already quit has no further effect.
     */
    protected fun finalize() {
        cameraThread.quitSafely()
    }

    /**
     * Sets released first, so attachListener and setFlashEnabled return early from then on. It
     * then stops the repeating request before closing the session, detaches both readers'
     * listeners and shuts down the executor. Decode tasks already submitted still run. The frame
     * thread is quit and the device is closed last.
     */
    override fun release() {
        released = true
        // On any camera other than "0" that reports no flash unit, hands cameraManager to
        // ApiCompat2.setTorchOn; failures are ignored.
        if (cameraId != "0") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    val available = characteristics?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                    if (available != true) {
                        cameraManager?.also { ApiCompat2.setTorchOn(it) }
                    }
                } catch (ex: java.lang.Exception) {}
            }
        }
        recorder?.also {
            it.cancel()
            recorder = null
        }
        val session = captureSession
        if (session != null) {
            try {
                // stopRepeating and close each have their own try, so close is still attempted
                // when stopRepeating throws.
                session.stopRepeating()
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            try {
                captureSession!!.close()
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            rawReader?.also { it.setOnImageAvailableListener(null, null) }
            photoReader?.also { it.setOnImageAvailableListener(null, null) }
        }
        executor.shutdown()
        cameraThread.quitSafely()
        camera2?.also {
            try {
                it.close()
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Acts only on the false-to-true change of repeating. The flag is set before applyParameters
     * runs, so the request re-issued here already carries FLASH_MODE_OFF. A second call while the
     * flag is true changes nothing.
     */
    override fun pause() {
        if (!repeating) {
            repeating = true
            val builder = createRequestBuilder(requestTemplate)
            applyParameters(builder, false)
            if (usePreviewTarget) builder.addTarget(previewSurface!!)
            if (usePhotoTarget) builder.addTarget(photoSurface!!)
            captureSession?.also { session -> session.setRepeatingRequest(builder.build(), captureListener, callbackHandler)}
        }
    }

    /**
     * The reverse of pause: on the true-to-false change it re-issues the repeating request, which
     * brings back FLASH_MODE_SINGLE or FLASH_MODE_TORCH. A call while the flag is already false
     * does nothing.
     */
    override fun resume() {
        if (repeating) {
            repeating = false
            val builder = createRequestBuilder(requestTemplate)
            applyParameters(builder, false)
            if (usePreviewTarget) builder.addTarget(previewSurface!!)
            if (usePhotoTarget) builder.addTarget(photoSurface!!)
            captureSession?.also { session -> session.setRepeatingRequest(builder.build(), captureListener, callbackHandler) }
        }
    }

    /**
     * Must run before any request is built. It stores both handlers, picks cameraId, fills
     * characteristics and the capability fields, hands the size lists to the controller and
     * finally opens the device. Device callbacks are delivered on handler, and
     * CameraDeviceCallback receives mainThreadHandler.
     */
    override fun setHandlers(handler: Handler, mainThreadHandler: Handler) {
        val ctx = this.context
        this.callbackHandler = handler
        this.cameraHandler = mainThreadHandler
        noiseReduction = camera!!.setting.noise
        // "camera" is the value of Context.CAMERA_SERVICE.
        val manager = ctx.getSystemService("camera") as CameraManager
        cameraManager = manager
        try {
            val cameraIdList = manager.cameraIdList
            characteristicsKeyConstructor.newInstance("com.xiaomi.cameraid.role.cameraIds", IntArray::class.java)
            val selector = camera?.setting?.cameraIdSelector() as ((CameraCharacteristics) -> Boolean)?
            var index: Int
            var physicalId: String? = null
            if (selector != null) {
                // indexOfFirst gives -1 when no camera passes the selector; index then falls back
                // to 0, the first id in the list.
                index = cameraIdList.indexOfFirst { id -> selector(cameraManager!!.getCameraCharacteristics(id)) }
                val found = index != -1
                if (!found) index = 0
                // Fall back to the physical cameras behind the first logical camera.
                if (!found && Build.VERSION.SDK_INT >= 28) {
                    // getPhysicalCameraIds exists from API 28. Only the physical cameras behind
                    // the first logical id are searched, and physicalId stays null when none of
                    // them match.
                    val physicalCameraIds = cameraManager!!.getCameraCharacteristics(cameraManager!!.cameraIdList[0]).physicalCameraIds
                    val physicalIndex = physicalCameraIds.indexOfFirst { id -> selector(cameraManager!!.getCameraCharacteristics(id)) }
                    if (physicalIndex != -1) physicalId = physicalCameraIds.elementAt(physicalIndex)
                }
            } else {
                index = 0
            }
            // A resolvedCameraId from the setting wins, then a matching physical id, then the list
            // entry. For example, with no logical match but physical id "3" matching, cameraId
            // becomes "3", unless the setting resolves an id of its own.
            cameraId = camera?.setting?.resolvedCameraId() ?: physicalId ?: cameraIdList[index]
            // Without camera permission (checkSelfPermission returns PERMISSION_GRANTED, which is
            // 0, when granted), it returns quietly. cameraId is already set by then, but
            // characteristics stays unset and the device is not opened.
            if (ContextCompat.checkSelfPermission(ctx, "android.permission.CAMERA") != 0) {
                return
            }
            val cameraCharacteristics = cameraManager!!.getCameraCharacteristics(cameraId)
            val stabilizationModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES)
            stabilizationSupported = stabilizationModes != null && stabilizationModes.contains(1)
            characteristics = cameraCharacteristics
            val map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
            cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION)
            try {
                val apertures = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)
                if (apertures != null) {
                    // maxOrNull returns null for an empty array, so !! throws; the surrounding
                    // catch then leaves aperture at 0.
                    aperture = apertures.maxOrNull()!!
                }
            } catch (e: java.lang.Exception) {}
            StreamConfigurationMap.isOutputSupportedFor(Allocation::class.java)
            val allocationSizes = map.getOutputSizes(Allocation::class.java)!!
            for (size in allocationSizes) {
                size.width
                size.height
            }
            val readerSizes = map.getOutputSizes(ImageReader::class.java)!!
            for (size in readerSizes) {
                size.width
                size.height
            }
            if (Build.VERSION.SDK_INT >= 23) {
                val sizes = map.getHighResolutionOutputSizes(ImageFormat.JPEG)
                if (sizes != null) {
                    for (size in sizes) {
                        size.width
                        size.height
                    }
                }
            }
            for (format in map.outputFormats!!) {
                val formatSizes = map.getOutputSizes(format)
                if (formatSizes != null) {
                    for (size in formatSizes) {
                        size.toString()
                    }
                }
            }
            try {
                map.toString()
            } catch (e: java.lang.Exception) {}
            val textureSizes = map.getOutputSizes(SurfaceTexture::class.java)!!
            for (size in textureSizes) {
                size.toString()
            }
            // 35 is ImageFormat.YUV_420_888. This list, before any high-resolution sizes are
            // added, is what previewSizes is built from.
            val yuvSizes = map.getOutputSizes(35)
            cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
            cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)!!.toInt()
            cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE).toString()
            val activeArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
            activeArray = activeArraySize
            val activeWidth = activeArraySize!!.width().toFloat()
            val activeRatio = activeWidth / cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)!!.width
            // activeRatio is the share of the pixel array width that is active, so this gives half
            // the active sensor width in millimetres. For a 6.4 mm sensor that is fully active,
            // with a 4.7 mm first focal length, the half width is 3.2 and the FOV is
            // 2·atan(3.2/4.7) ≈ 68.5 degrees.
            val halfSensorWidth = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)!!.width * activeRatio / 2.0
            // Horizontal field of view in degrees.
            val fieldOfView = (2 * Math.atan(halfSensorWidth / cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)!![0]) / Math.PI * 180.0).toFloat()
            // The ObjectRef holder itself, not the array, is what goes into PreviewSizeConfig; 256
            // is ImageFormat.JPEG.
            val jpegSizes = Ref.ObjectRef<Array<Size>?>()
            jpegSizes.element = map.getOutputSizes(256)
            var yuvOutputSizes = map.getOutputSizes(35)
            val rawSizes = Ref.ObjectRef<Array<Size>?>()
            // 32 is ImageFormat.RAW_SENSOR; the result can be null on devices that list no raw
            // output.
            rawSizes.element = map.getOutputSizes(32)
            if (Build.VERSION.SDK_INT >= 23) {
                val extraJpeg = map.getHighResolutionOutputSizes(ImageFormat.JPEG)
                if (extraJpeg != null) {
                    // High-resolution JPEG sizes are appended after the standard ones, so the
                    // standard sizes keep their positions in the list.
                    val combined = jpegSizes.element!! + extraJpeg
                    jpegSizes.element = combined
                    for (size in combined) {
                        size.width
                        size.height
                    }
                }
                val extraYuv = map.getHighResolutionOutputSizes(ImageFormat.YUV_420_888)
                // High-resolution YUV sizes are added only when the standard YUV list exists. They
                // affect the captureSize check below, but not previewSizes, which uses yuvSizes.
                if (extraYuv != null && yuvOutputSizes != null) {
                    yuvOutputSizes = yuvOutputSizes + extraYuv
                    for (size in extraYuv) {
                        size.width
                        size.height
                    }
                }
                // Extra raw sizes come from ApiCompat2 and are appended only when the device
                // already lists standard raw sizes.
                val extraRaw = ApiCompat2.getHighResolutionSizes(map)
                if (extraRaw != null) {
                    val currentRaw = rawSizes.element
                    if (currentRaw != null) {
                        rawSizes.element = currentRaw + extraRaw
                        for (size in extraRaw) {
                            size.width
                            size.height
                        }
                    }
                }
            }
            // Keeps each YUV size that is also a SurfaceTexture size, in YUV order. For YUV
            // [1920x1080, 640x480] and texture [640x480, 1280x720], the result is [640x480]. A
            // size listed twice among the texture sizes would be added twice.
            val previewSizes = ArrayList<Size>()
            for (size in yuvSizes!!) {
                for (textureSize in textureSizes) {
                    if (size == textureSize) {
                        previewSizes.add(size)
                    }
                }
            }
            sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!
            val engine = camera
            // The last argument of PreviewSizeConfig is 1 for the raw size list and 0 for the JPEG
            // list. Only the JPEG path goes on to check YUV support for the capture size.
            if (engine?.setting?.raw == true && rawSizes.element != null) {
                rawCaptureEnabled = true
                engine!!.configureSizes(PreviewSizeConfig(previewSizes, rawSizes, fieldOfView, 1))
            } else {
                var sizeMatches = false
                rawCaptureEnabled = false
                engine!!.configureSizes(PreviewSizeConfig(previewSizes, jpegSizes, fieldOfView, 0))
                // Requires an exact width and height match. A captureSize of 4000x3000 counts only
                // if that pair is in yuvOutputSizes, whose high-resolution sizes are included.
                for (size in yuvOutputSizes!!) {
                    Log.i("gallifrey", "420  $size ${camera!!.captureSize!!.width} ${camera!!.captureSize!!.height}")
                    if (size.width == camera!!.captureSize!!.width && size.height == camera!!.captureSize!!.height) {
                        sizeMatches = true
                        break
                    }
                }
                yuvCaptureSizeSupported = sizeMatches
            }
            val deviceCallback = CameraDeviceCallback(this, mainThreadHandler)
            // The open result comes back asynchronously through deviceCallback on handler, so
            // camera2 and the session are not ready yet when this method returns.
            cameraManager!!.openCamera(cameraId, deviceCallback, handler)
        } catch (e: java.lang.Exception) {
            camera!!.onError(e)
        }
    }

    /**
     * Starts one still capture, despite the name; enabled only chooses the request path and is
     * recorded in the request tag. Nothing happens after release or while an earlier still is
     * pending, and nothing happens with override device on either, apart from setting
     * pendingCapture.
     */
    override fun setFlashEnabled(enabled: Boolean) {
        if (released) return
        val captureStartTime = System.currentTimeMillis()
        if (camera!!.setting.isOverrideDevice) {
            pendingCapture = true
            return
        }
        if (capturing) return
        try {
            capturing = true
            val builder = createRequestBuilder(CameraDevice.TEMPLATE_STILL_CAPTURE)
            if (camera?.setting?.interactive == true) {
                builder.removeTarget(previewSurface!!)
                builder.removeTarget(photoSurface!!)
            } else {
                builder.removeTarget(photoSurface!!)
                builder.removeTarget(previewSurface!!)
            }
            if (camera?.setting?.isOverrideDevice == true) {
                builder.addTarget(previewSurface!!)
            } else {
                builder.addTarget(rawSurface!!)
            }
            // handleCaptureResult reads startTime back from this tag to time the capture.
            builder.setTag(RequestInfo(enabled, camera?.setting?.isOverrideDevice!!, captureStartTime))
            // addSurfaces is true only here, so the setting's extraCaptureKeys reach still
            // requests but never the repeating preview.
            applyParameters(builder, true)
            captureCount++
            photoCallback = CaptureCallbackListener(this, enabled)
            JNIProccessor.getIsRejectMode()
            // One still produces one result, so the first handleCaptureResult call brings this to
            // 0 and clears capturing.
            pendingCaptures = 1
            // In non-interactive mode with enabled false, the request goes on the current session.
            // Otherwise a new session is built with only rawSurface, which replaces the current
            // one, and CaptureSessionCallback2 receives the builder.
            if (camera?.setting?.interactive != true && !enabled) {
                captureSession!!.capture(builder.build(), photoCallback, callbackHandler)
            } else {
                captureSession!!.device.createCaptureSession(Arrays.asList(rawSurface), CaptureSessionCallback2(this, builder), callbackHandler)
            }
        } catch (e: CameraAccessException) {
            // Both handled error types reset capturing before reporting, so a failed still does
            // not block the next one.
            capturing = false
            camera!!.onError(e)
            return
        } catch (e: IllegalStateException) {
            capturing = false
            camera!!.onError(e)
            return
        }
    }

    /**
     * Posts the transform for previewSize to cameraHandler, the mainThreadHandler from
     * setHandlers, inside a DisplayRegionTask2. Without a preview size it does nothing.
     */
    override fun capture() {
        if (previewSize != null) {
            val camera = camera!!
            val matrix = camera.createTransformForSize(previewSize!!)
            previewSize.toString()
            matrix.toString()
            cameraHandler!!.post(DisplayRegionTask2(this, matrix, 0))
        }
    }

    /**
     * Moves AE compensation by one step, or resets it to 0, then re-issues the repeating request.
     * It returns true only when the value changed. With a range of -4..4 and a value of 4,
     * Positive returns false; with 3, the value becomes 4 and the result is true. Any other
     * direction returns false.
     */
    override fun applyRequest(request: ExposureMetering): Boolean {
        val bias = adjustmentBlockLevel
        if (bias > 0.3) {
            return false
        }
        if (exposureCompensation2 != null) {
            val camera2Characteristics = characteristics
            if (camera2Characteristics != null) {
                val range = camera2Characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE)
                range.toString()
                if (request.direction == ChangeKind.Positive) {
                    if (exposureCompensation2!! + 1 > range!!.upper) {
                        return false
                    }
                    exposureCompensation2 = exposureCompensation2!! + 1
                    updateRepeating()
                    return true
                } else if (request.direction == ChangeKind.Negative) {
                    if (exposureCompensation2!! - 1 < range!!.lower) {
                        return false
                    }
                    exposureCompensation2 = exposureCompensation2!! - 1
                    updateRepeating()
                    return true
                } else if (request.direction == ChangeKind.Reset) {
                    // Reset returns false when the value is already 0, so no redundant repeating
                    // request is sent.
                    if (exposureCompensation2 != null && exposureCompensation2 == 0) {
                        return false
                    }
                    exposureCompensation2 = 0
                    updateRepeating()
                    return true
                }
            }
        }
        return false
    }

    /**
     * ioReceive latches the newest buffer delivered to this Allocation, so its contents show that
     * frame.
     */
    override fun onBufferAvailable(allocation: Allocation?)  {
        allocation?.ioReceive()
    }

    /**
     * Frames from rawReader, while no unfinished future waits in override mode, take a fast path:
     * only the newest image is processed. Every other case drains the reader image by image. Each
     * drained image is cropped to a square placed by the center ratio, then either handed to
     * pendingImages or decoded on the executor.
     */
    override fun onImageAvailable(ir: ImageReader)  {
        var image: Image? = null
        // The size check comes first, so first is never read on an empty queue.
        val overrideWaiting = pendingImages.size != 0 && !pendingImages.first.isDone && camera!!.setting.isOverrideDevice
        val taskCreate = !(ir == rawReader && !overrideWaiting)

        if (taskCreate == false) {
            try {
                // acquireLatestImage discards any older queued images, so the frame handler only
                // ever sees the newest one. A failure is treated as having no image.
                image = ir.acquireLatestImage()
            } catch (e: java.lang.Exception) {
                image = null
            }
            if (image != null) {
                val frame = FrameHolder(0, this, image)
                camera!!.processFrame(frame, this)
                return
            }
            return
        }

        try {
            // acquireNextImage returns null once the reader is empty. Exceptions are treated the
            // same way and end the method without work.
            image = ir.acquireNextImage()
        } catch (e: java.lang.Exception) {
            e.toString()
            image = null
        }
        image.toString()
        Thread.currentThread().toString()
        while (image != null) {
            val size = camera!!.captureSize!!
            val drawReg = camera!!.getCenterRatio()
            val imageWidth: Double = size.width.toDouble()
            val imageHeight: Double = size.height.toDouble()
            // Centres a square whose side is the capture height at centerRatio along the width,
            // clamped to the range 0..width-height. For 4000x3000: a ratio of 0.5 gives 500; 0.8
            // gives 1700, which clamps to 1000; 0.2 gives -700, which becomes 0. height/2 is
            // integer division.
            val imageOffset: Double = imageWidth * drawReg - size.height / 2
            var cropStart: Int
            if (imageOffset > 0) {
                if (imageOffset + imageHeight >= imageWidth) {
                    cropStart = size.width - size.height
                } else {
                    cropStart = imageOffset.toInt()
                }
            } else {
                cropStart = 0
            }
            val info = Ref.ObjectRef<Rect>()
            // For sensorOrientation 90 the square starts at cropStart; for any other orientation
            // it is mirrored across the width. With 4000x3000 and cropStart 1000, that gives
            // 1000..4000 for 90 and 0..3000 otherwise.
            info.element = Rect(
                        if (sensorOrientation == 90) cropStart else size.width - cropStart - size.height,
                        0,
                        if (sensorOrientation == 90) cropStart + size.height else size.width - cropStart,
                        size.height)
            ir.imageFormat
            ir.width
            ir.height
            image.width
            image.height
            image.planes.size
            image.planes[0].buffer.toString()
            val ratio: Double = zoomFactor.toDouble()

            // The Image is not closed here. It passes into a holder or a decode task, which then
            // owns it.
            if (image.format != ImageFormat.JPEG) {
                if (image.format == ImageFormat.RAW_SENSOR) {
                    val img: RawImageHolder
                    image.width
                    image.height
                    for (plane in image.planes) {
                        plane.pixelStride
                        plane.rowStride
                    }
                    img = RawImageHolder(this, image, info)
                    var target: ImageFuture? = null
                    for (future in pendingImages) {
                        if (!future.isDone) {
                            target = future
                            break
                        }
                    }
                    // Completes the oldest waiting result future. Without one, the finished future
                    // goes to the head so that the next result finds it as first.
                    if (target != null) {
                        pendingImages.remove(target)
                        target.setResult(img)
                    } else {
                        val imgFuture = ImageFuture()
                        imgFuture.setResult(img)
                        pendingImages.push(imgFuture)
                    }
                } else {
                    // Non-raw, non-JPEG images such as YUV get the same pairing as raw images,
                    // wrapped in a YuvImageHolder.
                    val img: YuvImageHolder = YuvImageHolder(this, image, info)
                    var target: ImageFuture? = null
                    for (future in pendingImages) {
                        if (!future.isDone) {
                            target = future
                            break
                        }
                    }
                    target.toString()
                    ir.imageFormat
                    ir.width
                    ir.height
                    image.width
                    image.height
                    image.planes.size
                    image.planes[0].buffer.toString()
                    if (target != null) {
                        pendingImages.remove(target)
                        target.setResult(img)
                    } else {
                        val imgFuture = ImageFuture()
                        imgFuture.setResult(img)
                        pendingImages.push(imgFuture)
                    }
                }
            } else {
                // JPEG images are not paired here. They go to the single-thread executor together
                // with the crop, the offset, zoomFactor and the capture size.
                val decodeTask = ImageDecodeTask(image, this, info, imageOffset, ratio, size)
                executor.submit(decodeTask)
            }

            try {
                // Keeps draining until the reader is empty; an exception leaves the method with
                // any remaining images still queued.
                image = ir.acquireNextImage()
                image.toString()
                Thread.currentThread().toString()
            } catch (e: java.lang.Exception) {
                return
            }
        }
    }

    /**
     * Re-issues the repeating request with the current settings and leaves the repeating flag
     * unchanged. It requires an open captureSession; without one it does nothing.
     */
    fun refreshPreview() {
        val builder = createRequestBuilder(requestTemplate)
        applyParameters(builder, false)
        if (usePreviewTarget) builder.addTarget(previewSurface!!)
        if (usePhotoTarget) builder.addTarget(photoSurface!!)
        captureSession?.also { session -> session.setRepeatingRequest(builder.build(), captureListener, callbackHandler) }
    }

    /**
     * Throws through !! when called before camera2 has been set.
     */
    fun createRequestBuilder(template: Int): CaptureRequest.Builder {
        return camera2!!.createCaptureRequest(template)
    }

    /**
     * Renders a value for logging, showing at most lim elements of an array or list; floats get
     * two decimals in the default locale. With lim 3, [1.234, 2, 3, 4] gives "1.23, 2.00,
     * 3.00,...". A size equal to lim also takes the truncated form. A null value gives an empty
     * string, and any exception gives "!!exception!!".
     */
    fun formatValue(lim: Int, value: Any?): String {
        try {
            var items: List<Any?> = emptyList<Any?>()
            if (value is FloatArray) {
                items = value.toList()
                return if (items.size < lim) items.joinToString(transform = { x -> String.format("%.2f", x) })
                else items.take(lim).joinToString(transform = { x -> String.format("%.2f", x) }) + ",..."
            }
            if (value is IntArray) {
                items = value.toList()
                return if (items.size < lim) items.joinToString(transform = { x -> String.format("%d", x) })
                else items.take(lim).joinToString(transform = { x -> String.format("%d", x) }) + ",..."
            }
            if (value is LongArray) {
                items = value.toList()
                return if (items.size < lim) items.joinToString(transform = { x -> String.format("%d", x) })
                else items.take(lim).joinToString(transform = { x -> String.format("%d", x) }) + ",..."
            }
            if (value is ByteArray) {
                items = value.toList()
                return if (items.size < lim) items.joinToString { x -> String.format("%d", x) }
                else items.take(lim).joinToString(transform = { x -> String.format("%d", x) }) + ",..."
            }
            if (value is Array<*>) {
                items = value.toList()
                return if (items.size < lim) items.joinToString { x -> x.toString() }
                else items.take(lim).joinToString(transform = { x -> x.toString() }) + ",..."
            }
            if (value is BooleanArray) {
                items = value.toList()
                return if (items.size < lim) items.joinToString { x -> x.toString() }
                else items.take(lim).joinToString(transform = { x -> x.toString() }) + ",..."
            }
            if (value is List<*>) {
                items = value
                return if (items.size < lim) items.joinToString { x -> x.toString() }
                else items.take(lim).joinToString(transform = { x -> x.toString() }) + ",..."
            }
            return value?.toString() ?: ""
        } catch (ex: Exception) {
            return "!!exception!!"
        }
    }

    /**
     * Writes every shared setting into builder, and the steps run in order, so later writes
     * replace earlier ones. The second crop replaces the first, and the denoise setting replaces
     * the noise-reduction-off choice. It needs characteristics to be set, and it reads repeating
     * to choose the flash mode.
     */
    fun applyParameters(builder: CaptureRequest.Builder, addSurfaces: Boolean) {
        // Applies only to one device model string, and only on API 30 or later; the zoom ratio is
        // set slightly above 1.
        if (Build.MODEL.uppercase(Locale.ENGLISH).contains("CPH2579") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder.set(CaptureRequest.CONTROL_ZOOM_RATIO, 1.01f);
        }

        // A fixedSensitivity of 0 means no fixed ISO; any other value, or a missing setting, lets
        // a non-null value set SENSOR_SENSITIVITY.
        if (camera?.setting == null || camera?.setting?.fixedSensitivity != 0) camera?.setting?.fixedSensitivity?.also { builder.set(CaptureRequest.SENSOR_SENSITIVITY, camera?.setting?.fixedSensitivity!!) }

        // The torch state "single" gives FLASH_MODE_SINGLE, and any other state gives TORCH. Both
        // apply only while repeating is false.
        if (!repeating) {
            if (camera?.setting?.torchState() == "single") {
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE)
            } else {
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
            }
            if (cameraId != "0") {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        val available = characteristics?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                        if (available != true) cameraManager?.also { ApiCompat2.setTorchOn(it) }
                    } catch (ex: java.lang.Exception) { }
                }
            }
            // The soft-light key is written for one setting key only when the resolved camera id
            // is "22", and for a second setting key with any id; exceptions are swallowed.
            if ((camera?.setting?.key == "mi_note10_macro" && camera?.setting?.resolvedCameraId() == "22") || camera?.setting?.key == "mi_note10") {
                try {
                    builder.set(softlightKey, byteArrayOf(1))
                } catch (e: java.lang.Exception) {
                    e.toString()
                }
            }
        } else {
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            if (cameraId != "0") {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        val available = characteristics?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                        if (available != true) cameraManager?.also { ApiCompat2.setTorchOn(it) }
                    } catch(ex: java.lang.Exception) { }
                }
            }
        }
        val continuousFocus = camera?.setting?.isContinuousFocus() == true
        if (continuousFocus) builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
        else builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
        val max = characteristics!!.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
        if (camera?.setting?.isContinuousFocus() == true) {
            val minFocus = characteristics!!.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE)
            val hyperfocal = characteristics!!.get(CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE)
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        } else builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
        // A posX of exactly 0 skips all AF, AE and AWB regions, leaving the device's defaults in
        // place.
        val centerIsZero = camera?.setting?.posX() == 0f
        if (!centerIsZero) {
            var centerRegion = camera!!.meteringRegion(max!!, false)
            var meteringRegion = camera!!.meteringRegion(max, true)
            // When a crop is set, the regions are computed inside the crop rectangle instead of
            // the full active array.
            val samsungSize = camera?.setting?.crop
            samsungSize?.also { x ->
                centerRegion = camera!!.meteringRegion(x, false)
                meteringRegion = camera!!.meteringRegion(x, true)
            }
            // Mirrors horizontally across the active width: with width 4000, a region spanning
            // 100..600 becomes 3400..3900.
            if (sensorOrientation == 270) {
                centerRegion = Rect(max.width() - centerRegion.right, centerRegion.top, max.width() - centerRegion.left, centerRegion.bottom)
                meteringRegion = Rect(max.width() - meteringRegion.right, meteringRegion.top, max.width() - meteringRegion.left, meteringRegion.bottom)
            }
            // 1000 is MeteringRectangle.METERING_WEIGHT_MAX. AF uses the rectangle computed with
            // false, while AE and AWB use the one computed with true.
            val centerRegions = arrayOf(MeteringRectangle(centerRegion, 1000))
            val meteringRegions = arrayOf(MeteringRectangle(meteringRegion, 1000))

            // Each region type is set only when the device supports at least one such region; a
            // missing key throws through !!.
            if (characteristics!!.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)!! > 0) {
                builder.set(CaptureRequest.CONTROL_AF_REGIONS, centerRegions)
            }
            if (characteristics!!.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE)!! > 0) {
                builder.set(CaptureRequest.CONTROL_AE_REGIONS, meteringRegions)
            }
            if (characteristics!!.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB)!! > 0) {
                builder.set(CaptureRequest.CONTROL_AWB_REGIONS, meteringRegions)
            }
        }
        try {
            builder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF)
        } catch (ignore: java.lang.Exception) {
        }
        val zoomRatio = camera?.setting?.crop
        val zoomRatiosOld = camera?.setting?.isOverrideDevice == true
        // In override-device mode, crops a centred rectangle with the preview's aspect ratio,
        // scaled by captureScale. Otherwise the setting's crop rectangle is used, if it has one.
        if (zoomRatiosOld) {
            val previewSize = camera!!.previewSize!!
            val dynamicMin = camera!!.captureScale
            val samsungSize = activeArray

            if (samsungSize != null) {
                val vr = (samsungSize.height() * previewSize.width) / samsungSize.width()
                // With an active array of 4000x3000, a preview width of 1000 and captureScale 2:
                // vr is 3000·1000/4000 = 750, so the rect is 1000,750 to 3000,2250.
                builder.set(CaptureRequest.SCALER_CROP_REGION, Rect(
                                        samsungSize.width()  / 2 - previewSize.width / 2 * dynamicMin,
                                        samsungSize.height() / 2 - vr / 2 * dynamicMin,
                                        samsungSize.width()  / 2 + previewSize.width / 2 * dynamicMin,
                                        samsungSize.height() / 2 + vr / 2 * dynamicMin
                                    )
                )

            }
        } else {
            if (zoomRatio != null) builder.set(CaptureRequest.SCALER_CROP_REGION, zoomRatio)
        }
        val zoomRatioNew = camera?.setting?.isZoomOn() == true
        if (zoomRatioNew) {
            val samsungSize = activeArray
            if (samsungSize != null) {
                val zoom = JNIProccessor.JNIProccessorInstanceHolder.mInstance.mConfig.zoom
                // Written after the crop above, so it replaces that crop. With 4000x3000 and zoom
                // 2.0, the centred rect runs from 1000,750 to 3000,2250.
                builder.set(CaptureRequest.SCALER_CROP_REGION,
                                Rect(
                                        (samsungSize.width() / 2 - samsungSize.width() / zoom / 2).toInt(),
                                        (samsungSize.height() / 2 - samsungSize.height() / zoom / 2).toInt(),
                                        (samsungSize.width() / zoom + (samsungSize.width() / 2 - samsungSize.width() / zoom / 2)).toInt(),
                                        (samsungSize.height() / zoom + (samsungSize.height() / 2 - samsungSize.height() / zoom / 2)).toInt()
                                   )
                            )
            }
        }
        if (stabilizationSupported) {
            builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
        }
        val isoRange = characteristics!!.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)
        val exposureRange = characteristics!!.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE)
        val exposureTimeSupported = isoRange != null && exposureRange != null
        // Manual exposure applies only when the setting asks for it, both sensor ranges exist, and
        // the device offers CONTROL_AE_MODE_OFF.
        if (camera!!.setting.disableExposure && exposureTimeSupported) {
            if (characteristics!!.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES)!!.contains(CaptureRequest.CONTROL_AE_MODE_OFF)) {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF)

                val maxIso = isoRange!!.upper
                val minIso = isoRange.lower
                // Clamps into the sensor range: with a range of 100..3200, a fixIso of 6400
                // becomes 3200 and 50 becomes 100.
                val iso = Math.min(maxIso, Math.max(minIso, camera!!.setting.fixIso))
                builder.set(CaptureRequest.SENSOR_SENSITIVITY, iso)

                val maxExposure = exposureRange!!.upper
                val minExposure = exposureRange.lower
                val exposure = Math.min(maxExposure, Math.max(minExposure, camera!!.setting.fixShutterTime))
                builder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, exposure)

                // The frame duration is set to one thousandth of the device maximum; a maximum of
                // 1,000,000,000 ns gives 1,000,000.
                val frameDuration = characteristics!!.get(CameraCharacteristics.SENSOR_INFO_MAX_FRAME_DURATION) as Long?
                frameDuration?.also { value -> builder.set(CaptureRequest.SENSOR_FRAME_DURATION, value / 1_000) }
            }
        }
        if (aperture != 0f) {
            val bindCurrableAperture = camera?.setting?.disableSmallAperture == true
            // The widest-listed aperture value is applied unless disableSmallAperture is on.
            if (!bindCurrableAperture) builder.set(CaptureRequest.LENS_APERTURE, aperture)
        }

        if (exposureCompensation2 != null) {
            // The stepped offset from applyRequest is added to the setting's exposure value: a
            // step offset of 2 with a setting of -1 sends 1.
            builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, exposureCompensation2!! + (camera?.setting?.exposure ?: 0))
        }

        try {
            if (camera?.setting?.fourK == true) {
                builder.set(dualSensorKey, 2.toByte())
                if (camera?.setting?.sensorOffsets != null) builder.set(captureStreamResolutionKey, camera?.setting?.sensorOffsets)
            }
        } catch (ignore: java.lang.Exception) {
        }

        if (camera?.setting?.cameraKit == true && postProcessAllowed) {
            try {
                builder.set(CaptureKeys.foregroundReturnModeKey, 1.toByte())
                builder.set(imagePostProcessKey, 1.toByte())
                builder.set(sceneModeKey, 0)
            } catch (ignore: java.lang.Exception) {
            }
        }

        if (addSurfaces) {
            // The key is typed by the value's runtime class. Only Float, Boolean, Int and Double
            // values are written. A null value throws inside the try, so that key is skipped.
            for ((key, value) in camera!!.setting.extraCaptureKeys) {
                try {
                    val constant = CaptureKeys.keyConstructor.newInstance(key, value!!.javaClass) as CaptureRequest.Key<Any>

                    if (value is Float) builder.set(constant, value)
                    else if (value is Boolean) builder.set(constant, value)
                    else if (value is Int) builder.set(constant, value)
                    else if (value is Double) builder.set(constant, value)
                } catch (ignore: java.lang.Exception) {}
            }
        }
        try {
            // The three vendor keys share one try, so if an earlier set throws, the keys after it
            // are skipped for this request.
            builder.set(professionalModeKey, 1.toByte())
            builder.set(hwCamera2Key, 1.toByte())
            builder.set(meteringModeKey, 3.toByte())
        } catch (ignore: java.lang.Exception) { }

        // The vendor metering key is written only when the lower-cased brand contains that vendor
        // string.
        if (Build.BRAND.lowercase(Locale.getDefault()).contains("samsung")) {
            try {
                characteristics?.run { get(samsungAfAvailableKey) == true }
            } catch (ignored: java.lang.Exception) {}
            try {
                builder.set(samsungMeteringKey, 1)
            } catch (ignored: java.lang.Exception) {}
        }
        builder.set(CaptureRequest.JPEG_QUALITY, 100.toByte())
        // This can be overridden by the denoise step below, which runs later.
        if (!noiseReduction) builder.set(CaptureRequest.NOISE_REDUCTION_MODE, CaptureRequest.NOISE_REDUCTION_MODE_OFF)
        val availableFocalLength = characteristics?.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)

        // "Default" takes defaultEdgeMode; any other value is parsed as an Int, and a non-numeric
        // one throws NumberFormatException out of this method. The mode is set only when the
        // device lists it as available.
        camera?.also { item ->
            item.setting?.also { setting ->
                val edgeMode = if (setting.edge == "Default") setting.defaultEdgeMode else setting.edge.toInt()
                edgeMode?.also { outputValue -> if (characteristics?.get(CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES)?.contains(outputValue) == true) builder.set(CaptureRequest.EDGE_MODE, outputValue) }
            }
        }

        // Uses the same rules as the edge mode, and because it runs after the noiseReduction check
        // above, an available mode here is what the request ends up with.
        camera?.also { item ->
            item.setting?.also { setting ->
                val noiseReduction = if (setting.denoise == "Default") setting.defaultNoiseReductionMode else setting.denoise.toInt()
                noiseReduction?.also { outputValue -> if (characteristics?.get(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES)?.contains(outputValue) == true) builder.set(CaptureRequest.NOISE_REDUCTION_MODE, outputValue) }
            }
        }

        val samsungECrop = characteristics?.get(CameraCharacteristics.SCALER_CROPPING_TYPE)
        // CONTROL_SCENE_MODE is set to HDR only when the hdrSceneMode setting is on.
        if (camera!!.setting.hdrSceneMode) {
            builder.set(CaptureRequest.CONTROL_SCENE_MODE, CaptureRequest.CONTROL_SCENE_MODE_HDR)
        }
    }

    /**
     * The same as refreshPreview, except that the targets are added before the parameters;
     * applyRequest calls it after each exposure step.
     */
    fun updateRepeating() {
        val builder: CaptureRequest.Builder = createRequestBuilder(requestTemplate)
        if (usePreviewTarget) builder.addTarget(previewSurface!!)
        if (usePhotoTarget) builder.addTarget(photoSurface!!)
        applyParameters(builder, false)
        captureSession?.also { session -> session.setRepeatingRequest(builder.build(), captureListener, callbackHandler) }
    }

    companion object {
        /**
         * Runs once per still result. It first rebuilds the normal session, with photo and preview
         * surfaces when interactive, or with raw added when dngCreation. It then judges focus,
         * posts a focus update, starts a dump thread unless reject mode is on, pairs the result
         * with an image, and posts the paired listener.
         */
        @JvmStatic
        fun handleCaptureResult(camera: Camera2Session, dngCreation: Boolean, req: CaptureRequest, res: TotalCaptureResult) {
            val reqInfo = req.tag as RequestInfo?
            var creator: DngCreator? = null
            val start = reqInfo?.startTime

            val captureEnd = System.currentTimeMillis()
            // After a still taken on the raw-only session from setFlashEnabled, the preview
            // session is restored here. The int passed to CameraSessionCallback is 0 for the
            // interactive path and 1 for the DNG path.
            if (camera.camera != null && camera.camera?.setting != null && camera.camera?.setting?.interactive == true) {
                camera.captureSession!!.device.createCaptureSession(Arrays.asList(camera.photoSurface, camera.previewSurface), CameraSessionCallback(camera, 0), camera.callbackHandler)
            } else if (dngCreation) {
                camera.captureSession!!.device.createCaptureSession(Arrays.asList(camera.photoSurface, camera.previewSurface, camera.rawSurface), CameraSessionCallback(camera, 1), camera.callbackHandler)
            }
            Thread.currentThread().toString()
            val isFocused = Ref.BooleanRef()
            isFocused.element = true
            try {
                // LENS_FOCUS_DISTANCE is in diopters. With zoomF 5 and a reported 3.2, the shot
                // counts as unfocused. If the distance is missing, !! throws and the shot counts
                // as focused.
                val distance = res.get(TotalCaptureResult.LENS_FOCUS_DISTANCE)!!.toFloat()
                val manualF = camera.camera!!.setting.zoomF
                if (manualF != 0f) {
                    res.get(TotalCaptureResult.LENS_FOCUS_DISTANCE)!!.toFloat()
                    if (manualF > distance) {
                        isFocused.element = false
                    }
                }
            } catch (ignore: java.lang.Exception) {}
            // disableFocusCheck forces focused, whatever the distance check found.
            if (camera.camera!!.setting.disableFocusCheck) {
                isFocused.element = true
            }
            try {
                res.get(camera.focusLensPosKey).toString()
                // The lens position and focus distance of the capture go to the scan page's label.
                val session = camera.camera!!
                // The lens position from the vendor result key is required. A missing focus
                // distance is sent as 0.
                session.mainHandler.post(app.camera.FocusUpdateTask(session, res.get(camera.focusLensPosKey)!!, res.get(TotalCaptureResult.LENS_FOCUS_DISTANCE) ?: 0f, 0f))
            } catch (ignore: java.lang.Exception) {}
            if (!JNIProccessor.getIsRejectMode()) {
                val imgTask = ImageFuture()
                // The future is kept in settings and given to CaptureDumpTask, which runs on a new
                // thread of its own rather than on the executor.
                camera.settings = imgTask
                val dumpTask: Runnable = CaptureDumpTask(camera, imgTask, req, res, dngCreation)
                Thread(dumpTask).start()
                val exposure = res.get(TotalCaptureResult.SENSOR_EXPOSURE_TIME)?.toFloat()
                val iso = res.get(TotalCaptureResult.SENSOR_SENSITIVITY)?.toFloat()
                // Sends exposure in seconds: 10,000,000 ns becomes 0.01.
                if (exposure != null && iso != null) {
                    // Exposure time is reported in nanoseconds.
                    camera.camera?.also { it.setIsoAndExposure(exposure / 1000f / 1000f / 1000f, camera.zoomFactor, iso.toInt()) }
                }
            }

            val reqev = ImageFuture()

            // If an image arrived first, its finished future is at the head and is consumed here.
            // Otherwise this result queues its own future for onImageAvailable to complete.
            if (camera.pendingImages.size > 0 && camera.pendingImages.first.isDone) {
                reqev.setResult(camera.pendingImages.removeFirst().get())
            } else {
                camera.pendingImages.add(reqev)
            }

            // A DngCreator is built only when reject mode is on and the raw setting is on;
            // otherwise creator stays null.
            if (JNIProccessor.getIsRejectMode() && camera.camera?.setting?.raw == true) {
                creator = DngCreator(camera.characteristics!!, res)
            }

            val md = CaptureMetadata(isFocused, creator, start, captureEnd, 2)
            val listener = reqev.thenApply(md)
            // Exactly one result per still is expected, so capturing clears here and a new still
            // can start.
            camera.pendingCaptures--
            if (camera.pendingCaptures == 0) camera.capturing = false
            // The listener is delivered through a DeferredTask on callbackHandler, after capturing
            // has already been cleared.
            camera.callbackHandler?.post(DeferredTask(0, camera, listener))
        }
    }
}
