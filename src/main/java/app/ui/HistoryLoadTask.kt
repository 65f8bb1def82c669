/*
 * A Runnable, staged by step number, sets up the scan history list. Step 0 posts step 1 to the
 * root view and starts step 2 on a new thread. Step 1 shows a progress dialog, and step 2 flushes
 * auth logs and requests the remote "submit_history" call. Step 2 then hands off to step 3 on the
 * UI thread, which dismisses the dialog and wires the RecyclerView with a HistoryAdapter, swipe
 * handling, a divider and a paging flow. The fragment's progressDialog is the shared state: step 1
 * writes it, and step 2 or 3 dismisses it.
 */
package app.ui

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lannovo.sytetix.R
import com.lannovo.certieyebase.SyteTixFragmentScannedMarkHistoryWithListView
import app.core.MultiCaseFunction
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HistoryLoadTask(
    private val fragment: SyteTixFragmentScannedMarkHistoryWithListView,
    private val step: Int
) : Runnable {

    /**
     * Any step other than 0, 1 or 2 runs the UI setup; 3 is the only such value this class passes
     * in.
     */
    override fun run() {
        when (step) {
            0 -> {
                // Show the progress dialog, then load the history on a worker thread
                val listView = fragment.rootView
                // Step 1 goes onto the view's message queue, so it runs on the UI thread after
                // this call returns.
                listView.post(HistoryLoadTask(fragment, 1))
                try {
                    // Step 2 runs on its own thread because it makes the remote request.
                    Thread(HistoryLoadTask(fragment, 2)).start()
                } catch (e: Exception) {
                    // ignore
                }
            }

            1 -> {
                // Show progress dialog
                fragment.progressDialog = ProgressDialog.show(
                    fragment.context,
                    "",
                    fragment.context?.getString(R.string.n4sk_camera_txt_processing)
                )
            }

            2 -> {
                // Running in worker thread
                val fragment = this.fragment
                try {
                    // A failure in the flush or the request is printed and does not stop the
                    // hand-off below, so the list is still set up.
                    val prefs = (fragment.activity as MainActivityBase).prefs!!
                    prefs.flushAuthLogs()
                    prefs.requestRemote(Bundle(), "submit_history")
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
                val activity = fragment.activity
                // Without an attached activity there is no UI thread to run step 3 on, so only the
                // dialog is dismissed.
                if (activity != null) {
                    activity.runOnUiThread(HistoryLoadTask(this.fragment, 3))
                } else {
                    fragment.progressDialog?.dismiss()
                }
            }

            else -> {
                // Now in UI thread, setup the adapter for the recycler view
                val fragment = this.fragment
                val progressDialog = fragment.progressDialog
                // The null check covers step 1 not having stored a dialog yet.
                if (progressDialog != null && progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                val recyclerView = fragment.rootView!!
                    .findViewById<View>(R.id.history_list) as RecyclerView

                val dataWrapper = (fragment.activity as MainActivityBase).prefs!!

                val adapter = HistoryAdapter(fragment)
                recyclerView.adapter = adapter

                // Standard Swiping
                val callback: ItemTouchHelper.Callback = ScannedHistoryAdapter(fragment)
                // Swipe gestures on the list go through the callback from ScannedHistoryAdapter.
                val touchHelper = ItemTouchHelper(callback)
                touchHelper.attachToRecyclerView(recyclerView)

                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                val dividerItemDecoration =
                    DividerItemDecoration(recyclerView.context, (recyclerView.layoutManager as LinearLayoutManager).orientation)
                recyclerView.addItemDecoration(dividerItemDecoration)

                // Pages hold 20 items, and the first load fetches 60, three pages. Placeholders
                // make unloaded rows arrive as null items, which HistoryAdapter leaves unbound.
                val pagingConfig = PagingConfig(pageSize = 20, enablePlaceholders = true, initialLoadSize = 60)

                // cachedIn keeps loaded pages in the view's lifecycle scope, so the cache is
                // dropped when the fragment's view is destroyed.
                val flow = Pager(pagingConfig) { HistorySource(dataWrapper) }.flow.cachedIn(
                    fragment.viewLifecycleOwner.lifecycleScope
                )
                val redrawCoroutine = SubmitRedrawCoroutine(adapter)

                adapter.addLoadStateListener(MultiCaseFunction(13, fragment)::invoke)

                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // collectLatest cancels a pending submitData when newer PagingData arrives, so
                    // only the latest generation is shown.
                    flow.collectLatest { redrawCoroutine.invoke(it) }
                }
            }
        }
    }
}
