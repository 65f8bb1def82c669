package app.ui

import android.os.Build
import android.util.Log
import androidx.lifecycle.withResumed
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lannovo.sytetix.R
import com.lannovo.certieyebase.SyteTixActivity
import com.lannovo.certieyebase.SyteTixCameraFragment
import com.lannovo.certieyebase.SyteTixCameraOOFragment
import com.lannovo.certieyebase.SyteTixTorchOffFragment

/**
 * Moves the nav host to the scan tab and into the camera screen matching ScanState, unless that
 * screen is already shown.
 */
class NavigateToScanCoroutine(
    private val activity: SyteTixActivity,
    private val navState: ScanState
) {
    suspend fun invokeSuspend() {
        // Runs once the activity is resumed; throws if the lifecycle is already destroyed
        activity.lifecycle.withResumed {
            // A missing host gives null here, and the next line's !! then throws outside every try
            // block, so the exception leaves withResumed.
            val fragmentHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
            val navController: NavController = fragmentHost!!.navController

            // Comparing the type of the shown destination stops a second navigation to a camera
            // already on screen.
            val camera = fragmentHost.childFragmentManager.primaryNavigationFragment

            Log.i("websocket", "websocket has fragment  ${fragmentHost.toString()}")
            // With OO scanning off and the plain camera already shown, none of the branches below
            // match, so nothing happens.
            if(!(camera is SyteTixCameraFragment) && !navState.ooScanEnabled) {
                try {
                    Log.i("websocket", "websocket navto !oo ")

                    activity.findViewById<BottomNavigationView>(R.id.bottom_nav_bar).setSelectedItemId(R.id.graph_scan);
                    Log.i("websocket", "websocket selectedItemId ")

                    val navOptions = androidx.navigation.navOptions {
                        // Avoid multiple copies of the same destination when
                        // reselecting the same item
                        launchSingleTop = true
                        // Restore state when reselecting a previously selected item
                        // (not in navigation 2.3.5, the version built: it keeps no state to restore)
                    }

                    // Enter the scan graph first, because the action below is looked up from the
                    // destination reached here.
                    navController.navigate(R.id.graph_scan, null, navOptions);
                    Log.i("websocket", "websocket navigate ")

                    navController.navigate(R.id.action_scan_normal)
                }
                catch(e:Exception)
                {
                    // Navigation failures are only logged, and invokeSuspend still returns
                    // normally.
                    Log.i("websocket", "websocket failed swtich  ${e.message}")
                }

            }
            else if (!(camera is SyteTixCameraOOFragment) && navState.ooScanEnabled && !dd.f_2.Q(Build.MODEL, "CPH2477"))
            {
                // Taken when OO scanning is on and dd.f_2.Q(Build.MODEL, "CPH2477") is false. A
                // true result goes to the torch-off screen instead.
                try {
                    activity.findViewById<BottomNavigationView>(R.id.bottom_nav_bar).setSelectedItemId(R.id.graph_scan);

                    val navOptions = androidx.navigation.navOptions {
                        // Avoid multiple copies of the same destination when
                        // reselecting the same item
                        launchSingleTop = true
                        // Restore state when reselecting a previously selected item
                        // (not in navigation 2.3.5, the version built: it keeps no state to restore)
                    }

                    navController.navigate(R.id.graph_scan, null, navOptions);

                    navController.navigate(R.id.action_scan_oo)
                }
                catch(e:Exception)
                {
                    Log.i("websocket", "websocket failed swtich  ${e.message}")

                }

            }
            else if (!(camera is SyteTixTorchOffFragment) && navState.ooScanEnabled && dd.f_2.Q(Build.MODEL, "CPH2477"))
            {
                try {
                    activity.findViewById<BottomNavigationView>(R.id.bottom_nav_bar).setSelectedItemId(R.id.graph_scan);

                    val navOptions = androidx.navigation.navOptions {
                        // Avoid multiple copies of the same destination when
                        // reselecting the same item
                        launchSingleTop = true
                        // Restore state when reselecting a previously selected item
                        // (not in navigation 2.3.5, the version built: it keeps no state to restore)
                    }

                    navController.navigate(R.id.graph_scan, null, navOptions);

                    navController.navigate(R.id.action_scan_torchoff)
                }
                catch(e:Exception)
                {
                    Log.i("websocket", "websocket failed swtich  ${e.message}")

                }

            }
        }
    }
}
