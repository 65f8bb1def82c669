/*
 * Builds the settings page as a vertical RecyclerView with divider lines, filled with SettingItem
 * rows that OptionListAdapter renders. Six rows are always present, and four more are appended
 * when the activity's initialized flag is set. The list and adapter are rebuilt each time the view
 * is created. The result is wrapped in an InsetsFrameLayout that fits system windows, and onClick
 * reacts only to the top-bar back id.
 */
package com.lannovo.certieyebase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lannovo.sytetix.R
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.InsetsFrameLayout
import app.ui.MainActivityBase
import app.ui.OptionListAdapter
import app.ui.SettingItem

class SyteTixFragmentSetting : androidx.fragment.app.Fragment(), View.OnClickListener {
    lateinit var activity: SyteTixActivity
    lateinit var settingView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This cast ties the fragment to SyteTixActivity; the later casts to MainActivityBase
        // succeed only when that class extends it.
        activity = getActivity() as SyteTixActivity
        val app = activity.application as SyteTixAppBase
        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // container!! throws when the fragment is created without a parent container.
        val containerId = container!!.id
        // Inflated with a null parent, so XML layout_ attributes on the root are ignored; the
        // explicit FrameLayout params set before wrapping make it fill the wrapper.
        settingView = inflater.inflate(R.layout.setting, null)
        val recyclerView = settingView.findViewById<View>(R.id.recycleView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(inflater.context, RecyclerView.VERTICAL, false) // Vertical
        // The divider takes the layout manager's VERTICAL orientation, which draws a line between
        // stacked rows rather than between columns.
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                (recyclerView.layoutManager as LinearLayoutManager).orientation
            )
        )


        // Each SettingItem takes an icon drawable, a label string and an id, in that order; list
        // order is the on-screen order, starting with supported devices and ending with
        // open-source licences.
        val settingItems = arrayListOf(
            SettingItem(
                R.drawable.device_icon,
                R.string.n4sk_View_Supported_Devices,
                R.id.action_supported_device
            ),
            SettingItem(
                R.drawable.language,
                R.string.n4sk_setting_but02,
                R.id.action_language
            ),
            SettingItem(
                R.drawable.help,
                R.string.n4sk_setting_but01,
                R.id.action_help
            ),
            SettingItem(
                R.drawable.privacy,
                R.string.n4sk_privacy,
                R.id.action_privacy
            ),
            SettingItem(
                R.drawable.about,
                R.string.n4sk_setting_but03,
                R.id.action_about
            ),
            SettingItem(
                R.drawable.n4sk_opensource,
                R.string.n4sk_open_source_license,
                R.id.action_open_source
            )
        )
        // When initialized is true, the four extra rows go after the open-source row, giving 10
        // rows; when it is false, the list stays at 6. The check runs on every view creation, so
        // the rows follow the flag's current value.
        if ((activity as MainActivityBase).initialized) {
            // settingItems is a val ArrayList, so += resolves to plusAssign and appends in place
            // rather than building a new list.
            settingItems += listOf(
                SettingItem(
                    R.drawable.about,
                    R.string.action_setting,
                    R.id.action_preference
                )
            )
            settingItems += listOf(
                SettingItem(
                    R.drawable.about,
                    R.string.n4sk_testing,
                    R.id.action_testing
                )
            )
            settingItems += listOf(
                SettingItem(
                    R.drawable.about,
                    R.string.delete_all_pending,
                    R.id.setting_delete_all_pending_record
                )
            )
            settingItems += listOf(
                SettingItem(
                    R.drawable.about,
                    R.string.duplicate_all_records,
                    R.id.setting_duplicate_all_records
                )
            )
        }

        // The adapter gets the activity, so row handling runs against SyteTixActivity rather than
        // this fragment.
        val mListAdapter = OptionListAdapter(settingItems, activity as SyteTixActivity)

        // The adapter is attached only after all rows are added, so the first layout already shows
        // the full list.
        recyclerView.adapter = mListAdapter

        // 對外回傳「包裝過的」settingView（而不是原始的 inflater.inflate 結果）
        val context = inflater.context
        val layout = settingView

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
        // The wrapper, not settingView, is what this method returns, so onViewCreated receives the
        // wrapper.
        wrapper.addView(layout)

        return wrapper
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 在 wrapper（即 layout 的父容器）呼叫 requestFitSystemWindows()
        view.requestFitSystemWindows()
    }




    override fun onResume() {
        super.onResume()
    }


    /**
     * Reacts only to the top-bar back id; mainFragment?.goBack() does nothing when the activity
     * has no mainFragment.
     */
    override fun onClick(v: View) {
        val args = Bundle().apply {
            putString("id", tag.toString())
        }
        val id = v.id

        if (id == R.id.topbar_back) {
            (activity as MainActivityBase).mainFragment?.goBack()
        }
    }
}
