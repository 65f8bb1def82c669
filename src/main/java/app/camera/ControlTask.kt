/*
 * Runs one camera-screen action selected by caseId against the owner scanner, its
 * ScanResultHandler callback, that callback's fragment and the owner's processor. Several cases
 * only build and post further ControlTask instances, forming short chains. The torch-off dialog is
 * handed cases 7 and 9. Case 7 posts case 15 on owner.handler, and case 9 posts case 13 on
 * mainHandler and case 14 on owner.handler. Most cases return early when the callback or processor
 * is null. Any caseId outside 0 to 16 reports done(false) to the callback.
 */
package app.camera

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.percentlayout.widget.PercentRelativeLayout
import com.google.android.material.snackbar.Snackbar
import com.lannovo.sytetix.R
import com.lannovo.certieyebase.SyteTixAppBase
import niska.sdk.internal.CameraScanner
import niska.sdk.internal.JNIProccessor
import niska.sdk.internal.ScanResultHandler
import app.ui.EnableState
import app.ui.SyteTixFragmentHost
import app.settings.Action
import app.settings.SettingsDialogFragment

class ControlTask(val owner: CameraScanner, val caseId: Int) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> (owner.callback as ScanResultHandler?)?.setFocusing(false)
            1 -> {
                // Tasks 7 and 9 are not run here. They are handed to the dialog's click actions
                // and dismiss listener.
                val cb = owner.callback ?: return
                val shutActionTorchOff = ControlTask(owner, 7)
                val retryActionTorchOff = ControlTask(owner, 9)
                val fr = (cb as ScanResultHandler).fragment
                val context = fr.host.context
                if (context != null && !(context as Activity).isFinishing) {
                    // One flag object is shared by both actions and the dismiss listener, so they
                    // all see the same closed state.
                    val isClosed = kotlin.jvm.internal.Ref.BooleanRef()
                    val cfgCallbackd = ClickAction(isClosed, shutActionTorchOff, 0)
                    val cancelCallback = ClickAction(isClosed, retryActionTorchOff, 1)
                    val d = SettingsDialogFragment()
                    // The retry button is paired with task 7 and the off button with task 9. The
                    // dismiss listener also receives task 7.
                    d.buttons = arrayOf(Action(R.id.off_torch_retry_button, cfgCallbackd), Action(R.id.off_torch_off, cancelCallback))
                    d.layoutResId = R.layout.n4sk_layout_off_ctw
                    d.viewBinder = AlertDialogConfigurator.INSTANCE
                    d.dismissListener = PermissionDismissListener(1, isClosed, shutActionTorchOff)
                    val act = fr.host.activity ?: return
                    // Any exception from showing the dialog is dropped, so the alert can fail to
                    // appear without notice.
                    try {
                        d.show(act.supportFragmentManager, "showTorchOffAlert")
                    } catch (ignored: Exception) {
                    }
                }
            }
            2 -> {
                val proc = owner.processor ?: return
                // Rounding through Float stores a float-precise value, so a ratio of 0.1 becomes
                // 0.10000000149011612 in the config. proc._10() runs only when that value differs
                // from the current one.
                val cr = owner.centerRatio.toFloat().toDouble()
                val cfg = proc.mConfig
                if (cfg.centerRatio != cr) {
                    cfg.centerRatio = cr
                    proc._10()
                }
            }
            3 -> {
                val proc = owner.processor ?: return
                val cfg = proc.mConfig
                // Resets the ratio to 0.5, again calling proc._10() only when the value actually
                // changes.
                if (cfg.centerRatio != 0.5) {
                    cfg.centerRatio = 0.5
                    proc._10()
                }
            }
            4 -> (owner.callback as ScanResultHandler?)?.setTorchMode(false)
            5 -> {
                val cb = owner.callback ?: return
                val fragment = (cb as ScanResultHandler).fragment
                fragment.progressBar?.isActivated = false
                fragment.progressBar?.isIndeterminate = false
                fragment.progressBar?.visibility = View.GONE
                val page = fragment.callback
                if (page != null) {
                    val pageHost = page.host
                    val parent = pageHost.view?.parent as View?
                    parent?.setBackgroundDrawable(null)
                    val activity: Activity? = pageHost.activity
                    val app = activity?.application as SyteTixAppBase?
                    if (app != null) {
                        val ws = app.ws
                        // ws is enabled before connect(). It is added as an observer only if
                        // enabled is still true after connect() returns.
                        if (ws != null) {
                            ws.enabled = true
                            ws.connect()
                            if (ws.enabled) {
                                JNIProccessor.getInstance().addObserver(ws)
                            }
                        }
                    }
                    // Only a host in Disable mode posts PreviewTask case 6, which falls to that
                    // task's default branch and pauses the camera session.
                    if ((pageHost as? SyteTixFragmentHost)?.mode == EnableState.Disable) {
                        val controller = page.cameraController
                        if (controller != null) {
                            controller.handler.post(PreviewTask(controller, 6))
                        }
                    }
                }
                val camera = fragment.cameraController?.cameraSession?.camera
                if (camera != null && camera.isRunning()) {
                    val size = fragment.cameraController?.cameraSession?.previewSize
                    Log.i("previewSize", "previewSize ${size?.width} ${size?.height}")
                    if (size != null) {
                        // For a 1920x1080 preview this gives 1920 * 0.5 / 1080, about 0.889.
                        fragment.alignmentView?.centerRatio = size.width * 0.5f / size.height
                        val dummyTop = fragment.host.view!!.findViewById<View>(R.id.dummyTop)
                        val width = size.width.toFloat()
                        val height = size.height.toFloat()
                        // Offset of the alignment frame relative to the preview height
                        val offset = (width / 2f - height / 2f * 6f / 7f * 0.9f) / height
                        Log.i("previewSize", "previewSize $offset")
                        // Full width, height given by the aspect ratio
                        val layoutParams = dummyTop!!.layoutParams as PercentRelativeLayout.LayoutParams
                        // With full width, an aspect ratio of 1 / offset (about 1.99 in the
                        // example) makes the view's height offset times its width.
                        layoutParams.percentLayoutInfo.aspectRatio = 1 / offset
                        layoutParams.width = 0
                        layoutParams.height = 0
                        layoutParams.percentLayoutInfo.widthPercent = 1.0f
                        // A negative height percent is treated as unset, so the height comes from
                        // the aspect ratio.
                        layoutParams.percentLayoutInfo.heightPercent = -1.0f
                        dummyTop.layoutParams = layoutParams
                        dummyTop.requestLayout()
                    }
                }
            }
            // Case 6 only clears released, while case 15 also clears paused.
            6 -> owner.released = false
            7 -> {
                val w = ControlTask(owner, 15)
                // Case 7 does no work itself; it defers case 15 to owner.handler.
                owner.handler.post(w)
            }
            8 -> {
                val cb = owner.callback ?: return
                val rs = (cb as ScanResultHandler).fragment.resultState
                rs?.recordTimestamp()
            }
            9 -> {
                val postPopup = ControlTask(owner, 13)
                // The torch is turned off through case 13 on mainHandler, while the pause in case
                // 14 is posted to owner.handler.
                owner.mainHandler.post(postPopup)
                val w = ControlTask(owner, 14)
                owner.handler.post(w)
            }
            10 -> {
                val proc = owner.processor ?: return
                // Same work as case 2.
                val cr = owner.centerRatio.toFloat().toDouble()
                val cfg = proc.mConfig
                if (cfg.centerRatio != cr) {
                    cfg.centerRatio = cr
                    proc._10()
                }
            }
            11 -> (owner.callback as ScanResultHandler?)?.setTorchMode(true)
            12 -> {
                val cb = owner.callback ?: return
                val frag = (cb as ScanResultHandler).fragment
                // The snackbar is shown only while the fragment host still has a view.
                if (frag.host.view != null) {
                    val rootView = frag.host.view!!
                    val message = rootView.resources.getText(R.string.n4sk_suitable_distance)
                    val snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                    snackbar.show()
                }
            }
            13 -> (owner.callback as ScanResultHandler?)?.setTorchMode(false)
            14 -> {
                // pause() runs before both flags are cleared, so they end up false whatever
                // pause() set.
                owner.pause()
                owner.released = false
                owner.paused = false
            }
            15 -> {
                owner.paused = false
                owner.released = false
            }
            16 -> (owner.callback as ScanResultHandler?)?.setFocusing(true)
            else -> owner.callback?.done(false)
        }
    }

}
