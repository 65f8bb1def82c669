package app.core

import android.content.Context
import android.os.Build
import android.os.Handler
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lannovo.sytetix.R
import com.lannovo.certieyebase.SyteTixActivity
import com.lannovo.certieyebase.SyteTixCameraFragment
import com.lannovo.certieyebase.SyteTixCameraOOFragment
import com.lannovo.certieyebase.SyteTixTorchOffFragment
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import okio.Path.Companion.toPath
import java.util.concurrent.ConcurrentLinkedQueue
import niska.sdk.internal.Camera2Session
import app.ui.DeviceSocketClient

class ActionLambda : Lambda<Any?>, Function0<Any?> {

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
    constructor(fragment: Fragment, entry: NavBackStackEntry, state: Any) : super(0) {
        kind = 5
        target = state
        arg = fragment
    }

    /**
     * Dispatch on kind. Each branch casts target and arg to the types that kind expects, so a
     * mismatched pairing throws ClassCastException. Kinds 4 and 7 return a path or File, kinds 0
     * to 3, 5, 6 and the else branch return Unit, and any other kind sends arg as a String array.
     */
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val statement = arg as SupportSQLiteStatement
                val queue = target as ConcurrentLinkedQueue<*>
                var dataToProcess: Pair<*, *>?

                do {
                    // Drains until poll returns null, so items added during the drain are also
                    // written. A failing item is skipped and the loop goes on.
                    dataToProcess = queue.poll() as Pair<*, *>?
                    if (dataToProcess != null) {
                        try {
                            statement.clearBindings()
                            statement.bindString(1, dataToProcess.second as String)
                            statement.bindLong(2, (dataToProcess.first as Number).toLong())
                            statement.executeUpdateDelete()
                        } catch (e: Exception) {
                        }
                    }
                } while (dataToProcess != null)
                return Unit
            }
            1 -> {
                val container = target as Ref.BooleanRef
                // k is a once-only flag. It is set before closing, so later calls do nothing.
                if (!container.element) {
                    container.element = true
                    val cameraSession = arg as Camera2Session
                    cameraSession.active = false
                    try {
                        // A close failure is ignored so the ready flag and handler reset still
                        // happen.
                        cameraSession.camera2?.close()
                    } catch (igonred: Exception) {
                    }
                    val captureHandler = cameraSession.callbackHandler!!
                    val diagHandler = cameraSession.cameraHandler!!
                    cameraSession.setHandlers(captureHandler, diagHandler)
                }
                return Unit
            }
            2 -> {
                throw UnsupportedOperationException("ActivityThread handler-hook library internals")
            }
            3 -> {
                throw UnsupportedOperationException("coroutine scope scheduler library internals")
            }
            4 -> {
                val absolutePath = File(
                    (target as Context).applicationContext.filesDir,
                    "datastore/".plus("sytetix_app_config.pb")
                ).absolutePath
                return absolutePath.toPath(false)
            }
            5 -> {
                throw UnsupportedOperationException("navigation FragmentNavigator internals (NavigatorState, not in navigation 2.3.5)")
            }
            6 -> {
                val act = (target as SyteTixActivity?)!!
                val host_fragment = act.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
                val navController = (host_fragment?.navController)!!
                val fragment = host_fragment?.childFragmentManager?.primaryNavigationFragment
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
                        act.findViewById<BottomNavigationView>(R.id.bottom_nav_bar)!!.selectedItemId = R.id.graph_scan
                        Log.i("websocket", "websocket selectedItemId ")

                        val navOption = NavOptions.Builder().setLaunchSingleTop(true).build()
                        // The scan action is resolved from the current destination, so graph_scan
                        // has to be reached before it is navigated.
                        navController.navigate(R.id.graph_scan, null, navOption)
                        Log.i("websocket", "websocket navigate ")
                        navController.navigate(R.id.action_scan_normal, null, null)

                    } catch (e: java.lang.Exception) {
                        Log.i("websocket", "websocket failed swtich  " + e.message)
                    }

                } else {
                    if (!(fragment is SyteTixCameraOOFragment)
                        && deviceSocketClient.overlayEnabled &&
                        !Build.MODEL.contains("CPH2477")
                    ) {

                        try {
                            act.findViewById<BottomNavigationView>(R.id.bottom_nav_bar)!!.selectedItemId = R.id.graph_scan
                            val navOption = NavOptions.Builder().setLaunchSingleTop(true).build()
                            navController.navigate(R.id.graph_scan, null, navOption)
                            navController.navigate(R.id.action_scan_oo, null, null)
                            return Unit
                        } catch (e: java.lang.Exception) {
                            Log.i("websocket", "websocket failed swtich  " + e.message)
                            return Unit
                        }

                    }
                    if (!(fragment is SyteTixTorchOffFragment)
                        && deviceSocketClient.overlayEnabled &&
                        Build.MODEL.contains("CPH2477")
                    ) {

                        try {
                            act.findViewById<BottomNavigationView>(R.id.bottom_nav_bar)!!.selectedItemId = R.id.graph_scan
                            val navOption = NavOptions.Builder().setLaunchSingleTop(true).build()
                            navController.navigate(R.id.graph_scan, null, navOption)
                            navController.navigate(R.id.action_scan_torchoff, null, null)
                        } catch (e: java.lang.Exception) {
                            Log.i("websocket", "websocket failed swtich  " + e.message)
                        }
                    }

                }
                return Unit
            }
            7 -> {
                throw UnsupportedOperationException("DataStore preferences delegate internals")
            }
            else -> {
                throw UnsupportedOperationException("message sender library internals")
            }
        }
    }
}
