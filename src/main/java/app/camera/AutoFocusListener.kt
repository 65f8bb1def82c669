/*
 * Handles one autofocus result for a FocusCamera host and decides whether to report it to
 * callbackDone or to start another autofocus pass. Only the first result reaching an instance
 * acts, and nothing happens once the host is released. When the live focus mode and the host
 * override are both continuous-picture, the focus area is reset. A failure then either refocuses,
 * after optionally restoring the default focus mode, or cancels autofocus and reports. In other
 * modes a success reports directly unless refocusOnSuccess is set, and a failure always refocuses.
 * The refocus passes callbackDone on to a ContinuousFocusCallback.
 */
package app.camera

import app.autofocus.ContinuousFocusCallback
import callback.CameraCallback
import p.niska.reflection.CommonCamera

class AutoFocusListener(val host: FocusCamera, val callbackDone: CameraCallback) :
        CommonCamera.AutoFocusCallback {
    /**
     * Set by the first accepted result. Once it is true, later callbacks on this instance do
     * nothing, so this listener reaches callbackDone at most once.
     */
    var callbackDoneFlag = false
    override fun onAutoFocus(i1: Int, semCamera: CommonCamera) {
        // Any nonzero value counts as success, so for example 2 maps to true.
        onAutoFocus(i1 != 0, semCamera)
    }

    override fun onAutoFocus(success: Boolean, camera: CommonCamera) {
        if (host.released) {
            return
        }
        if (!callbackDoneFlag) {
            callbackDoneFlag = true
            // This branch needs both conditions: the live focus mode must contain the string and
            // the override must equal it exactly. Anything else falls to the else branch.
            if (camera.parameters.focusMode.contains("continuous-picture") && "continuous-picture" == host.focusModeOverride) {
                host.resetFocusArea()
                if (!success) {
                    val cs = host.camera
                    if (cs != null) {
                        val cam = cs.camera
                        if (cam != null && cam.refocusOnFailure) {
                            if (!host.exposureApplied) {
                                val prms = host.camera2?.parameters as CommonCamera.Parameters
                                prms.focusMode = host.defaultFocusMode
                                try {
                                    // A failure to apply the restored mode is swallowed, and the
                                    // refocus below still runs.
                                    host.camera2?.parameters = prms
                                } catch (e: Exception) {
                                    e.toString()
                                }

                            }
                            host.camera2!!.autoFocus(ContinuousFocusCallback(host, callbackDone))
                            return
                        }
                    }
                }
                host.camera2?.cancelAutoFocus()
                callbackDone.onResult(host, success)
            } else {
                if (success) {
                    val cs = host.camera
                    if (cs == null) {
                        callbackDone.onResult(host, success)
                        return
                    }
                    val cam = cs.camera
                    if (cam == null || !cam.refocusOnSuccess) {
                        callbackDone.onResult(host, success)
                        return
                    }
                }
                // Reached on any failure, and on a success when refocusOnSuccess is set. The
                // result is not reported here; callbackDone goes to the new callback instead.
                host.camera2!!.autoFocus(ContinuousFocusCallback(host, callbackDone))
            }
        }
    }
}
