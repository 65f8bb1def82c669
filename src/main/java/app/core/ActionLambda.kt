package app.core

import android.content.Context
import android.os.Build
import android.os.Handler
import android.util.Log
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lannovo.sytetix.R
import com.lannovo.certieyebase.SyteTixActivity
import com.lannovo.certieyebase.SyteTixCameraFragment
import com.lannovo.certieyebase.SyteTixCameraOOFragment
import com.lannovo.certieyebase.SyteTixTorchOffFragment
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import jd.ScopeBlock
import niska.sdk.internal.Camera2Session
import qd.LazyHandlerHolder
import app.ui.DeviceSocketClient
import y4.MessageSender

class ActionLambda : wc.j<Any?>, vc.a_2<Any?> {

    val kind: Int
    val target: Any?
    val arg: Any?

    constructor(kind: Int, target: Any?, arg: Any?) : super(0) {
        this.kind = kind
        this.target = target
        this.arg = arg
    }

    /**
     * Fixed kind 5. The entry argument is not stored.
     */
    constructor(fragment: h2.v_2, entry: q2.g_2, state: q2.i_2) : super(0) {
        kind = 5
        target = state
        arg = fragment
    }

    /**
     * Dispatch on kind. Each branch casts target and arg to the types that kind expects, so a
     * mismatched pairing throws ClassCastException. Kinds 4 and 7 return a path or File, kinds 0
     * to 3, 5, 6 and the else branch return Unit, and any other kind sends arg as a String array.
     */
    override fun b(): Any? {
        when (this.kind) {
            0 -> {
                val statement = arg as l3.j
                val queue = target as ConcurrentLinkedQueue<*>
                var dataToProcess: jc.f_2<*, *>?

                do {
                    // Drains until poll returns null, so items added during the drain are also
                    // written. A failing item is skipped and the loop goes on.
                    dataToProcess = queue.poll() as jc.f_2<*, *>?
                    if (dataToProcess != null) {
                        try {
                            statement.o()
                            statement.e(1, dataToProcess.l as String)
                            statement.n(2, (dataToProcess.k as Number).toLong())
                            statement.a()
                        } catch (e: Exception) {
                        }
                    }
                } while (dataToProcess != null)
                return Unit
            }
            1 -> {
                val container = target as wc.o_2
                // k is a once-only flag. It is set before closing, so later calls do nothing.
                if (!container.k) {
                    container.k = true
                    val cameraSession = arg as Camera2Session
                    cameraSession.ready = false
                    try {
                        // A close failure is ignored so the ready flag and handler reset still
                        // happen.
                        cameraSession.cameraDevice?.close()
                    } catch (igonred: Exception) {
                    }
                    val captureHandler = cameraSession.captureHandler!!
                    val diagHandler = cameraSession.diagHandler!!
                    cameraSession.setHandlers(captureHandler, diagHandler)
                }
                return Unit
            }
            2 -> {
                val any = (target as HandlerLambda).target as LazyHandlerHolder
                val obj = (any.activityThreadClass.value as Class<*>).getDeclaredField("mH")
                // mH and mCallback are private framework fields, so setAccessible is required
                // before get or set.
                obj.setAccessible(true)

                val obj2 = obj.get(any.activityThread.value) as Handler
                val declaredField = Handler::class.java.getDeclaredField("mCallback")
                declaredField.setAccessible(true)
                val previousCallback = declaredField.get(obj2) as Handler.Callback?

                declaredField.set(obj2, arg as Handler.Callback?)
                return Unit
            }
            3 -> {
                val any = target as ScopeBlock
                (any.target as LazyHandlerHolder).schedule(ScopeBlock(1, this))
                return Unit
            }
            4 -> {
                val absolutePath = File(
                    (target as Context).applicationContext.filesDir,
                    "datastore/".plus("sytetix_app_config.pb")
                ).absolutePath
                return e2.b_2.k(absolutePath, false)
            }
            5 -> {
                val helper = target as q2.i_2
                // The log is gated on the "FragmentManager" tag but written under
                // "FragmentNavigator".
                for (entry in (helper.f.k as id.n1_2).j() as Iterable<q2.g_2>) {
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentNavigator", "Marking transition complete for entry " + entry + " due to fragment " + (arg as h2.v_2) + " viewmodel being cleared")
                    }
                    helper.b(entry)
                }
                return Unit
            }
            6 -> {
                val act = (target as SyteTixActivity?)!!
                val host_fragment = act.l().B(R.id.nav_host_fragment) as NavHostFragment?
                val navController = (host_fragment?.c0())!!
                val fragment = host_fragment?.k()?.x
                Log.i("websocket", "websocket has fragment  ${host_fragment}")
                val isCameraFragment =
                    (fragment is SyteTixCameraFragment)
                val deviceSocketClient = arg as DeviceSocketClient

                // Routing rule: with the overlay off and no camera fragment showing, go to
                // action_scan_normal. With the overlay on, go to action_scan_oo, or to
                // action_scan_torchoff on model CPH2477. Nothing navigates when the target
                // fragment is already showing.
                if (!isCameraFragment && !deviceSocketClient.overlayEnabled) {
                    try {
                        Log.i("websocket", "websocket navto !oo ")
                        // The bottom bar is switched first so its selection matches the graph
                        // being navigated to.
                        act.findViewById<BottomNavigationView>(R.id.bottom_nav_bar).selectedItemId = R.id.graph_scan
                        Log.i("websocket", "websocket selectedItemId ")

                        val navOption = q2.d0_2(
                            true,
                            true,
                            -1,
                            false,
                            false,
                            -1,
                            -1,
                            -1,
                            -1
                        )
                        // The scan action is resolved from the current destination, so graph_scan
                        // has to be reached before it is navigated.
                        navController.n(R.id.graph_scan, null, navOption)
                        Log.i("websocket", "websocket navigate ")
                        navController.n(R.id.action_scan_normal, null, null)

                    } catch (e: java.lang.Exception) {
                        Log.i("websocket", "websocket failed swtich  " + e.message)
                    }

                } else {
                    if (!(fragment is SyteTixCameraOOFragment)
                        && deviceSocketClient.overlayEnabled &&
                        !dd.f_2.Q(Build.MODEL, "CPH2477")
                    ) {

                        try {
                            act.findViewById<BottomNavigationView>(R.id.bottom_nav_bar).selectedItemId = R.id.graph_scan
                            val navOption = q2.d0_2(
                                true,
                                true,
                                -1,
                                false,
                                false,
                                -1,
                                -1,
                                -1,
                                -1
                            )
                            navController.n(R.id.graph_scan, null, navOption)
                            navController.n(R.id.action_scan_oo, null, null)
                            return Unit
                        } catch (e: java.lang.Exception) {
                            Log.i("websocket", "websocket failed swtich  " + e.message)
                            return Unit
                        }

                    }
                    if (!(fragment is SyteTixTorchOffFragment)
                        && deviceSocketClient.overlayEnabled &&
                        dd.f_2.Q(Build.MODEL, "CPH2477")
                    ) {

                        try {
                            act.findViewById<BottomNavigationView>(R.id.bottom_nav_bar).selectedItemId = R.id.graph_scan
                            val navOption = q2.d0_2(
                                true,
                                true,
                                -1,
                                false,
                                false,
                                -1,
                                -1,
                                -1,
                                -1
                            )
                            navController.n(R.id.graph_scan, null, navOption)
                            navController.n(R.id.action_scan_torchoff, null, null)
                        } catch (e: java.lang.Exception) {
                            Log.i("websocket", "websocket failed swtich  " + e.message)
                        }
                    }

                }
                return Unit
            }
            7 -> {
                val ds = arg as s1.b_2
                return File(
                    ((target as Context)).applicationContext.filesDir,
                    "datastore/".plus((ds.e as String).plus(".preferences_pb"))
                )
            }
            else -> {
                (target as MessageSender).send(arg as Array<String>)
                return Unit
            }
        }
    }
}
