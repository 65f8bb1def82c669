package app.nav

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import app.ui.MainActivityBase
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.lannovo.sytetix.R

/**
 * Reselecting the scan tab: from action_start it swaps in the normal menu and re-enters the scan
 * graph at action_scan; from action_result it goes back one step.
 */
class NavReselectListener : NavigationBarView.OnItemReselectedListener {
    var activity: MainActivityBase? = null
    var navController: NavController? = null
    var navView: BottomNavigationView? = null
    var graph: NavGraph? = null

    override fun onNavigationItemReselected(item: MenuItem) {
        val controller = navController!!
        val current = controller.currentDestination?.id
        if (item.itemId == R.id.graph_scan && current == R.id.action_start) {
            // The start destination must change before the graph is re-entered, so it opens at scan.
            val menu = navView!!.menu
            menu.clear()
            activity!!.menuInflater.inflate(R.menu.tabbar_menu_normal, menu)
            (graph!!.findNode(R.id.graph_scan) as NavGraph).setStartDestination(R.id.action_scan)
            controller.popBackStack()
            controller.navigate(R.id.graph_scan, null, null)
        } else if (item.itemId == R.id.graph_scan && current == R.id.action_result) {
            controller.popBackStack()
        }
    }
}
