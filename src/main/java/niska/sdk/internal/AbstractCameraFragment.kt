package niska.sdk.internal

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.camera.BoundedHistory
import app.camera.CalibrationDialogFragment
import app.camera.CameraController2
import app.camera.CameraHintView
import app.camera.CameraPreviewView
import app.camera.CaptureTask
import app.camera.PopupDismissListener
import app.camera.TooBlurDialog
import app.camera.TooDarkCalibrationDialog
import app.scan.FullResult
import app.tracking.HitSender
import com.lannovo.sytetix.R
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The scan page's presenter, held by its host Fragment (app.camera.CameraBaseFragment forwards
 * the Fragment's life cycle here, through the ViewController hooks). It builds the preview with
 * its overlay views, starts the camera once the CAMERA permission is granted, and shows the
 * processor's results.
 */
abstract class AbstractCameraFragment(@JvmField val layoutId: Int) : display.ResultDisplay, app.camera.ViewController {
    lateinit var host: app.camera.CameraBaseFragment
    @JvmField var screenName: String? = null
    @JvmField var callback: AbstractCameraFragment? = null

    @JvmField var cameraController: CameraController2? = null
    @JvmField var frameCallback: ScanResultHandler? = null
    @JvmField internal var alignmentView: AlignmentDeviceView? = null
    @JvmField var infoView: CameraHintView? = null
    @JvmField var focusState: BoundedHistory? = null
    @JvmField var resultState: BoundedHistory? = null
    @JvmField var progressBar: ProgressBar? = null
    @JvmField var tipsView: TextView? = null
    @JvmField var torchButton: ImageView? = null
    @JvmField val torchEnabled = androidx.lifecycle.b_2<Boolean>().apply { value = false }
    internal lateinit var dingdingManager: DingDingAndVibrateManager
    internal lateinit var beepManager: DingDingAndVibrateManager

    @JvmField val workerPool: ExecutorService = Executors.newSingleThreadExecutor()
    /** True while the camera should run; the camera tasks check it before applying settings. */
    @JvmField val processing = AtomicBoolean(false)
    @JvmField var cameraReady = false
    @JvmField var requestCode = 1
    @JvmField var exposureValue: String? = null
    @JvmField var codeFormat: String? = null
    @JvmField var deviceType: String? = null
    /** Recorded sensor files per scan id, joined into one file by CameraTask2. */
    @JvmField var sensorTabs: java.util.LinkedHashMap<String, ConcurrentLinkedQueue<File>>? = null

    /** The report service that holds the camera configuration and receives the results. */
    abstract val settings: app.core.SyteTixClient?
    /** Sends this screen's analytics hits (custom dimensions, TaskRunnable 18). */
    val tracker = HitSender()

    abstract fun defaultMode(): String
    abstract override fun bindView(view: View)
    abstract override fun release()
    abstract fun onOutput(output: JNIProccessor.ProcessorOutput)
    abstract fun onProcessed(output: JNIProccessor.ProcessorOutput, manual: Boolean)
    abstract fun onFileSaved(file: String, folder: String, markSize: Double)
    abstract fun showMessage(message: String?)
    abstract override fun showResult(result: FullResult, resumeCommand: Runnable)

    override fun onResume() {
    }

    override fun restoreState(bundle: Bundle?) {
    }

    /** The preview with the scan overlay, hint, progress, tips and torch views on top of it. */
    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): CameraPreviewView? {
        val context = inflater?.context ?: return null
        val preview = CameraPreviewView(context)
        val overlay = AlignmentDeviceView(context)
        preview.addView(overlay, FrameLayout.LayoutParams(-1, -1))
        alignmentView = overlay
        val hint = CameraHintView(context)
        preview.addView(hint, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM))
        infoView = hint
        val progress = ProgressBar(context)
        progress.visibility = View.GONE
        preview.addView(progress, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        progressBar = progress
        val tips = TextView(context)
        tips.visibility = View.INVISIBLE
        preview.addView(tips, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL or Gravity.TOP))
        tipsView = tips
        val tooDark = TextView(context)
        tooDark.id = R.id.too_dark
        tooDark.setText(R.string.n4sk_too_dark)
        tooDark.visibility = View.GONE
        preview.addView(tooDark, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        val torch = ImageView(context)
        torch.setImageResource(R.drawable.n4sk_torch)
        torch.setOnClickListener { frameCallback?.setTorchMode(torchEnabled.value != true) }
        preview.addView(torch, FrameLayout.LayoutParams(-2, -2, Gravity.END or Gravity.TOP))
        torchButton = torch
        dingdingManager = DingDingAndVibrateManager(context)
        beepManager = DingDingAndVibrateManager(context)
        frameCallback = ScanResultHandler(this)
        delegate.value = RetryGate(host.requireActivity() as androidx.appcompat.app.AppCompatActivity, this)
        setupCameraSelector()
        cameraController!!.sizeListener = preview
        bindControls(preview)
        return preview
    }

    /** Creates the camera controller, with its camera thread, on first use. */
    fun setupCameraSelector() {
        if (cameraController != null) {
            return
        }
        val controller = CameraController2()
        controller.context = host.requireContext().applicationContext
        val thread = CameraController2.cameraThread
        synchronized(thread) {
            if (!thread.isAlive) {
                thread.start()
            }
        }
        controller.thread = thread
        controller.handler = Handler(thread.looper)
        controller.callbackHandler = Handler(Looper.getMainLooper())
        controller.cameraHolder = frameCallback
        cameraController = controller
    }

    /** Starts the camera, or asks for the CAMERA permission first. */
    fun startCamera() {
        val context = host.context ?: return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            host.requestPermissions(arrayOf(Manifest.permission.CAMERA), requestCode)
            return
        }
        val service = settings ?: return
        cameraReady = true
        processing.set(true)
        val tag = deviceType ?: screenName ?: ""
        deviceType = tag
        host.activity?.runOnUiThread(CaptureTask(this, tag, service, if (service.settings.enabledFlag) 0 else 1))
    }

    fun stopCamera() {
        processing.set(false)
        cameraController?.closeCamera(false)
    }

    /** Pauses the running scan session, if any; resumeCapture lets it take frames again. */
    fun pauseCapture() {
        cameraController?.cameraSession?.pause()
    }

    fun resumeCapture() {
        cameraController?.cameraSession?.paused = false
    }

    /**
     * The calibration panel (DefaultCalibrationDialogFragment): continue opens the calibration's
     * instructions (ConfirmClickListener2), whose start installs the calibration run (TaskAction
     * kind 2) and restarts the camera, as resume does; view result leaves as exit does.
     */
    fun showPanel(resume: () -> Unit, exit: () -> Unit) {
        val activity = host.activity ?: return
        val start = app.camera.TaskAction(this, calibrationLayout, ControllerCallback(this))
        activity.runOnUiThread {
            val panel = app.camera.DefaultCalibrationDialogFragment()
            panel.isCancelable = false
            panel.cancelListener = app.camera.ConfirmClickListener2(fragments.FragmentHolder(host.childFragmentManager), callbacks.Action { exit() }, start)
            panel.show(host.childFragmentManager, "")
        }
    }

    fun showResultOnUi(result: FullResult, output: JNIProccessor.ProcessorOutput) {
        onProcessed(output, false)
        completionCallback = Runnable { ControllerCallback(this).invoke() }
        host.activity?.runOnUiThread(app.camera.CalibrationTask(this, result, output, 0))
    }

    fun showOcrAlertOnUi(result: FullResult, output: JNIProccessor.ProcessorOutput) {
        host.activity?.runOnUiThread { showOcrAlert(result, output, false) }
    }

    /**
     * Asks the user to confirm or correct the text read by OCR; status true means the last
     * answer was not accepted.
     */
    fun showOcrAlert(dialogState: FullResult, output: JNIProccessor.ProcessorOutput, status: Boolean) {
        val activity = host.activity ?: return
        val view = LinearLayout(activity)
        view.orientation = LinearLayout.VERTICAL
        val text = EditText(activity)
        text.id = R.id.ocrTextField
        text.setText(output.ocrString)
        view.addView(text)
        val confirm = CheckBox(activity)
        confirm.id = R.id.ocr_confirm
        confirm.setText(R.string.n4sk_ocr_confirm)
        view.addView(confirm)
        val deleteImages = DeleteImagesAction(output)
        AlertDialog.Builder(activity)
            .setMessage(if (status) R.string.n4sk_ocr_retry else R.string.n4sk_ocr_check)
            .setView(view)
            .setPositiveButton(android.R.string.ok, OcrConfirmClickListener(view, this, dialogState, output, deleteImages))
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                deleteImages.deleteImages()
                showResultOnUi(dialogState, output)
            }
            .setCancelable(false)
            .show()
    }

    /**
     * The calibration dialog for a too-dark or too-blurred frame. Closing it resumes the scan
     * through action and deletes the frame's image (PopupDismissListener). Any other status
     * (TooCurve) is shown as a hint and resumes at once, as it does without an activity.
     */
    fun showPopup(output: JNIProccessor.ProcessorOutput, action: Function0<*>) {
        val onClose = PopupDismissListener(output, action)
        val dialog: CalibrationDialogFragment? = when (output.markStatus) {
            "TooDark" -> TooDarkCalibrationDialog()
            "TooBlur" -> TooBlurDialog()
            else -> null
        }
        val activity = host.activity
        if (dialog == null || activity == null) {
            output.markStatus?.let { infoView?.showMessage(it, false) }
            onClose.onDismiss()
            return
        }
        dialog.isCancelable = false
        dialog.resultListener = DialogInterface.OnClickListener { _, _ -> onClose.onDismiss() }
        dialog.show(activity.supportFragmentManager, "")
    }

    companion object {
        /** The torch tip shows while the camera feature wants the flash (reject mode) and the torch is off. */
        @JvmStatic
        fun showTorchTip(fragment: AbstractCameraFragment, callback: ui.TorchTipCallback, control: app.camera.CameraFeatureControl, torchOn: Boolean) {
            callback.onTorchTip(control.isFlashEnabled && !torchOn)
        }

        /** Shows the output's status as a hint, then restarts the camera through callback. */
        @JvmStatic
        fun postOutputToUi(callback: ControllerCallback, fragment: AbstractCameraFragment, output: JNIProccessor.ProcessorOutput) {
            fragment.host.activity?.runOnUiThread {
                val status = output.markStatus
                if (status != null) {
                    fragment.infoView?.showMessage(status, false)
                }
                callback.invoke()
            }
        }
    }

    /**
     * The calibration charts (left: mark size over edge blur, right: signal over mark size);
     * DispatchTask kind 2 attaches them to the report mail as images. Null while no chart is shown.
     */
    @JvmField var chartLeft: b5.a_2? = null
    @JvmField var chartRight: b5.a_2? = null

    /**
     * The scan screen's controls on the preview: pinch zoom (TouchDispatcher mode 0 with its
     * ScaleListener), the alignment guide following the preview's shape (AlignmentLayoutListener),
     * the snap tips, reject flash and mode buttons, the torch tip and the sliders.
     */
    fun bindControls(preview: CameraPreviewView) {
        preview.setOnTouchListener(app.camera.TouchDispatcher(this))
        preview.addOnLayoutChangeListener(app.camera.AlignmentLayoutListener(this))
        val context = preview.context
        val buttons = LinearLayout(context)
        val tips = android.widget.Button(context)
        tips.id = R.id.snap_tips
        tips.setText(R.string.n4sk_snap_tips)
        tips.setOnClickListener(app.camera.ClickListener(this, 0))
        buttons.addView(tips)
        val flash = android.widget.Button(context)
        flash.id = R.id.reject_flash
        flash.setText(R.string.n4sk_reject_flash)
        flash.setOnClickListener(app.camera.ClickListener(this, 1))
        buttons.addView(flash)
        // The mode toggle: checking or unchecking its button reopens the camera (ModeSelectListener).
        val modes = com.google.android.material.button.MaterialButtonToggleGroup(context)
        modes.isSingleSelection = true
        val mode = com.google.android.material.button.MaterialButton(context)
        mode.id = R.id.mode_toggle
        mode.setText(R.string.n4sk_mode)
        modes.addView(mode)
        val modeListener = app.camera.ModeSelectListener(mode, this)
        modes.addOnButtonCheckedListener { group, _, _ -> modeListener.onIdSelected(group.checkedButtonId) }
        buttons.addView(modes)
        val controls = LinearLayout(context)
        controls.orientation = LinearLayout.VERTICAL
        controls.addView(buttons)
        val calibration = android.widget.RelativeLayout(context)
        preview.addView(calibration, FrameLayout.LayoutParams(-1, -1))
        calibrationLayout = calibration
        val torchTip = TextView(context)
        torchTip.id = R.id.torch_tip
        torchTip.setText(R.string.n4sk_torch_tip)
        torchTip.visibility = View.GONE
        preview.addView(torchTip, FrameLayout.LayoutParams(-2, -2, Gravity.START or Gravity.TOP))
        val tip = ui.TorchTipCallback { show -> torchTip.visibility = if (show) View.VISIBLE else View.GONE }
        delegate.observe(host, androidx.lifecycle.Observer { app.camera.ResultHandler(this, tip, 0).invoke(it) })
        // The camera controller follows the feature: its session's frame limiter, which the still captures read.
        delegate.observe(host, androidx.lifecycle.Observer { cameraController?.setMode(it) })
        torchEnabled.observe(host, androidx.lifecycle.Observer { app.camera.ResultHandler(this, tip, 1).invoke(it) })
        // The processor's zoom (CameraCallbackAdapter mode 1) and the scan window's position, the
        // configuration's defaultZoom (mode 0).
        controls.addView(slider(context, R.id.zoom_slider, 1f, 5f, 1f, 1), LinearLayout.LayoutParams(-1, -2))
        controls.addView(slider(context, R.id.position_slider, 0f, 1f, 0.125f, 0), LinearLayout.LayoutParams(-1, -2))
        preview.addView(controls, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
    }

    private fun slider(context: android.content.Context, id: Int, from: Float, to: Float, value: Float, mode: Int): j8.d {
        val slider = j8.d(context)
        slider.id = id
        slider.valueFrom = from
        slider.valueTo = to
        slider.value = value
        val adapter = app.camera.CameraCallbackAdapter(this, mode)
        slider.addOnChangeListener { changed, newValue, _ -> adapter.onProgress(changed as j8.d, newValue) }
        return slider
    }

    /** The page that shows this screen's results (ProcessorPage sets itself). */
    @JvmField var outputQueue: app.ui.ProcessorPage? = null

    /** The scan page's host activity. */
    fun hostActivity(): l.l_2? = host.activity as l.l_2?

    /** Scale of the alignment guide for a preview flatter than 4:3 (AlignmentLayoutListener). */
    @JvmField var zoomValue = 1f
    /** The last focus value the camera reported (FocusUpdateTask). */
    @JvmField var label: String? = null

    /** The layout the calibration run puts its progress bar and charts in (ScanTask.attachTo). */
    @JvmField var calibrationLayout: android.widget.RelativeLayout? = null
    /** The calibration's progress and verdict text and its chart data per camera (CalibrationTask). */
    @JvmField var resultBar: widget.ResultBar? = null
    @JvmField var lensTabs: java.util.LinkedHashMap<String, d5.e_2>? = null
    @JvmField var cameraTabs: java.util.LinkedHashMap<String, d5.e_2>? = null
    @JvmField var channelTabs: java.util.LinkedHashMap<String, d5.e_2>? = null
    /** Where results go besides this screen (a ResultPresenter), and what resumes the scan after one. */
    @JvmField var resultSink: app.scan.ResultPresenter? = null
    @JvmField var completionCallback: Runnable? = null
    /**
     * The camera feature the results pass through first: the retry gate, whose third failure of a
     * known brand opens the calibration panel, until a calibration run replaces it.
     */
    @JvmField val delegate = androidx.lifecycle.b_2<app.camera.CameraFeatureControl>()

    /** Asks for the CAMERA permission (CameraActionTask kind 0); startCamera goes on once it is granted. */
    fun requestPermissions() {
        host.requestPermissions(arrayOf(Manifest.permission.CAMERA), requestCode)
    }

    /** Applies a result without routing it (CalibrationTask's other mode): processing as usual. */
    fun applyResult(result: FullResult, output: JNIProccessor.ProcessorOutput, manual: Boolean) {
        onProcessed(output, manual)
    }
}
