/*
 * Two settings screens built the same way: each inflates a layout with no parent, fills it, then
 * wraps it in a full-size InsetsFrameLayout with fitsSystemWindows on and returns that wrapper,
 * which asks for window insets again once the view exists. The language screen shows a fixed list
 * of languages in a vertical RecyclerView with dividers through OptionListAdapter. The nested
 * about screen shows a description followed by the version name and records its container id so
 * its back button can call replaceFragment on that container.
 */
package com.lannovo.certieyebase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lannovo.sytetix.R
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.fragment.app.Fragment
import app.ui.InsetsFrameLayout
import app.ui.Language
import app.ui.OptionListAdapter

class SyteTixFragmentL2SettingLanguage : Fragment(), View.OnClickListener{
    @JvmField
    var appBase: SyteTixAppBase? = null
    @JvmField
    var activity: SyteTixActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws unless getActivity() yields a SyteTixActivity whose application is a SyteTixAppBase.
        activity = getActivity() as SyteTixActivity?
        appBase = activity!!.application as SyteTixAppBase

        setHasOptionsMenu(false)
    }
    var rootView: View? = null
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root_id = viewGroup!!.id

        // Inflating with a null parent leaves the root without layout params, which is why
        // FrameLayout params are set on it below before it goes into the wrapper.
        rootView = inflater.inflate(R.layout.setting, null)
        val recycleView = rootView!!.findViewById<RecyclerView>(R.id.recycleView)!!


        // Nine entries, each a string resource paired with a short code, handed to
        // OptionListAdapter in this order.
        val lang_list = listOf(
            Language(R.string.setting_langen,"EN"),
            Language(R.string.setting_langtc,"ZT"),
            Language(R.string.setting_langsc,"ZS"),
            Language(R.string.setting_langit,"IT"),
            Language(R.string.setting_langfr,"FR"),
            Language(R.string.n4sk_setting_langko,"KO"),
            Language(R.string.n4sk_setting_langjp,"JP"),
            Language(R.string.n4sk_setting_langkm,"KM"),
            Language(R.string.n4sk_setting_langvi,"VI")
        )
        recycleView.layoutManager = LinearLayoutManager(inflater.context, LinearLayoutManager.VERTICAL, false)

        val context = requireContext()
        // The orientation is read back from the layout manager set above, so the dividers always
        // match the list direction, here VERTICAL.
        val dividerOrientation = (recycleView.layoutManager as LinearLayoutManager).orientation
        recycleView.addItemDecoration(DividerItemDecoration(context, dividerOrientation))
        recycleView.adapter= OptionListAdapter(this, lang_list)

        val original_view = rootView!!
        // web_view is an InsetsFrameLayout that becomes the fragment's root; it and the inflated
        // view both fill their parents.
        val web_view = InsetsFrameLayout(inflater.context)
        web_view.fitsSystemWindows = true
        web_view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        original_view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        web_view.addView(original_view)
        return web_view
    }

    /**
     * The view here is the wrapper returned by onCreateView, so the insets request starts from the
     * InsetsFrameLayout.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        super.onViewCreated(view, savedInstanceState)
        // 請求重新應用所有的 Window Insets 並重新分配
        view.requestFitSystemWindows()
    }

    override fun onClick(v: View) {
    }
    /**
     * About screen whose back handling relies on containerId, which stays -1 until onCreateView
     * has run.
     */
    class SyteTixFragmentL2About: Fragment(), View.OnClickListener {
        var activity: SyteTixActivity? = null
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            activity = getActivity() as SyteTixActivity?
            val appBase = activity!!.application as SyteTixAppBase
        }
        override fun onClick(v: View) {
            // Calls replaceFragment with the recorded container id and null; activity is set only
            // in onCreate, so a click before that throws on the !!.
            if(v.id==R.id.topbar_back){
                activity!!.replaceFragment(containerId, null)
            }
        }

        var contentView : View? = null
        /**
         * Holds -1 until onCreateView copies the parent's id; that call uses viewGroup with !!, so
         * a null container throws.
         */
        var containerId: Int = -1
        override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
            containerId = viewGroup!!.id

            // Inflated without a parent, so the FrameLayout params set below are what size it
            // inside the wrapper.
            contentView = inflater.inflate(R.layout.about, null)

            // The description string and versionName are joined with no separator.
            val text = requireContext().getString(
                R.string.n4sk_about_desc02
            ) + activity!!.prefs!!.versionName

            (contentView!!.findViewById<View>(R.id.about_desc02) as TextView)
                .setText(text)

            val original_view = contentView!!
            val web_view = InsetsFrameLayout(inflater.context)
            web_view.fitsSystemWindows = true
            web_view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            original_view.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            web_view.addView(original_view)
            return web_view
        }

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
        ) {

            super.onViewCreated(view, savedInstanceState)
            // 請求重新應用所有的 Window Insets 並重新分配
            view.requestFitSystemWindows()
        }
    }
}
