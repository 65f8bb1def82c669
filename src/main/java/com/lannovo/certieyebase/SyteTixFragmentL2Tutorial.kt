/*
 * Builds a tutorial screen: D inflates the tutorial layout, links its scroll view to the dots
 * indicator through a SwipeScrollerPager sized to a page count, and returns the layout wrapped in
 * a full-size InsetsFrameLayout with fitsSystemWindows on. P then asks that wrapper to apply
 * system window insets again.
 */
package com.lannovo.certieyebase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import bc.e_2
import com.lannovo.sytetix.R
import h2.v_2
import pager.SwipeScrollerPager
import app.ui.InsetsFrameLayout

class SyteTixFragmentL2Tutorial : v_2(), View.OnClickListener{
    override fun C(savedInstanceState: Bundle?) {
        super.C(savedInstanceState)
        val activity = i() as SyteTixActivity?
        val appBase = activity!!.application as SyteTixAppBase

        Y(false)
    }
    var rootView: View? = null
    override fun D(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The page count is read from p_3 under "dots"; if p_3 is null or lacks that key, the
        // result is 3, so the pager gets three pages.
        val screen_slide_page = p_3?.getInt("dots", 3) ?:3
        rootView = inflater.inflate(R.layout.tutorial, null)
        val tutorialViewPager = rootView!!.findViewById<SwipeScrollerView>(R.id.tutorialScrollView)
        val sp = rootView!!.findViewById<e_2>(R.id.dots_indicator)

        // The same count and scroll view go into the pager, so the dots shown match the number of
        // pages passed here.
        sp.setPager( SwipeScrollerPager(screen_slide_page, tutorialViewPager))

        val original_view = rootView!!
        val web_view = InsetsFrameLayout(inflater.context)
        web_view.fitsSystemWindows = true
        web_view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        original_view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        web_view.addView(original_view)
        return web_view
    }

    override fun P(
        view: View,
        savedInstanceState: Bundle?
    ) {

        super.P(view, savedInstanceState)
        // 請求重新應用所有的 Window Insets 並重新分配
        view.requestFitSystemWindows()
    }

    override fun onClick(v: View) {
        v.id
    }
}
