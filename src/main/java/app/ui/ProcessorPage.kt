/*
 * Camera page that passes processor output on to the app. It hooks capture pause and resume, the
 * background config refresh and the location refresh into the base fragment's lifecycle. It turns
 * each saved image into an upload, a dispatch task and updated mark-size counters. Processed
 * outputs go to new threads through ProcessingRunnable, and full results go to ScanResultHandler.
 * Shared state is reached through hostActivity (prefs and appState), and the host fragment's
 * active flag is shared by release and restoreState.
 */
package app.ui

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.camera.CameraPreviewView
import app.core.ConfigRefreshTask
import app.scan.DebugFlags
import androidx.navigation.fragment.NavHostFragment
import app.scan.FullResult
import app.support.ProcessingRunnable
import app.tasks.DispatchTask
import com.lannovo.certieyebase.SyteTixActivity
import com.lannovo.certieyebase.SyteTixAppBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import niska.sdk.internal.AbstractCameraFragment
import niska.sdk.internal.JNIProccessor
import upload.Status
import upload.UploadTask
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Wraps the host fragment; every hook reads the activity and the active flag through it rather
 * than through this page.
 */
class ProcessorPage(val fragment: SyteTixFragmentHost) : AbstractCameraFragment(0) {
    /**
     * One toast is reused for every backup name, so repeated outputs change its text instead of
     * stacking new toasts.
     */
    private var backupToast: Toast? = null

    /**
     * The black background and fitting system windows are applied only when the base class returns
     * a view; otherwise null is returned unchanged.
     */
    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): CameraPreviewView? {
        val view = super.createView(inflater, container, savedInstanceState)

        view?.let { _view ->
            container?.setBackgroundColor(Color.BLACK)
            _view.setFitsSystemWindows(true)
        }

        return view
    }


    override fun bindView(view: View) {
        view.requestFitSystemWindows()
    }


    /**
     * Capture is resumed before any refresh work starts, the reverse of onResume, which pauses it.
     */
    override fun release() {
        resumeCapture()

        // The active flag makes the config refresh one-shot: it is submitted once and the flag is
        // cleared, so the next release takes the other branch. A rejected submit is ignored.
        if (fragment.active) {
            hostActivity?.prefs?.let {
                try {
                    it.executor.submit(ConfigRefreshTask(it, 0))
                } catch (e: Exception) {

                }
            }
            fragment.active = false
        } else {
            hostActivity?.prefs?.let {
                // The device id is loaded on the calling thread before the refresh thread is
                // started.
                it.loadDeviceId()

                // The config refresh runs on its own thread so release does not wait for it.
                val bgThread = Thread(ConfigRefreshTask(it, 5))
                bgThread.start()
            }
        }

        // The location refresh is forced here (true), unlike in onResume, and any Throwable it
        // raises is swallowed so it cannot escape release.
        try {
            if (fragment.activity != null) {
                hostActivity?.prefs?.let {
                    it.locationTracker?.refresh(true)
                }
            }
        } catch (exception: Throwable) {
        }
    }


    /**
     * After the base state is restored, the language is reapplied and the active flag cleared, so
     * the next release takes the branch that loads the device id.
     */
    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        hostActivity?.prefs?.applyLanguage()
        fragment.active = false
    }


    /**
     * Gives the base class the host's prefs; this is null whenever the host fragment has no
     * activity.
     */
    override val settings: app.core.SyteTixClient?
        get() = hostActivity?.prefs


    /**
     * Acts only when debug flags are on and the output names a backup file; the toast is created
     * on the first such output and given the new name on each later one.
     */
    override fun onOutput(output: JNIProccessor.ProcessorOutput) {
        if (DebugFlags.enabled.get() && output.backupFilename != null) {
            fragment.activity?.let { act ->

                if (backupToast == null) {
                    backupToast = Toast.makeText(act, output.backupFilename, Toast.LENGTH_LONG)
                }
                backupToast?.let { toast ->
                    toast.setText(output.backupFilename)
                    toast.show()
                }
            }
        }
    }

    override fun onProcessed(output: JNIProccessor.ProcessorOutput, manual: Boolean) {
        // Each processed output gets its own new thread, so this call returns at once and several
        // outputs can be handled at the same time.
        Thread(ProcessingRunnable(this, output, manual)).start()
    }

    /**
     * Nothing happens when the host has no app state; otherwise the record's last image, remaining
     * count and mark-size counters change before the dispatch task is queued.
     */
    override fun onFileSaved(file: String, folder: String, markSize: Double) {
        hostActivity?.appState?.let { appState ->
            val filename = File(file).name
            val record = appState.status
            record.lastSavedImage = filename

            if (File(file).exists()) {
                GlobalScope.launch(block = UploadTask(appState, file, folder))
            }

            Log.i("Upload", "Uplaod $file $folder")
            // Read once here and passed to DispatchTask at the end: "local" when the processor's
            // reject flag is set, "default" otherwise.
            var prefix = if (JNIProccessor.rejectFlag.value as Boolean) "local" else "default"

            record.let { rcord ->
                rcord.remaining++

                var qs: Int? = null

                val px = Pattern.compile("MarkSize_[0-9]+")

                // A positive mark size wins; otherwise it is read from the file name
                if (markSize > 0) {
                    qs = markSize.toInt()
                } else {
                    // find(0) searches from the start of the path, so for a path such as
                    // scan_MarkSize_312.jpg the match is MarkSize_312 and the size is 312; a path
                    // with no match leaves qs null, and no counter changes.
                    val m = px.matcher(file)
                    val grp = if (m.find(0)) m else null

                    if (grp != null) {
                        val markStr = (grp as Matcher).group().removePrefix("MarkSize_")
                        val markSize = markStr.toInt()
                        qs = markSize
                    }
                }

                qs?.let { nxQs ->
                    rcord.markSize = nxQs

                    // Buckets are 50 wide from 200. For example, 312 falls in 300..349 and adds to
                    // qsCount0; values below 200 or above 9999 set markSize but add to no counter.
                    when (nxQs) {
                        in 200..249 -> {
                            rcord.qsCountNeg2++
                        }
                        in 250..299 -> {
                            rcord.qsCountNeg1++
                        }
                        in 300..349 -> {
                            rcord.qsCount0++
                        }
                        in 350..399 -> {
                            rcord.qsCount1++
                        }
                        in 400..449 -> {
                            rcord.qsCount2++
                        }
                        in 450..9999 -> {
                            rcord.qsCount3++
                        }
                    }
                }

                // Runs once per saved file after the counters change, including when no mark size
                // was found.
                appState.updateView()

            }

            // Queued whether or not the file exists, unlike the upload above, which needs the file
            // to exist.
            appState.executor.submit(DispatchTask(appState, file, folder, prefix, 5))
        }

    }

    override fun showMessage(message: String?) {

    }

    /**
     * Needs an attached activity whose application is the app's base class; the !! operators throw
     * if the activity or the default focus is null.
     */
    override fun defaultMode(): String {
        return (fragment.activity!!.application as SyteTixAppBase).defaultFocus()!!
    }

    override fun onResume() {
        pauseCapture()
        val ws = (fragment.activity!!.application as SyteTixAppBase).ws
        ws?.let {
            // The flag is cleared before update(null, null) so that the ws object can set it
            // again; only then is it registered as a processor observer.
            it.needsObserver = false
            it.update(null, null)

            if (it.needsObserver) {
                JNIProccessor.getInstance().addObserver(it)
            }
        }

        try {
            if (fragment.activity != null) {
                hostActivity?.prefs?.let {
                    it.locationTracker?.refresh(false)
                }
            }
        } catch (exception: Throwable) {
        }
    }

    /**
     * Casts the host fragment's activity; this is null when there is none and throws
     * ClassCastException for any other activity type.
     */
    private val hostActivity: SyteTixActivity?
        get() = fragment.activity as SyteTixActivity?

    override fun showResult(result: FullResult, resumeCommand: Runnable) {
        // The navigation controller is looked up from the host fragment, and null is passed as the
        // third argument.
        ScanResultHandler.handleScanResult(hostActivity, result, null, resumeCommand, NavHostFragment.findNavController(fragment))
    }

    init {
        // The page shows the results itself (the scan screen's tips open over it).
        outputQueue = this
    }
}
