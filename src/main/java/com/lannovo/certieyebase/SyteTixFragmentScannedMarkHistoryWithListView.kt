/*
 * Shows the scanned-mark history list, one of two tabs beside received notifications. Each time
 * its view is built, it styles the scanned-mark tab as selected, registers the fragment as an
 * Observer of the activity's prefs, and starts a HistoryLoadTask on a new thread; onDestroy
 * removes the observer. Clearing history launches a ResetContinuation in GlobalScope against the
 * HistoryStore behind prefs.xmlHandler, then reloads the list when that job ends. The returned
 * view is the inflated layout wrapped in an InsetsFrameLayout that fits system windows.
 */
package com.lannovo.certieyebase

import android.app.ProgressDialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.lannovo.sytetix.R
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.core.HistoryStore
import app.core.ResetContinuation
import java.util.Observable
import java.util.Observer
import app.ui.HistoryLoadTask
import app.ui.InsetsFrameLayout
import app.ui.MainActivityBase

class SyteTixFragmentScannedMarkHistoryWithListView : androidx.fragment.app.Fragment(),
    android.view.View.OnClickListener, Observer {
    lateinit var activity: SyteTixActivity

    lateinit var rootView: View
    lateinit var scannedMarkButton: Button
    lateinit var notificationButton: Button
    var progressDialog: ProgressDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        // The fragment must be hosted by a SyteTixActivity or this cast throws; the later casts to
        // MainActivityBase succeed only when that class extends it.
        activity = getActivity() as SyteTixActivity
        val app = activity.application as SyteTixAppBase
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // container!! throws when the fragment is created without a parent container.
        val containerId = container!!.id
        // Inflated with a null parent, so XML layout_ attributes on the root are ignored; explicit
        // FrameLayout params are set before it joins the wrapper.
        rootView = inflater.inflate(R.layout.history_with_list_view, null)
        // INVISIBLE rather than GONE keeps the empty-list placeholder's space in the layout while
        // the list loads.
        rootView.findViewById<View>(R.id.history_empty)!!.visibility = View.INVISIBLE
        rootView.setOnClickListener(this)



        scannedMarkButton = rootView.findViewById<View>(R.id.btnScannedMark) as Button
        notificationButton = rootView.findViewById<View>(R.id.btnReceivedNotification) as Button



        // Selected tab: selected background with white text; the notification tab below gets the
        // plain background with black text, marking this page as the active one.
        scannedMarkButton.setBackgroundResource(R.drawable.notification_button_selected)
        scannedMarkButton.setText(requireContext().getString(R.string.n4sk_scanned_mark))
        scannedMarkButton.setTextColor(Color.WHITE)
        notificationButton.setBackgroundResource(R.drawable.notification_button)
        notificationButton.setText(requireContext().getString(R.string.n4sk_received_notification))
        notificationButton.setTextColor(Color.BLACK)

        scannedMarkButton.setOnClickListener(this)
        notificationButton.setOnClickListener(this)
        rootView.findViewById<View>(R.id.topbar_back).setOnClickListener(this)
        rootView.findViewById<View>(R.id.history_clear).setOnClickListener(this)



        (activity as MainActivityBase).prefs?.addObserver(this)

        // java.util.Observable.addObserver skips an observer it already holds, so rebuilding the
        // view does not register twice; each rebuild does start another load thread.
        Thread(HistoryLoadTask(this, 0)).start()



        // 對外回傳「包裝過的」 rootView（而不是原始的 inflater.inflate 結果）
        container.requestFitSystemWindows()
        val context = inflater.context
        val layout = rootView

        // 建一個 InsetsFrameLayout 容器，並設定 fitsSystemWindows = true
        val wrapper = InsetsFrameLayout(context).apply {
            fitsSystemWindows = true
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // 把 inner layout 加入 wrapper，並撐滿
        layout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        wrapper.addView(layout)

        return wrapper
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 在 wrapper（即 layout 的父容器）呼叫 requestFitSystemWindows()
        view.requestFitSystemWindows()
        // forceLayout marks the wrapper to be measured and laid out again on the next pass, after
        // the insets request.
        view.forceLayout()
    }




    override fun onDestroy() {
        // Observer removal happens once here, while registration happens in every onCreateView;
        // removing it twice would be harmless.
        super.onDestroy()
        (activity as MainActivityBase).prefs?.deleteObserver(this)
    }

    override fun onResume() {
        // Besides dismissing any showing dialog, each resume sets the activity's loaded flag to
        // true.
        super.onResume()
        if ((progressDialog != null) && (progressDialog!!.isShowing)) {
            progressDialog!!.dismiss()
        }
        (activity as MainActivityBase).loaded = true
    }

    override fun onPause() {
        if ((progressDialog != null) && (progressDialog!!.isShowing)) {
            progressDialog!!.dismiss()
        }
        super.onPause()
    }

    override fun update(observable: Observable, o: Any) {
        // Notifications from any other Observable are ignored.
        if (observable == (activity as MainActivityBase).prefs) {
            // Change notifications from the preferences holder are not supported.
            throw NullPointerException()
        }
    }


    override fun onClick(v: View) {
        val id = v.id

        // mainFragment?.goBack() does nothing when the activity has no mainFragment.
        if (id == R.id.topbar_back) {
            (activity as MainActivityBase).mainFragment?.goBack()
        } else if (id == R.id.history_clear) {
            // prefs!! throws when the activity has no prefs holder, and the handler's value must
            // be a HistoryStore or the cast in the launch fails.
            val prefs = (activity as MainActivityBase).prefs!!
            val handler = prefs.xmlHandler
            // Clearing launches a reset coroutine on the handler's HistoryStore and, once it
            // completes, starts a fresh list load thread.
            val resetJob = GlobalScope.launch(block = ResetContinuation(handler.value as HistoryStore,null) as suspend CoroutineScope.() -> Unit)
            // invokeOnCompletion runs on normal completion, failure or cancellation alike, so the
            // list reloads even when the reset did not finish; GlobalScope ties the job to no
            // lifecycle, so this can run after the fragment is gone.
            resetJob.invokeOnCompletion { Thread(HistoryLoadTask(this, 0)).start() }
        } else if (id == R.id.btnScannedMark) {
            // Already on this tab, so nothing changes.
            return
        } else if (id == R.id.btnReceivedNotification) {
            // Switches tabs by navigating to the notification history destination with no
            // arguments or options.
            NavHostFragment.findNavController(this).navigate(R.id.notification_history, null, null)
        }
    }


}
