/*
 * Shows a full-screen loading page for one scan result while a ResultLoadTask runs on the
 * AsyncTask thread pool. A result comes in either through the two-argument constructor or through
 * the companion's pendingRecord and pendingOutput. The no-argument constructor takes that pair
 * only when both are set, then clears it. Both paths fill record, contentBundle and output and
 * start the task at once. onCreate then either leaves right away when output is null, or clears
 * the status text of the ScanViewModel held by the current navigation entry and sets confirmed.
 * The returned view wraps the inflated loading layout in an InsetsFrameLayout that fits system
 * windows.
 */
package com.lannovo.certieyebase

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lannovo.sytetix.R
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.scan.DebugFlags
import app.common.AppContextHolder
import p.niska.core.ScanRecord
import niska.sdk.internal.JNIProccessor
import app.ui.InsetsFrameLayout
import app.ui.ResultLoadTask
import wb.ScanViewModel

@SuppressLint("ValidFragment")
class SyteTixFragmentResultPreloading : androidx.fragment.app.Fragment, View.OnClickListener {
    
    /**
     * Shared by every instance: both must be set before the framework builds the fragment through
     * the no-argument constructor, or that instance keeps an empty record and a null output.
     */
    companion object {
        var pendingRecord: ScanRecord? = null
        var pendingOutput: JNIProccessor.ProcessorOutput? = null
    }
    
    lateinit var hostActivity: SyteTixActivity
    var contentBundle = Bundle()
    lateinit var record: ScanRecord
    var output: JNIProccessor.ProcessorOutput? = null
    /**
     * Becomes true only when onCreate finds an output and finishes its setup; the early return
     * leaves it false.
     */
    var confirmed = false


    constructor() : super() {
        // Default record built from 0 and the still-empty contentBundle; it stays in place when
        // the pending pair is incomplete, so output stays null and onCreate pops back.
        record = ScanRecord(0, contentBundle)

        if (pendingRecord != null && pendingOutput != null) {
            output = pendingOutput
            contentBundle = pendingRecord?.content!!
            record = pendingRecord!!
            output = pendingOutput
            // The cast throws if the held context is gone (null) or is not a SyteTixActivity.
            hostActivity = AppContextHolder.contextRef?.get() as SyteTixActivity
            val app = hostActivity.application as SyteTixAppBase
            // No parameters are passed; the thread-pool executor lets the task run alongside other
            // AsyncTasks rather than queue on the serial default, and it starts during
            // construction, before the fragment is attached.
            ResultLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls(0))
            // Cleared so that the next fragment the framework creates does not load the same
            // result a second time.
            pendingRecord = null
            pendingOutput = null
        }
    }


    constructor(record: ScanRecord, output: JNIProccessor.ProcessorOutput?) : super() {


        if (DebugFlags.enabled.get()) {
            val content = record.content
            for (key in content.keySet()) {
                val value = content.get(key)
                value?.toString(  )
            }
        }

        contentBundle = record.content
        this.record = record
        this.output = output
        // Same context lookup and cast as the no-argument constructor; the load below likewise
        // starts before attachment.
        hostActivity = AppContextHolder.contextRef?.get() as SyteTixActivity
        val app = hostActivity.application as SyteTixAppBase
        ResultLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls(0))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Made anew by the system, after the pending pair went to the first instance: there is
        // nothing to load, so the page before comes back once the activity's navigation is up.
        if (output == null) {
            Handler(Looper.getMainLooper()).post { NavHostFragment.findNavController(this).popBackStack() }
            return
        }



        val entry = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).currentBackStackEntry!!
        // Keyed by the back-stack entry's own ViewModelStore, so this is the same ScanViewModel
        // instance that any other code gets from that entry.
        val viewModel = ViewModelProvider(entry.viewModelStore, entry.defaultViewModelProviderFactory).get(ScanViewModel::class.java)
        val statusData = viewModel.statusText.value

        // statusText holds a holder whose value is reset to an empty string; nothing happens when
        // that holder is null.
        statusData?.setValue("")

        setHasOptionsMenu(false)

        confirmed = true


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        // Inflated without a parent, so the root's layout_ attributes from XML are dropped; the
        // FrameLayout params set below make it fill the wrapper instead.
        val layout = inflater.inflate(R.layout.loading, null)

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
    }




    override fun onClick(v: View) {

    }


}
