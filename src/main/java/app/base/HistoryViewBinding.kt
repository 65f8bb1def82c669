package app.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.common.AppContextHolder
import app.ui.MainActivityBase
import com.lannovo.certieyebase.SyteTixAppBase
import data.RoomHelper
import java.lang.ref.WeakReference

/**
 * Base activity of the app: the main-looper handler, the application as profile manager, the
 * content layout and the fragment containers that screens are swapped into.
 */
abstract class HistoryViewBinding : l.l_2() {
    val activity: HistoryViewBinding
        get() = this

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    val profileManager: SyteTixAppBase
        get() = application as SyteTixAppBase

    @JvmField
    var contentLayout: View? = null

    /** Set by the debug mark; the result page then shows its debug listing. */
    @JvmField
    var debugMode = false

    /** True while the result page has handed over to the content it opened. */
    @JvmField
    var inBackNavigation = false

    /**
     * The activity, held weakly, is the context that code without one of its own reads
     * (AppContextHolder: the processor's files and assets, the camera, the preload page).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppContextHolder.contextRef = WeakReference<Context>(this)
        super.onCreate(savedInstanceState)
    }

    /** Shows a result's picture: the server's image, else the saved thumbnail, else "no image". */
    fun setResultImage(result: Bundle, view: ImageView) {
        MainActivityBase.loadImage(RoomHelper.resolveUrl(result), view)
    }

    /** Puts fragment into the container, or empties the container when fragment is null. */
    fun replaceFragment(containerId: Int, fragment: Fragment?) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        if (fragment != null) {
            transaction.replace(containerId, fragment)
        } else {
            transaction.remove(manager.findFragmentById(containerId) ?: return)
        }
        transaction.commitAllowingStateLoss()
    }

    /** replaceFragment under the names the notification screens call. */
    fun showFragment(containerId: Int, fragment: Fragment?) = replaceFragment(containerId, fragment)

    fun navigateBack(containerId: Int, fragment: Fragment?) = replaceFragment(containerId, fragment)

    /** The bottom bar (MainFragment) under the name the notification screens use. */
    @JvmField
    val mainPanel = MainPanel(this)

    class MainPanel(private val host: HistoryViewBinding) {
        /** MainFragment.selectItem: -9999 only unmarks the selected item. */
        fun selectItem(id: Int) = (host as MainActivityBase).mainFragment!!.selectItem(id)
    }

    /** Called when a startup dialog is cancelled and launch handling should go on. */
    open fun onDialogCanceled() {
    }

    /** Drops the drawables' callbacks and the child views below view, so they can be collected. */
    fun unbindDrawables(view: View) {
        view.background?.callback = null
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                unbindDrawables(view.getChildAt(i))
            }
            if (view !is AdapterView<*>) {
                view.removeAllViews()
            }
        }
    }
}
