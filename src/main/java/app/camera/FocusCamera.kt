/*
 * Runs a legacy camera device for a scan session: it opens and configures the device, streams
 * preview frames to the session and takes and checks still pictures. setHandlers calls openCamera,
 * which sets sizes, zoom, white balance and focus modes, then subscribes to the preview surface.
 * Preview frames pass through onPreviewFrame, which applies the focus and flash settings once and
 * forwards throttled frames to the session. setFlashEnabled starts takePicture; onPictureTaken
 * restarts the preview, judges focus from driver values, reads EXIF exposure data and hands a
 * crop-decode task to a single worker thread. Parameter changes are read-modify-write on
 * camera2.parameters and are skipped once release has set released.
 */
package app.camera

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.Camera
import android.os.Build
import android.os.Handler
import androidx.appcompat.app.AlertDialog
import app.common.AppContextHolder
import com.drew.imaging.jpeg.JpegMetadataReader
import com.drew.imaging.jpeg.JpegProcessingException
import com.drew.metadata.Directory
import com.drew.metadata.Metadata
import com.drew.metadata.MetadataException
import com.drew.metadata.Tag
import com.drew.metadata.exif.ExifSubIFDDirectory
import com.lannovo.sytetix.R
import app.tasks.DialogDismisser
import app.camera.CommandRunnable
import callback.CameraCallback
import future.ImageFuture
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Proxy
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import logging.ListLogger
import p.niska.reflection.CommonCamera
import p.niska.reflection.CommonInvocationHandler
import streams.CameraRecorder
import niska.sdk.internal.CameraScanner

class FocusCamera(context: Context) : CameraController(context), CommonCamera.PictureCallback, CommonCamera.PreviewCallback {

    /**
     * After an exposure change, applyRequest refuses further changes for up to this many
     * milliseconds while the driver still reports the same exposure time.
     */
    val exposureSettleMs = 300
    /**
     * Start of the current window in which isEnabled consults the driver's defocus value instead
     * of returning true outright.
     */
    var lastFocusCheck = System.currentTimeMillis()
    val focusCheckIntervalMs = 500
    /**
     * Toggled only by pause and resume; onPreviewFrame applies the flash mode only while it is
     * true, and onPictureTaken reads it.
     */
    @JvmField var autoFocusEnabled = true
    /**
     * 1000 means no reading yet, and onPictureTaken skips the expTime check in that case;
     * setFlashEnabled replaces it only with a nonzero camera reading.
     */
    var focusValue = 1000
    /**
     * Reset to 0 on every open and copied to savedLensPosition at capture time; a saved value of 0
     * makes onPictureTaken skip the focusS check.
     */
    @JvmField var lensPosition = 0
    @JvmField var savedLensPosition = 0
    /**
     * Last parsed cur-focus-diopter value, shown to the scan page with the next capture.
     */
    @JvmField var diopter = 0f
    /**
     * Cleared by onStop so that the next preview frame writes the flash mode again.
     */
    var exposureApplied = false
    /**
     * Preview rate saved when a picture arrives; onStart writes it back once and resets it to 0,
     * and 0 means there is nothing to restore.
     */
    var previewFrameRate = 0
    var deviceId: String? = null

    @JvmField var camera2: CommonCamera? = null
    var released2 = false
    /**
     * One preview frame in the preview format, sized in openCamera; the same array is handed to
     * every frame callback and queued again with addCallbackBuffer.
     */
    @JvmField var previewBuffer: ByteArray? = null
    /**
     * Taken from the last back-facing camera found in openCamera; any value other than 90 makes
     * transformRect mirror regions horizontally.
     */
    @JvmField var displayOrientation = 90
    /**
     * Text of every EXIF tag except User Comment, followed by the focus value and the lens
     * position, rebuilt on each JPEG capture.
     */
    var exifDump = ""
    /**
     * Set by openCamera; the first preview frame then writes focusModeOverride and clears it.
     */
    var needsFocusReset = true
    var defaultFocusMode = ""
    var focusModeOverride = ""
    /**
     * Fallback candidates for focusModeOverride; the order of the supported list decides which one
     * is chosen, not the order here.
     */
    val preferredFocusModes = arrayOf(
        "auto",
        "continuous-picture",
        "macro"
    )
    /**
     * capture does nothing while this is null; onPreviewFrame drops frames that arrive within 500
     * ms of lastFrameTime.
     */
    var lastFrameSize: Resolution? = null
    var lastFrameTime = 0L
    // Reset by CameraTask2 mode 2 when the preview (re)starts.
    var frameCount = 0
    var previewStopped = true
    var surfaceSubscription: CameraRecorder? = null
    /**
     * A single thread, so RegionDecodeTasks run one at a time in the order they are submitted;
     * release shuts it down.
     */
    @JvmField val workerExecutor: ExecutorService = Executors.newFixedThreadPool(1)

    /**
     * Set before takePicture and cleared in onPictureTaken, so setFlashEnabled cannot start a
     * second capture while one is pending.
     */
    var pictureInProgress = false

    /**
     * While true, applyRequest compares the driver's exposure time with lastExposureValue before
     * it allows another change.
     */
    var exposureStabilizing = false
    var lastExposureValue = 0f
    var lastExposureCheck = System.currentTimeMillis()
    val creationTime = System.currentTimeMillis()
    val pendingTask = DeferredTask(5, this, null)

    /** The scan session, which the base class holds as camera. */
    val session: CameraScanner? get() = camera

    /**
     * Starts a focus pass for listener by posting an AutoFocusTask on callbackHandler. With
     * exposureLock set it makes sure continuous-picture is active and posts with code 27 after 1
     * ms, without resetting the focus area.
     */
    override fun attachListener(listener: CameraCallback) {
        if (released2) return

        // Lock handling
        if (session?.setting?.exposureLock == true) {
            if (camera2?.parameters?.focusMode != "continuous-picture") {
                updateParameters(ContinuousFocusAction.CONTINUOUS_FOCUS)
            }
            callbackHandler?.postDelayed(CommandRunnable(AutoFocusTask(this, listener), 27), 1L)
            return
        }

        // Torch handling
        if (session?.setting?.torchForce == true) {
            // Each write is its own read-modify-write, with released checked first, so a release
            // that happens in between stops the later write.
            if (!released) {
                val params = camera2?.parameters as CommonCamera.Parameters
                params.focusMode = focusModeOverride
                try { camera2?.parameters = params } catch (e: Exception) { e.toString() }
            }
            if (!released) {
                val params = camera2?.parameters as CommonCamera.Parameters
                params.focusMode = defaultFocusMode
                try { camera2?.parameters = params } catch (e: Exception) { e.toString() }
            }
        }

        // Standard path
        if (released2) return
        // resetFocusArea also writes defaultFocusMode and new focus and metering areas before the
        // focus task runs 100 ms later; focusLock chooses code 0 and otherwise code 1.
        resetFocusArea()
        val focusCallback = AutoFocusTask(this, listener)
        if (session!!.setting.focusLock) {
            callbackHandler?.postDelayed(CommandRunnable(focusCallback, 0), 100L)
        } else {
            callbackHandler?.postDelayed(CommandRunnable(focusCallback, 1), 100L)
        }
    }

    /**
     * The id in currentCameraId when the camera was last opened.
     */
    override fun getTag(): String? = deviceId

    override fun getLabel(): String = "0"

    /**
     * True only when exposure compensation is at its maximum; false when no parameters can be
     * read.
     */
    override fun isAvailable(): Boolean {
        val params = camera2?.parameters
        return params != null && params.exposureCompensation == params.maxExposureCompensation
    }

    /**
     * True at minimum compensation or when compensation equals the session's isoCenter setting.
     */
    override fun isRunning(): Boolean {
        val params = camera2?.parameters ?: return false
        return params.exposureCompensation == params.minExposureCompensation ||
            params.exposureCompensation == session!!.setting.isoCenter
    }

    /**
     * Returns true once per 500 ms window and starts a new window; inside a window it reads
     * pdaf_defocus, so "-1" gives true and "3" gives false, while a missing or unparsable value
     * gives true.
     */
    override fun isEnabled(): Boolean {
        if (System.currentTimeMillis() - lastFocusCheck > focusCheckIntervalMs) {
            lastFocusCheck = System.currentTimeMillis()
            return true
        }
        val value = camera2?.parameters?.get("pdaf_defocus") ?: return true
        return try {
            Math.abs(value.toInt()) <= 1
        } catch (e: Exception) {
            true
        }
    }

    protected fun finalize() {
        // Intentionally empty.
    }

    /**
     * Both flags are set first so that callbacks arriving during teardown return early;
     * camera2.release has its own try, so a failure while stopping the preview does not skip it.
     */
    override fun release() {
        released = true
        released2 = true
        if (camera2 != null) {
            try {
                surfaceSubscription?.cancel()
                camera2!!.setPreviewCallback(null)
                camera2!!.stopPreview()
                camera2!!.setPreviewTexture(null)
                if (Build.MODEL == "D5102") camera2!!.unlock()
            } catch (_: Exception) {}
            try { camera2!!.release() } catch (_: Exception) {}
        }
        workerExecutor.shutdown()
    }

    /**
     * Writes back the frame rate that onPictureTaken saved and clears it, so later starts change
     * nothing until the next picture.
     */
    override fun onStart() {
        if (released) return
        val savedRate = previewFrameRate
        if (savedRate != 0) {
            previewFrameRate = 0
            if (!released) {
                val params = camera2?.parameters as CommonCamera.Parameters
                params.setPreviewFrameRate(savedRate)
                try { camera2?.parameters = params } catch (e: Exception) { e.toString() }
            }
        }
    }

    override fun onStop() {
        exposureApplied = false
    }

    /**
     * Acts only on a change of state, so repeated pause or resume calls do not rewrite the
     * parameters.
     */
    override fun pause() {
        if (autoFocusEnabled && !released2) {
            autoFocusEnabled = false
            updateParameters(FlashOffFunction.instance)
        }
    }

    override fun resume() {
        if (!autoFocusEnabled && !released2) {
            autoFocusEnabled = true
            updateParameters(FlashTorchFunction.instance)
        }
    }

    /**
     * callbackHandler receives focus tasks and cameraHandler receives UI tasks. An exception from
     * openCamera goes to session.handleError, while a missing camera or missing preview ends the
     * call without a message.
     */
    override fun setHandlers(handler: Handler, mainThreadHandler: Handler) {
        callbackHandler = handler
        cameraHandler = mainThreadHandler

        val pv = try {
            openCamera()
            if (camera2 == null) return
            preview
        } catch (e: Exception) {
            session!!.handleError(e)
            return
        }
        if (pv == null) return

        updateParameters(FlashModeApplier(this))

        // The subscription delivers surface textures to a FrameObserver bound to this controller.
        val surfaceTexture = preview!!.surfaceTextureObservable!!
        // The subscription is kept so that release can dispose of it.
        surfaceSubscription = surfaceTexture.subscribe(FrameObserver(this, this))
    }

    /**
     * Takes one picture, first refreshing the reflected ISO and exposure values and, when torchOn
     * is "on", turning the flash on. If any step before the capture throws, takePicture is tried
     * once more, and if that also throws pictureInProgress is cleared so that a later call can try
     * again.
     */
    override fun setFlashEnabled(enabled: Boolean) {
        if (pictureInProgress) return
        try {
            updateLensPosition()
            if (session?.setting?.torchOn == "on") {
                try { updateParameters(FlashOnAction.FLASH_ON) } catch (_: Exception) {}
            }

            pictureInProgress = true
            // A reading of 0 or a thrown error keeps the previous focusValue, which may still be
            // the 1000 sentinel.
            try { focusValue = camera2!!.focusValue.takeIf { it != 0 } ?: focusValue } catch (e: Throwable) { e.message }
            savedLensPosition = lensPosition
            // The capture's focus reading and lens position go to the scan page's label.
            session?.let { it.mainHandler.post(FocusUpdateTask(it, focusValue, diopter, lensPosition.toFloat())) }
            camera2!!.takePicture(null, null, this)
        } catch (e: Throwable) {
            try {
                pictureInProgress = true
                camera2!!.takePicture(null, null, this)
            } catch (_: Throwable) {
                pictureInProgress = false
            }
            e.toString()
            val sw = ByteArrayOutputStream()
            e.printStackTrace(PrintWriter(sw))
            e.toString()
            sw.toString()
        }
    }

    /**
     * Posts a DisplayRegionTask on the UI handler with a transform built for the most recent
     * preview frame size.
     */
    override fun capture() {
        val size = lastFrameSize
        if (size != null) {
            val transform = session!!.createTransformForSize(size)
            cameraHandler!!.post(DisplayRegionTask(this, transform, 0))
        }
    }

    /**
     * Returns true only if the exposure parameters were changed. Cameras whose compensation step
     * is above 0.3 EV are refused outright. For example, with a change recorded at t=0 and
     * exposure time 0.02, a call at t=200 ms that still reads 0.02 returns false, while at t=350
     * ms it clears the wait and goes on.
     */
    override fun applyRequest(request: ExposureMetering): Boolean {
        val params = camera2?.parameters
        val step = params?.exposureCompensationStep
        if (step != null && step > 0.3) {
            return false
        }
        val changed = Ref.BooleanRef()
        val exposureTime = camera2?.parameters?.get("cur-exposure-time")
        val currentExposure = if (exposureTime != null) {
            try {
                exposureTime.toFloat()
            } catch (e: Exception) {
                0.0f
            }
        } else {
            0.0f
        }
        if (exposureStabilizing) {
            val lastValue = lastExposureValue
            // A recorded exposure of 0 (none parsed) never blocks, although the stabilizing flag
            // then stays set.
            if (lastValue != 0.0f) {
                if (currentExposure == lastValue) {
                    // Give the previous change time to settle before adjusting again
                    if (System.currentTimeMillis() - lastExposureCheck < exposureSettleMs) {
                        return false
                    }
                    exposureStabilizing = false
                } else {
                    exposureStabilizing = false
                }
            }
        }
        params?.exposureCompensation
        if (params != null) {
            // Current compensation in EV for the base class, for example a step of 0.1667 times
            // index 6 gives about 1.0.
            exposureCompensation = params.exposureCompensationStep * params.exposureCompensation
        }
        // Ordinal 0 passes ExposureIncrementAction to updateParameters and 1 passes
        // ExposureAdjuster; other ordinals except 3 change nothing, and the call then returns
        // false.
        when (request.direction.ordinal) {
            0 -> updateParameters(ExposureIncrementAction(changed))
            1 -> updateParameters(ExposureAdjuster(this, changed))
            // The reset to index 0 counts as a change even when compensation was already 0, so it
            // always starts a new settling period.
            3 -> if (!released) {
                val resetParams = camera2?.parameters as CommonCamera.Parameters
                if (resetParams.exposureCompensation != 0) {
                    resetParams.exposureCompensation = 0
                }
                changed.element = true
                try { camera2?.parameters = resetParams } catch (e: Exception) { e.toString() }
            }
        }
        if (changed.element) {
            lastExposureValue = currentExposure
            exposureStabilizing = true
            lastExposureCheck = System.currentTimeMillis()
        }
        return changed.element
    }

    /**
     * Handles a finished picture: it saves the frame rate for onStart, restarts the buffered
     * preview, judges focus from the driver's values, then submits either the preview buffer, the
     * raw picture or a JPEG crop task.
     */
    override fun onPictureTaken(data: ByteArray?, camera: CommonCamera) {
        pictureInProgress = false
        if (data == null) return
        if (released) return

        previewFrameRate = camera.parameters.previewFrameRate
        val flashNeeded = session!!.setting.sharpOn && autoFocusEnabled
        if (!released) {
            val params = camera2?.parameters as CommonCamera.Parameters
            if (flashNeeded) {
                params.flashMode = "off"
            }
            try { camera2?.parameters = params } catch (e: Exception) { e.toString() }
        }

        // Preview is restarted here with buffered callbacks so that frames keep arriving into
        // previewBuffer after the capture.
        camera.setPreviewCallbackWithBuffer(this)
        camera.startPreview()
        resetFocusArea()

        // Check focus validity
        var focusOK = true
        val curFocusScale = camera.parameters.get("cur-focus-scale")
        if (curFocusScale != null) {
            try {
                if (curFocusScale.toInt() > session!!.setting.maxRatioY) focusOK = false
            } catch (_: Exception) {}
        }
        val curFocusDiopter = camera.parameters.get("cur-focus-diopter")
        if (curFocusDiopter != null) {
            try { diopter = curFocusDiopter.toFloat(); if (curFocusDiopter.toFloat() < session!!.setting.zoomStep) focusOK = false } catch (_: Exception) {}
        }
        if (savedLensPosition != 0) {
            try { if (savedLensPosition < session!!.setting.focusS) focusOK = false } catch (_: Exception) {}
        }
        if (focusValue != 1000) {
            if (focusValue < session!!.setting.expTime) focusOK = false
        }
        val focusDistance = camera.parameters.get("manual-focus-position")
        if (focusDistance != null) {
            try { if (session!!.setting.maxManualFocus != 999 && focusDistance.toInt() > session!!.setting.maxManualFocus) focusOK = false } catch (_: Exception) {}
            try { if (session!!.setting.focusT != 0 && focusDistance.toInt() < session!!.setting.focusT) focusOK = false } catch (_: Exception) {}
        }
        if (session!!.setting.maxR != 999f) {
            try {
                val dist = floatArrayOf(0f, 0f, 0f)
                // Index 1 of getFocusDistances is the optimal focus distance, so a focus point
                // farther than maxR fails the check.
                camera.parameters.getFocusDistances(dist)
                if (dist[1] > session!!.setting.maxR) focusOK = false
            } catch (_: Exception) {}
        }
        val zd = session!!.setting.zoomStep
        camera.parameters.pictureFormat

        val frame = previewBuffer!!

        // In high-preview mode the preview buffer is submitted with mode 0 in place of the
        // picture; a non-JPEG picture goes out with mode 1. Both paths queue the buffer again and
        // skip the crop task.
        if (session?.setting?.isPreviewHigh() == true) {
            val frameHolder = CameraFrameHolder(this, frame, 0)
            val task = ImageFuture()
            task.setResult(frameHolder)
            session!!.submitCapture(task, this)
            camera.addCallbackBuffer(previewBuffer)
            return
        }

        if (camera.parameters.pictureFormat != ImageFormat.JPEG) {
            val frameHolder = CameraFrameHolder(this, data, 1)
            val task = ImageFuture()
            task.setResult(frameHolder)
            session!!.submitCapture(task, this)
            camera.addCallbackBuffer(previewBuffer)
            return
        }

        // JPEG path
        ThreadPriorityHelper.saveThreadPriority()
        // When mode3 is set, updateLensPosition already reported ISO and exposure through the
        // reflected getters, so EXIF is not parsed.
        if (session!!.setting.mode3 == null) {
            try {
                val bis = BufferedInputStream(ByteArrayInputStream(data))
                val metadata = Metadata()
                JpegMetadataReader.process(metadata, bis)
                val entries = metadata.directories
                val sb = StringWriter()
                sb.write("\n")
                for (dir in entries) {
                    val tags = Collections.unmodifiableCollection((dir as Directory).tags).iterator()
                    while (tags.hasNext()) {
                        val tag = tags.next() as Tag
                        val ownerDirectory = dir
                        val tagType = tag.tagType
                        val tagDirectory = dir
                        val dirName = ownerDirectory.name
                        // The directory's own name for the tag type is preferred, and the tag's
                        // name is used when the directory has none.
                        val tagName = if (tagDirectory.hasTagName(tagType)) tagDirectory.getTagName(tagType) else tag.tagName
                        if (tagName != "User Comment") {
                            sb.write(dirName)
                            sb.write("-")
                            sb.write(tagName)
                            sb.write(":")
                            sb.write(tagDirectory.getDescription(tagType))
                            sb.write("\n")
                        }
                    }
                }
                sb.append("getFocusValue:" + focusValue + "\n")
                sb.append("semLensPositionCurrent:" + lensPosition + "\n")
                exifDump = sb.toString()
                val subDir: Directory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory::class.java)
                    ?: throw MetadataException("No EXIF sub-IFD directory")
                // ISO and exposure time go to the session; for example 1/60 s becomes about
                // 0.0167. A missing or zero rational throws, and the catch below skips the update.
                val isoValue = subDir.getInt(ExifSubIFDDirectory.TAG_ISO_EQUIVALENT)
                val exposureTime = subDir.getRational(ExifSubIFDDirectory.TAG_EXPOSURE_TIME)
                if (exposureTime == null || exposureTime.numerator == 0L || exposureTime.denominator == 0L) {
                    throw MetadataException("fuck")
                }
                val evTime = exposureTime.toFloat()
                session?.setIsoAndExposure(evTime, 0f, isoValue)
                camera2?.parameters?.flashMode == "off"
                session!!.setting.torchState()
            } catch (e: JpegProcessingException) { e.printStackTrace() }
              catch (e: IOException) { e.printStackTrace() }
              catch (e: MetadataException) { e.printStackTrace() }
        }

        // disableFocusCheck lets a capture that failed the focus checks go through as in focus.
        val finalFocusOK = if (focusOK) true else session!!.setting.disableFocusCheck
        val pictureSize = session!!.captureSize
        val ratio = session!!.centerRatio
        pictureSize!!
        val width = pictureSize.width
        val height = pictureSize.height
        // Offset of the crop along the picture width, clamped to [0, width - height]
        val offset = ratio * width - height / 2
        val yPos = if (offset > 0.0) {
            val limit = width - height
            if (offset < limit) offset.toInt() else limit
        } else {
            0
        }

        ThreadPriorityHelper.restoreThreadPriority()

        // The decode runs on the worker thread with the JPEG bytes, the crop offset and the focus
        // verdict.
        val task2 = RegionDecodeTask(this, yPos, pictureSize, data, camera, finalFocusOK)
        workerExecutor.submit(task2)
    }

    /**
     * Handles each preview frame. The first frame after an open writes focusModeOverride, and the
     * flash mode is written once until onStop clears exposureApplied.
     */
    override fun onPreviewFrame(data: ByteArray?, camera: CommonCamera) {
        if (released2) return

        // Reset the focus mode on the first frame after opening
        if (needsFocusReset) {
            if (!released) {
                val params = camera2?.parameters as CommonCamera.Parameters
                params.focusMode = focusModeOverride
                try { camera2?.parameters = params } catch (e: Exception) { e.toString() }
            }
            needsFocusReset = false
        }

        // Apply the flash mode once until onStop() clears the flag
        if (!exposureApplied && autoFocusEnabled) {
            if (!released) {
                val params = camera2?.parameters as CommonCamera.Parameters
                applyFlashMode(params)
                try { camera2?.parameters = params } catch (e: Exception) { e.toString() }
            }
            exposureApplied = true
        }

        // Throttle, but still re-queue buffer so it doesn't stall
        if (System.currentTimeMillis() - lastFrameTime < 500L) {
            camera2?.addCallbackBuffer(previewBuffer)
            return
        }

        val frame = previewBuffer
        // Frames that pass are sent to the session as a mode-2 frame holder that wraps the shared
        // preview buffer.
        session!!.processFrame(CameraFrameHolder(this, frame, 2), this)
    }

    /**
     * Mirrors rect across the horizontal centre of outRect. With outRect -1000..1000, left 200 and
     * right 600 become -600 and -200. At orientation 90 the same instance is returned, so callers
     * that change it change the input.
     */
    fun transformRect(rect: Rect, outRect: Rect): Rect {
        // Mirror horizontally within outRect unless the sensor is mounted at 90 degrees
        if (displayOrientation != 90) {
            val right = outRect.right
            val left = outRect.left
            return Rect(right - rect.right + left, rect.top, right - (rect.left - left), rect.bottom)
        }
        return rect
    }

    @Throws(Exception::class)
    fun openCamera() {
        // Forces the next preview frame to write focusModeOverride again on the new device.
        needsFocusReset = true
        // SizeUpdateTask code 0 is posted before opening and code 1 after a successful setup.
        cameraHandler?.post(SizeUpdateTask(this, 0))
        val numCameras = Camera.getNumberOfCameras()
        // If more than one camera faces back, the orientation of the last one wins; a
        // SecurityException leaves the default info, which is then read as it is.
        for (i in 0 until numCameras) {
            val channelInfo = Camera.CameraInfo()
            try {
                Camera.getCameraInfo(i, channelInfo)
            } catch (e: SecurityException) {
                e.toString()
            }
            if (channelInfo.facing == 0) {
                displayOrientation = channelInfo.orientation
            }
        }
        try {
            Camera.getCameraInfo(2, Camera.CameraInfo())
        } catch (e: Exception) {}

        // A policy-disabled camera shows a dialog with ExitOnDismissListener(2), but opening still
        // goes ahead; any failure in this check is ignored.
        try {
            val appContext = AppContextHolder.contextRef?.get() as Context?
            val dpm = appContext!!.getSystemService("device_policy") as DevicePolicyManager
            if (dpm.getCameraDisabled(null as android.content.ComponentName?)) {
                val builder = AlertDialog.Builder(context, R.style.NiskaDialogTheme)
                builder.setMessage("Camera is disabled by administrator of this device.\n")
                builder.show().setOnDismissListener(ExitOnDismissListener(2))
            }
        } catch (e: Throwable) {}

        val opened = try {
            // Opening is done under the shared cameraLock, so controllers cannot open the device
            // at the same time.
            val camera = synchronized(cameraLock) {
                CameraOpener.openCamera()
            }
            camera2 = camera
            lensPosition = 0
            deviceId = currentCameraId
            // A null device is reported to the session, or shown in a dialog when there is no
            // session, and setup stops.
            if (camera == null) {
                session?.onError(Exception("Camera is not available"))
                if (session == null) {
                    val builder = AlertDialog.Builder(context, R.style.NiskaDialogTheme)
                    builder.setMessage("Camera is not available, possibly there is another app occupied the camera or system does not granted suitable premisision to this app ")
                    builder.show().setOnDismissListener(ExitOnDismissListener(1))
                }
                return
            }
            camera
        } catch (e: Exception) {
            val error = e.message
            if (error == "") {
                val builder = AlertDialog.Builder(context, R.style.NiskaDialogTheme)
                builder.setMessage("We are unable to support your device. Please try again with better device!")
                builder.show().setOnDismissListener(ExitOnDismissListener(3))
            } else {
                val builder = AlertDialog.Builder(context, R.style.NiskaDialogTheme)
                builder.setMessage("We are unable to support your device. Please try again with better device!Error code:" + error)
                builder.show().setOnDismissListener(ExitOnDismissListener(4))
            }
            return
        }

        opened.setDisplayOrientation(displayOrientation)
        val minExposureStep = camera2!!.parameters.exposureCompensationStep
        // Example: a compensation step of 0.5 gives a thumbnail size of 250.
        thumbnailSize = (500 * minExposureStep).toInt()

        val params = camera2!!.parameters
        val sizes = CameraSizeInfo(params, this)
        session!!.configureSizes(sizes)

        // configureSizes must set previewSize; the exception travels up to setHandlers, which
        // passes it to session.handleError.
        if (session!!.previewSize == null) throw Exception("No Good Resolution")

        params.setPreviewSize(session!!.previewSize!!.width, session!!.previewSize!!.height)
        params.setPictureSize(session!!.captureSize!!.width, session!!.captureSize!!.height)

        // Chooses the zoom-ratios entry nearest to max picture width / captureScale * 100 /
        // preview width, all in integers. Example: 4000 / 2 * 100 / 1000 = 200, and
        // "100,150,200,250" gives index 2.
        if (session?.setting?.isPreviewHigh() == true) {
            val pictureSizes = params.supportedPictureSizes
            var suggestedHeight = pictureSizes.maxOf { it.getWidth() }
            suggestedHeight = suggestedHeight / session!!.captureScale * 100 / session!!.previewSize!!.width
            val zoomRatios = (params.get("zoom-ratios") as String)
                .split(",")
                .map { it.toInt() }
            val zoomIndex = zoomRatios.indexOf(
                zoomRatios.minByOrNull { Math.abs(it - suggestedHeight) }!!
            )
            params.setZoom(zoomIndex)
        }

        if (session!!.setting.whiteBalanceMode == "fluorescent") {
            params.setWhiteBalance("fluorescent")
        }
        params.setWhiteBalance(session!!.setting.whiteBalanceMode)

        val m = Build.MODEL.lowercase(Locale.getDefault())
        m.contains("e6683")

        // Resolve auto focus
        val availableFocusModes = params.supportedFocusModes
        // The profile's focus mode is used only if the driver supports it; otherwise the driver's
        // current mode is kept.
        defaultFocusMode = if (availableFocusModes.contains(session!!.setting.profileFocusMode)) {
            session!!.setting.profileFocusMode
        } else {
            params.focusMode
        }

        // Prefer continuous-picture; otherwise take the first other supported mode listed in preferredFocusModes
        focusModeOverride = ""
        // Example: with supported modes auto, continuous-picture and macro and default auto, the
        // override is continuous-picture; with default continuous-picture, the loop picks auto;
        // with only fixed supported, the override falls back to fixed.
        if (defaultFocusMode != "continuous-picture" && params.supportedFocusModes.contains("continuous-picture")) {
            focusModeOverride = "continuous-picture"
        } else {
            for (mode in params.supportedFocusModes) {
                if (mode != defaultFocusMode && preferredFocusModes.contains(mode)) {
                    focusModeOverride = mode
                    break
                }
            }
            if (focusModeOverride == "") {
                focusModeOverride = defaultFocusMode
            }
        }

        ListLogger.dumpValues(params.supportedPictureFormats, "PictureFormat")

        // All settings above are written together, then the buffer is sized from the format's bits
        // per pixel; for example 12 bits at 1920x1080 gives 3110400 bytes.
        camera2!!.parameters = params
        previewBuffer = ByteArray(
            params.previewFormat.let { fmt: Int ->
                ImageFormat.getBitsPerPixel(fmt) * (session!!.previewSize!!.width * session!!.previewSize!!.height) / 8
            }
        )
        // Without a preview view the device is released; otherwise the UI is told the sizes are
        // ready.
        if (preview == null) {
            camera2?.release()
        } else {
            cameraHandler!!.post(SizeUpdateTask(this, 1))
        }
    }

    /**
     * Uses the session's torch state when the driver lists it, and "on" otherwise, also when no
     * flash modes are listed.
     */
    fun applyFlashMode(params: CommonCamera.Parameters) {
        val flashModes = params.supportedFlashModes
        if (flashModes != null && flashModes.contains(session!!.setting.torchState())) {
            params.flashMode = session!!.setting.torchState()
        } else {
            params.flashMode = "on"
        }
    }

    /**
     * Only runs when mode3 is set; mode3 and fallback are called on the current parameters. Their
     * results go into the first and third arguments, the same slots the EXIF path fills with
     * exposure time and ISO.
     */
    fun updateLensPosition() {
        val cam = camera2 ?: return
        if (session!!.setting.mode3 != null) {
            val semComparator = session!!.setting.mode3!!
            val lensComparator = session!!.setting.fallback!!
            val semPosition = (lensComparator.invoke(cam.parameters) as Number).toInt()
            val lensPos = (semComparator.invoke(cam.parameters) as Number).toFloat()
            session?.setIsoAndExposure(lensPos, 0.0f, semPosition)
        }
    }

    /**
     * Reads the parameters, lets action change them and writes them back; the action's return
     * value is ignored and a failed write is swallowed. Does nothing after release.
     */
    fun updateParameters(action: (CommonCamera.Parameters) -> Any?) {
        if (released) return
        val p = camera2?.parameters as CommonCamera.Parameters
        action(p)
        try { camera2?.parameters = p } catch (e: Exception) { e.toString() }
    }

    /**
     * Builds focus and metering areas in the camera's -1000..1000 coordinates from the session's
     * metering region, mirrored by transformRect, and writes them with defaultFocusMode.
     */
    fun resetFocusArea() {
        val defaultArea = Rect(-1000, -1000, 1000, 1000)
        val focusRect = transformRect(session!!.meteringRegion(defaultArea, false), defaultArea)
        // Each edge moves by 0 or 1, so every call yields a slightly different rectangle.
        focusRect.top += (0..1).random(Random)
        focusRect.left += (0..1).random(Random)
        focusRect.bottom += (0..1).random(Random)
        focusRect.right += (0..1).random(Random)

        // Minimum 150x150
        if (focusRect.height() < 150) {
            // Example: height 100 gives growY 50, so top moves up 25 and bottom moves down 25;
            // height 101 gives 49, split as 24 up and 25 down.
            val growY = 150 - focusRect.height()
            focusRect.top -= growY / 2
            focusRect.bottom += growY - growY / 2
        }
        if (focusRect.width() < 150) {
            val growX = 150 - focusRect.width()
            focusRect.left -= growX / 2
            focusRect.right += growX - growX / 2
        }

        val fullRect = transformRect(session!!.meteringRegion(defaultArea, true), defaultArea)
        val focusArea = CommonCamera.Area(focusRect, 1000)
        val meteringArea = CommonCamera.Area(fullRect, 1000)

        // Areas are set only when the driver supports at least one; mtk-cam-mode is changed only
        // if the driver already exposes it.
        val params = (camera2?.parameters as CommonCamera.Parameters).apply {
            if (maxNumFocusAreas > 0) focusAreas = listOf(focusArea)
            focusMode = defaultFocusMode
            if (maxNumMeteringAreas > 0) meteringAreas = listOf(meteringArea)
            if (get("mtk-cam-mode") != null) set("mtk-cam-mode", "1")
        }
        // Unlike updateParameters, this write is not wrapped, so a driver failure reaches the
        // caller.
        camera2?.parameters = params
        if ("publish".lowercase(Locale.getDefault()) == "beta") {
            val debugParams = camera2?.parameters
            if (debugParams != null) {
                cameraHandler?.post(DialogDismisser(15, debugParams))
            }
        }
    }

    companion object {
        @JvmField var sharedCamera: CommonCamera? = null
        @JvmField var currentCameraId: String? = null
        @JvmField var cameraInfo: String? = null
        /**
         * One lock object shared by every instance, used to serialise device opening.
         */
        @JvmField val cameraLock = CameraOpener()
        @JvmField val cameraClass: Class<*>
        @JvmField val cameraStatic: CommonCamera.Static
        @JvmField val combinedTag: String

        /**
         * Resolves the camera class once per process: two vendor class names are tried in order,
         * then android.hardware.Camera is used. cameraStatic sends CommonCamera.Static calls
         * through a CommonInvocationHandler built with that class.
         */
        init {
            // Prefer the vendor camera class when the device provides one
            cameraClass = try {
                Class.forName("com.samsung.android.camera.core.SemCamera")
            } catch (e: Throwable) {
                try {
                    Class.forName("com.sec.android.seccamera.SecCamera")
                } catch (e2: Throwable) {
                    Camera::class.java
                }
            }
            cameraStatic = Proxy.newProxyInstance(
                CommonCamera.Static::class.java.classLoader,
                arrayOf(CommonCamera.Static::class.java),
                CommonInvocationHandler(null, cameraClass, cameraClass)
            ) as CommonCamera.Static
            // Concatenates the two TextPart values into a single tag string.
            combinedTag = (TextPart.PREFIX.value() as String) + (TextPart.SUFFIX.value() as String)
        }
    }
}
