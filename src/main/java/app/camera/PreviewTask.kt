/*
 * Runs one camera-session step for a CameraController2, selected by caseId. The steps include
 * restarting the camera, switching the torch, clearing released, and shutting down the session's
 * executors and sensor listener. Any caseId other than 0 to 5 pauses the session.
 */
package app.camera

import niska.sdk.internal.ScanResultHandler

class PreviewTask(val owner: CameraController2, val caseId: Int) : Runnable {

    // Creates a task that does nothing when run.
    constructor(owner: CameraController2, x: Float, y: Float) : this(owner, 4)

    override fun run() {
        when (caseId) {
            0 -> {
                val cs = owner.cameraSession ?: return
                cs.camera?.pause()
                cs.running = false
                // After the resume, case 10 goes to the worker executor to reapply the center
                // ratio, and case 11 goes to the main handler to turn the torch on.
                cs.camera?.resume()
                
                cs.workerExecutor.submit(ControlTask(cs, 10))
                val callbackBlinkingOff =  ControlTask(cs, 11)
                cs.mainHandler.post(callbackBlinkingOff)
            }
            1 -> (owner.cameraHolder as ScanResultHandler).setTorchMode(false)
            2 -> {
                val cs = owner.cameraSession
                // The torch is switched on when the camera is not running or there is no session,
                // and off otherwise.
                val isCameraRunning = cs?.camera?.isRunning() ?: false
                (owner.cameraHolder as ScanResultHandler).setTorchMode(!isCameraRunning)
            }
            3 -> {
                // This throws if cameraSession is null.
                owner.cameraSession!!.released = false
            }
            4 -> return
            5 -> {
                // The renderer is released even when there is no session to shut down.
                owner.renderer?.release()
                val cs = owner.cameraSession
                if (cs != null) {
                    cs.workerExecutor.shutdown()
                    cs.camera2Executor.shutdown()
                    cs.sensorManager.unregisterListener(cs)
                }
            }
            else -> {
                owner.cameraSession?.pause()
            }
        }
    }

}
