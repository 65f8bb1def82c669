/*
 * Runs one of four camera jobs on whichever thread executes it. An integer picks the job, and five
 * untyped slots, filled in a fixed order by the matching constructor, supply its inputs. The
 * session job shuts down any old scanner and builds a new one with its rate settings. It then
 * creates a camera back end, links it both ways and posts preview work to the callback handler.
 * The join job streams queued part files into one output and reports progress and completion on
 * the UI thread. The preview job attaches a surface and starts frames, and the capture job waits
 * on an image future, writes the image, posts a result and sets flash.
 */
package app.camera

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.util.Log
import app.runner.TaskRunnable
import app.tasks.DispatchTask
import future.ImageFuture
import app.scan.DebugFlags
import factory.CameraFactory
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.Buffer
import java.nio.channels.FileChannel
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import niska.sdk.internal.AbstractCameraFragment
import niska.sdk.internal.ImageHolder
import p.niska.reflection.CommonCamera
import niska.sdk.internal.CameraScanner
import progress.ProgressUpdate
import app.sytetix.task.TaskRunnable as ResultTask

/**
 * Runnable whose work is chosen by [mode]: 0 restarts the camera session, 1 joins the recorded
 * parts into one file, 2 attaches and starts the preview, any other value writes a captured image.
 */
class CameraTask2 : Runnable {
    /**
     * Selects the branch in run. 0, 1 and 2 have their own branches, and every other value, such
     * as the 3 passed by the capture constructor, reaches the image-writing branch.
     */
    @JvmField
    val mode: Int
    /**
     * This and the four slots below are untyped. run casts each one to the type its mode expects,
     * so a slot filled in the wrong order fails with a ClassCastException only when run executes.
     */
    @JvmField
    val key: Any?
    @JvmField
    val primary: Any?
    @JvmField
    val secondary: Any?
    @JvmField
    val tertiary: Any?
    @JvmField
    val quaternary: Any?

    constructor(
        future: ImageFuture,
        pathRef: Ref.ObjectRef<String?>,
        controller: CameraScanner,
        camera: CameraController,
        tag: String
    ) : this(future, pathRef, tag, controller, camera, 3)

    /**
     * Stores every argument unchanged. The other two constructors delegate here and reorder their
     * arguments, so each mode reads its inputs from fixed slots.
     */
    constructor(key: Any?, primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, mode: Int) {
        this.mode = mode
        this.key = key
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
    }

    /**
     * Puts focus in the tertiary slot and settings in the quaternary slot. Mode 0 never reads the
     * tertiary slot.
     */
    constructor(
        activateState: AtomicBoolean,
        controller: CameraController2,
        vendor: String,
        settings: CameraConfig,
        focus: String
    ) : this(activateState, controller, vendor, focus, settings, 0)

    /**
     * Each branch ends with return, so exactly one job runs per call.
     */
    public override fun run() {
        when (mode) {
            0 -> {
                val activateState = key as AtomicBoolean
                val controller = primary as CameraController2
                val vendor = secondary as String
                val settings = quaternary as CameraConfig
                // When the flag is false the whole restart is skipped and nothing is posted.
                if (activateState.get()) {
                    val previousSession: CameraScanner? = controller.cameraSession
                    // The old scanner's two executors are shut down and its sensor listener is
                    // removed before a new one replaces it, so the old session stops taking work
                    // and sensor events.
                    if (previousSession != null) {
                        previousSession.cameraExecutor.shutdown()
                        previousSession.workerExecutor.shutdown()
                        previousSession.sensorManager.unregisterListener(previousSession)
                    }
                    val cameraHandler = controller.handler
                    val handler = controller.callbackHandler
                    val session = CameraScanner(cameraHandler, handler, vendor, settings)
                    controller.cameraSession = session
                    // Example: zoomEnd 10 and zoomStart 1 give 10 * 0.6 + 1 = 7.0.
                    session.yFactor = controller.zoomEnd * 0.6f + controller.zoomStart
                    session.camera?.capture()
                    val previewOverlay = controller.previewOverlay
                    if (previewOverlay != null) {
                        controller.cameraSession?.frameLimiter = previewOverlay
                    }
                    (controller.cameraSession as CameraScanner).callback = controller.cameraHolder
                    val stats = (controller.cameraSession as CameraScanner).stats
                    // Posts a task with code 20 that carries the new session's stats to the
                    // callback handler.
                    handler.post(TaskRunnable(20, controller, stats))

                    val setting = controller.cameraSession!!.setting
                    // "Default" defers to cam2Enabled, and any other value is true only when it
                    // equals "On".
                    var preferCamera2: Boolean? =
                        if (setting.cam2 == "Default") setting.cam2Enabled else setting.cam2 == "On"
                    if (controller.cameraSession!!.setting.isSmartUpdateEnabled()) {
                        // Reads the back-end code stored by the smart update block further down.
                        // Null or any value other than 1 forces Camera2; a stored 1 leaves the
                        // user choice standing.
                        val cameraApi = CameraDefaults.defaultIntOne.value as Int?
                        if (cameraApi == null || cameraApi != 1) {
                            preferCamera2 = true
                        }
                        val rateMin: Int
                        val rateMax: Int
                        val rateLimit: Int
                        // Stored rates are used only when the defaults are ready and both counts
                        // are non-zero. In that case rateLimit equals rateMax.
                        if (CameraDefaults.isReady && CameraDefaults.pendingCount != 0 && CameraDefaults.retryCount != 0) {
                            rateMin = CameraDefaults.pendingCount
                            rateMax = CameraDefaults.retryCount
                            rateLimit = rateMax
                        } else {
                            // The fallback numbers give rateMid = (1500 - 450) / 2 + 450 = 975,
                            // then minV = 450 / 975 ≈ 0.46 and maxV = 2000 / 975 ≈ 2.05.
                            rateMin = 450
                            rateMax = 1500
                            rateLimit = 2000
                        }
                        // Integer midpoint of the range. Example: 600 and 1200 give 900, so minV ≈
                        // 0.67 and maxV ≈ 1.33.
                        val rateMid: Int = (rateMax - rateMin) / 2 + rateMin
                        controller.cameraSession!!.setting.optV = rateMid
                        controller.cameraSession!!.setting.minV = rateMin / rateMid.toFloat()
                        controller.cameraSession!!.setting.maxV = rateLimit / rateMid.toFloat()
                        // Runs only after the three rate values are set, and only in smart update
                        // mode.
                        controller.cameraSession!!.pause()
                    }
                    // "0" is chosen only when preferCamera2 is null. Otherwise true maps to "2"
                    // and false maps to "1".
                    val cameraMode: String = if (preferCamera2 == true) "2" else if (preferCamera2 == false) "1" else "0"
                    val renderer = CameraFactory.create(controller.context, cameraMode)
                    controller.renderer = renderer
                    // The link is two-way: the back end gets the session here, and the session
                    // gets the back end on the next assignment.
                    renderer.camera = controller.cameraSession!!
                    // The session's camera back end, which its pause, refocus, zoom and exposure steps drive.
                    controller.cameraSession!!.camera = renderer
                    // The size listener must already be set on the controller; a null here throws.
                    controller.renderer!!.preview = controller.sizeListener!!
                    controller.renderer!!.setHandlers(cameraHandler, handler)
                    val overlay = controller.previewOverlay
                    if (overlay != null) {
                        overlay.applyResult(controller.cameraSession!!)
                    }
                    if (controller.cameraSession!!.setting.isSmartUpdateEnabled()) {
                        if (controller.renderer is FocusCamera) {
                            // Records which back end was actually created: 1 for FocusCamera, 2
                            // for any other. The next restart reads this value.
                            CameraDefaults.defaultIntOne.update(1)
                        } else {
                            CameraDefaults.defaultIntOne.update(2)
                        }
                        CameraDefaults.emptyValue.update(settings.posX())
                        CameraDefaults.defaultZeroText.update(controller.renderer!!.label)
                        // Defaults that are not ready yet get a SafeInvokeTask posted to the
                        // camera handler.
                        if (!CameraDefaults.isReady) {
                            cameraHandler.post(SafeInvokeTask(controller, false, true))
                        }
                        // The PreviewTask code, 1 or 2, tells the follow-up whether smart update
                        // mode is on.
                        handler.post(PreviewTask(controller, 1))
                    } else {
                        handler.post(PreviewTask(controller, 2))
                    }
                }
                return
            }
            1 -> {
                val file = key as File
                val fragment = primary as AbstractCameraFragment
                val idd = secondary as String
                val activity: Activity = tertiary as Activity
                val dialog = quaternary as ProgressDialog
                // The output is opened before the lookup. A missing tab map or queue therefore
                // still leaves an empty file, and completion is still dispatched.
                val sink = BufferedOutputStream(FileOutputStream(file))
                try {
                val sensorTabs = fragment.sensorTabs
                if (sensorTabs != null) {
                    // Parts are appended in queue order, so the output is their plain
                    // concatenation.
                    val queue = sensorTabs[idd] as ConcurrentLinkedQueue<File>?
                    if (queue != null) {
                        queue.forEachIndexed { index, part ->
                            val fileInputStream = FileInputStream(part)
                            try {
                            val buffer = ByteArray(8192)

                            // Copies in 8 KB blocks until read returns -1. A zero-length part
                            // writes nothing.
                            var read = fileInputStream.read(buffer)
                            while (read >= 0) {
                                sink.write(buffer, 0, read)
                                read = fileInputStream.read(buffer)
                            }

                            } finally {
                                fileInputStream.close()
                            }
                            // Progress is posted after each part, with its zero-based index and
                            // the queue.
                            activity.runOnUiThread(ProgressUpdate(dialog, index, queue, 1))
                        }
                    }
                }
                } finally {
                    sink.close()
                }
                // Posted only after the output stream is closed, so the receiver sees the complete
                // file.
                activity.runOnUiThread(DispatchTask(dialog, activity, file, fragment, 2))
                return
            }
            2 -> {
                val camera = key as FocusCamera
                val observer = primary as FrameObserver
                val surfaceHolder = tertiary as FakeSurfaceHolder
                val self = quaternary as FocusCamera
                try {
                    Thread.currentThread().name
                    // A released camera ends the job before any surface work.
                    if (camera.released) {
                        return
                    }
                    val surface = secondary as CameraPreviewSurface
                    // The first attach does the full setup. Later calls only re-point the preview
                    // target.
                    if (!observer.ready) {
                        // ZSL is enabled only when the setting allows it, and any failure is
                        // ignored.
                        if (camera.camera!!.setting.ready10) {
                            try {
                                camera.updateParameters(ZslEnabler.ENABLE as (CommonCamera.Parameters) -> Unit)
                            } catch (e: Throwable) {
                            }
                        }
                        // A surface texture is preferred over the surface holder. Either target
                        // gets one reconnect and retry if the first call throws.
                        if (surface.surfaceTexture != null) {
                            try {
                                camera.camera2!!.setPreviewTexture(surface.surfaceTexture)
                            } catch (e: Exception) {
                                camera.camera2!!.reconnect()
                                camera.camera2!!.setPreviewTexture(surface.surfaceTexture)
                            }
                        } else {
                            try {
                                camera.camera2!!.setPreviewDisplay(surfaceHolder)
                            } catch (e: Exception) {
                                camera.camera2!!.reconnect()
                                camera.camera2!!.setPreviewDisplay(surfaceHolder)
                            }
                        }
                        // Resets the frame timing counters before frames start to arrive.
                        camera.lastFrameTime = System.currentTimeMillis()
                        camera.frameCount = 0
                        // The preview buffer is queued before this object is registered as the
                        // buffered callback, so the first frame has a buffer to fill.
                        camera.camera2!!.addCallbackBuffer(camera.previewBuffer)
                        camera.camera2!!.setPreviewCallbackWithBuffer(self)
                        try {
                            // If start fails, the ZSL flag is cleared, ZSL is turned off in the
                            // parameters and preview is started once more. A second failure
                            // reaches the outer catch.
                            camera.camera2!!.startPreview()
                            camera.previewStopped = false
                        } catch (e: Exception) {
                            e.printStackTrace()
                            camera.camera!!.setting.ready10 = false
                            camera.updateParameters(ZslDisabler.DISABLE as (CommonCamera.Parameters) -> Unit)
                            camera.camera2!!.startPreview()
                        }
                        try {
                            camera.camera2!!.enableShutterSound(false)
                        } catch (e: Exception) {
                        }
                        if (DebugFlags.enabled.get()) {
                            camera.camera2!!.parameters.flatten()
                        }
                        // Each optional listener sits in its own try, so one that the device lacks
                        // does not stop the others.
                        try {
                            camera.camera2!!.setCameraSensorDataListener(SensorDataListener(camera))
                            camera.camera2!!.setCameraSensorDataListenerEnabled(true)
                        } catch (e: Exception) {
                            e.message
                        }
                        try {
                            camera.camera2!!.setPhaseAutoFocusCallback(PhaseFocusCallbackAdapter(camera))
                        } catch (e: Exception) {
                            e.message
                        }
                        try {
                            camera.camera2!!.setPhaseAFCallback(PhaseAfListener(camera))
                        } catch (e: Exception) {
                            e.message
                        }
                        try {
                            camera.camera2!!.setOnPafResultListener(PafResultAdapter(camera))
                            camera.camera2!!.enablePafReuslt(true)
                        } catch (e: Exception) {
                            e.message
                        }
                        // Marked ready only after the listeners are installed, so later runs take
                        // the re-attach branch.
                        observer.ready = true
                        camera.updateParameters(CameraParamsConfigurer(camera) as (CommonCamera.Parameters) -> Unit)
                    } else {
                        try {
                            if (surface.surfaceTexture != null) {
                                try {
                                    camera.camera2!!.setPreviewTexture(surface.surfaceTexture)
                                } catch (e: Exception) {
                                    camera.camera2!!.reconnect()
                                    camera.camera2!!.setPreviewTexture(surface.surfaceTexture)
                                }
                            } else {
                                try {
                                    camera.camera2!!.setPreviewDisplay(surfaceHolder)
                                } catch (e: Exception) {
                                    camera.camera2!!.reconnect()
                                    camera.camera2!!.setPreviewDisplay(surfaceHolder)
                                }
                            }
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                    // Height follows the preview aspect ratio, computed in integer math. Example:
                    // surface width 1080 with a 1920x1080 preview gives 1080 * 1920 / 1080 = 1920.
                    val width = surface.size.width
                    val scaledWidth = surface.size.width
                    val height = scaledWidth * camera.camera!!.previewSize!!.width /
                        camera.camera!!.previewSize!!.height
                    val frameSize = Resolution(width, height)
                    camera.lastFrameSize = frameSize
                    val matrix: Matrix = camera.camera!!.createTransformForSize(frameSize)
                    camera.cameraHandler!!.post(DisplayRegionTask(camera, matrix, 1))
                } catch (e: Exception) {
                    // Any failure on this path is posted as code 29 with the exception. With no
                    // camera handler, it is dropped.
                    camera.cameraHandler?.post(TaskRunnable(29, camera, e))
                }
                return
            }
            else -> {
                val future: Future<*> = key as ImageFuture
                val pathRef = primary as Ref.ObjectRef<String?>
                val controller = tertiary as CameraScanner
                val camera = quaternary as CameraController
                // Blocks this thread until the capture future completes. A null holder skips
                // writing but still reaches the flash step.
                val holder = future.get() as ImageHolder?
                if (holder != null) {
                    try {
                    val path: String? = pathRef.element
                    // With no path set, nothing is written and no result is posted, but the holder
                    // is still closed.
                    if (path != null) {
                        // A raw capture gets ".dng" appended to its path. Other captures use the
                        // path unchanged.
                        val fileName = if (holder.dngCreator != null) path + ".dng" else path
                        val stream = FileOutputStream(File(fileName))
                        try {
                        if (holder.dngCreator != null) {
                            holder.dngCreator!!.writeImage(stream, holder.dngImage!!)
                        } else if (!holder.hasBitmap() && !holder.hasJPEG()) {
                            var bytes: ByteArray? = null
                            // A heap UV buffer's backing array is used as the input as is.
                            // Otherwise the Y and UV planes are copied into one array.
                            if (!holder.uvBuffer!!.isDirect) {
                                bytes = holder.uvBuffer!!.array()
                            }
                            if (bytes == null) {
                                val uvCapacity = holder.uvBuffer!!.capacity()
                                // Y bytes go first and UV bytes follow at offset Y capacity.
                                // Example: 307200 Y and 153600 UV bytes make a 460800-byte array
                                // with UV starting at 307200.
                                bytes = ByteArray(holder.buffer!!.capacity() + uvCapacity)
                                (holder.buffer!! as Buffer).rewind()
                                holder.buffer!!.get(bytes, 0, holder.buffer!!.capacity())
                                (holder.buffer!! as Buffer).rewind()
                                (holder.uvBuffer!! as Buffer).rewind()
                                holder.uvBuffer!!.get(bytes, holder.buffer!!.capacity(), holder.uvBuffer!!.capacity())
                                (holder.uvBuffer!! as Buffer).rewind()
                            }
                            Log.i("YuvImage", "${bytes.size}, ${holder.width} ${holder.height} ${holder.bufferStride}")
                            val width = holder.width
                            val height = holder.height
                            val strides = arrayOf(holder.bufferStride, holder.bufferStride).toIntArray()
                            val yuvImage = YuvImage(bytes, 17, width, height, strides)
                            // Compresses the full frame at quality 99, with the same row stride
                            // for both planes.
                            yuvImage.compressToJpeg(Rect(0, 0, holder.width, holder.height), 99, stream)
                        } else {
                            val channel: FileChannel = stream.channel
                            val buffer = holder.buffer
                            if (buffer != null) {
                                (buffer as Buffer).flip()
                            }
                            holder.buffer?.capacity()
                            holder.buffer?.position()
                            holder.buffer?.remaining()
                            channel.write(holder.buffer)
                            channel.close()
                        }
                        } finally {
                            stream.close()
                        }
                        // Posted only after the file is closed without an exception. The tag
                        // string from the constructor is passed on with code 18.
                        val resultTask = ResultTask(controller, pathRef, secondary as String, 18)
                        controller.mainHandler.post(resultTask)
                    }
                    } finally {
                        // Closes the holder whether writing succeeded, threw, or had no path.
                        holder.close()
                    }
                }

                // In automatic mode, flash always follows the frame limiter's running state. In
                // manual mode it does so only when no image arrived.
                if (!controller.setting.manual) {
                    camera.setFlashEnabled(controller.frameLimiter.isRunning())
                } else if (holder == null) {
                    camera.setFlashEnabled(controller.frameLimiter.isRunning())
                }
                return
            }
        }
    }
}
