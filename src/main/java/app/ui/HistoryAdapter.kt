/*
 * Paged scan records become history rows. onCreateViewHolder inflates the row layout into a
 * ScanRecordHolder, and onBindViewHolder reads string flags from each record's content. From those
 * flags it fills the title, id, serial, time, date, highlight label and thumbnail. The adapter is
 * also the click listener for bound rows: binding stores the adapter position in the front view's
 * tag, and onClick reads that tag back to fetch the item and navigate with it. Records whose
 * content is empty get a fixed corrupted-data row with no click handling.
 */
package app.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lannovo.sytetix.R
import com.lannovo.certieyebase.SyteTixFragmentScannedMarkHistoryWithListView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import data.RoomHelper
import format.RoomCoroutines
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import androidx.navigation.fragment.NavHostFragment
import p.niska.core.ScanRecord

/**
 * DiffCallback is used to compare items. The fragment supplies the context for inflation, the
 * navigation controller for clicks and the activity checks made while binding.
 */
class HistoryAdapter(
    @JvmField val fragment: SyteTixFragmentScannedMarkHistoryWithListView
) : PagingDataAdapter<ScanRecord, RecyclerView.ViewHolder>(DiffCallback()), View.OnClickListener {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns a ScanRecordHolder for every view
        // type.
        val holder = holder as ScanRecordHolder
        try {
            val view2 = holder.itemView as ViewGroup
            // With placeholders enabled, getItem returns null for rows whose page has not loaded
            // yet, and the row is then left as it is.
            val data = getItem(position)
                ?: return
            val req = data.content
            // The record is stored before the corrupted check, so even a corrupted row's holder
            // refers to its record.
            holder.scanRecord = data

            val view = view2.findViewById<View>(R.id.history_list_front) as ViewGroup

            // Empty content means the record is corrupted
            if (req.size() == 0) {
                // Time, date, picture and highlight are cleared and the click listener is removed,
                // so a row reused from a valid record shows none of that data and cannot navigate.
                view.findViewById<TextView>(R.id.history_item_time)!!.text = ""
                view.findViewById<TextView>(R.id.history_item_date)!!.text = ""
                view.findViewById<TextView>(R.id.history_item_title)!!.text =
                    "Data corrupted during android os upgrade"
                view.setOnClickListener(null)
                (view.findViewById<View>(R.id.history_item_pic) as ImageView).setImageDrawable(null)
                view.findViewById<TextView>(R.id.history_item_highlight)?.let {
                    it.text = ""
                    it.setBackgroundColor(Color.TRANSPARENT)
                }
                return
            }

            // onClick reads this position tag, and it sits on the same view that receives the
            // click listener further down.
            view.tag = position
            // The serial is cleared first and only refilled in the downloaded branch when a serial
            // exists, so recycled rows do not keep an old serial.
            view.findViewById<TextView>(R.id.history_item_serial)!!.text = ""

            // Flags are compared against the string "1", so a missing key or any other value
            // counts as unset. The first matching flag wins: a record marked both not-certimark
            // and invalid shows the not-certimark title.
            if ("1" == req.getString("mark-not-certimark")) {
                view.findViewById<TextView>(R.id.history_item_title)!!.setText(R.string.n4sk_no_auth_fun)
                view.findViewById<TextView>(R.id.history_item_id)!!.text = ""
            } else if ("1" == req.getString("mark-is-invalid")) {
                view.findViewById<TextView>(R.id.history_item_title)!!.setText(R.string.n4sk_record_not_exist)
                view.findViewById<TextView>(R.id.history_item_id)!!.text = ""
            } else if ("1" == req.getString("mark-downloaded")) {
                // Prefixing with an empty string turns a missing value into the text "null"
                // instead of throwing.
                view.findViewById<TextView>(R.id.history_item_title)!!.text =
                    "" + req.getString("mark_name")
                view.findViewById<TextView>(R.id.history_item_id)!!.text =
                    "" + req.getString("mark_no")
                if (req.getString("serial") != null) {
                    view.findViewById<TextView>(R.id.history_item_serial)!!.text =
                        "" + req.getString("serial")
                }
            } else {
                // For datamatrix records, the raw scanned data replaces the generic title set
                // here.
                view.findViewById<TextView>(R.id.history_item_title)!!
                    .setText(R.string.n4sk_Get_More_Offline_Message)
                if ("datamatrix" == req.getString("type")) {
                    view.findViewById<TextView>(R.id.history_item_title)!!.text =
                        req.getString("data")
                }
                view.findViewById<TextView>(R.id.history_item_id)!!.text = ""
            }

            // request_time is treated as seconds, and the date multiplies it by 1000 for
            // milliseconds, so 90 becomes Date(90000), formatted in the device time zone. A
            // missing or non-numeric value throws here, and the catch ends binding with the row
            // partly filled.
            val serverTime = req.getString("request_time")!!.toLong()
            val time = RoomCoroutines.formatTime(serverTime)
            view.findViewById<TextView>(R.id.history_item_time)!!.text = time
            view.findViewById<TextView>(R.id.history_item_date)!!.text =
                SimpleDateFormat("dd-MM-yyyy", Locale.US).apply {
                    this.timeZone = TimeZone.getDefault()
                }.format(Date(serverTime * 1000))

            // The highlight checks run top to bottom and stop at the first match. For example, an
            // offline scan shows Offline even when its result is "0".
            val highlight = view.findViewById<TextView>(R.id.history_item_highlight)

            // Show background color and text
            if ("1" == req.getString("mark-is-offline-scan")) {
                // The activity must still be attached
                fragment.requireActivity()
                // If the fragment is detached, the requireActivity call above throws, and the
                // catch records it before any image load starts.
                val fileLink = RoomHelper.resolveUrl(req)
                MainActivityBase.loadImage(
                    fileLink,
                    view.findViewById<View>(R.id.history_item_pic) as ImageView
                )
                highlight!!.setBackgroundColor(Color.TRANSPARENT)
                highlight.text = "Offline"
            } else if ("1" == req.getString("mark-is-invalid")) { // Invalid Record
                highlight!!.setBackgroundColor(Color.parseColor("#88888888"))
                highlight.setText(R.string.n4sk_record_not_exist)
            } else if ((req.getString("void") != null && "1" == req.getString("void"))
                || (req.getString("status") != null && "expired" == req.getString("status"))
            ) {
                // A void value of "1" or a status of "expired" selects the expired label.
                highlight!!.setBackgroundColor(Color.parseColor("#88FF0000"))
                highlight!!.setText(R.string.n4sk_expired)
            } else if ("1" == req.getString("mark-is-locked-or-suspended")) {
                highlight!!.setBackgroundColor(Color.parseColor("#88FF0000"))
                highlight!!.setText(R.string.n4sk_suspened)
            } else if ("1" == req.getString("mark-is-suspicious")) {
                highlight!!.setBackgroundColor(Color.parseColor("#88FF0000"))
                highlight.setText(R.string.n4sk_suspicious)
            } else if (("0" == req.getString("result")
                        || (req.getString("ocr_result") != null && "0" == req.getString("ocr_result")))
                && "1" != req.getString("not_authenticate")
            ) { // Fake mark
                // A result of "0", or an ocr_result of "0", marks a fake unless not_authenticate
                // is "1". For example, result "0" with not_authenticate "1" falls through every
                // later test and shows the info label.
                highlight!!.setBackgroundColor(Color.parseColor("#88FF0000"))
                highlight!!.setText(R.string.n4sk_history_fake)
            } else if (("woven" == req.getString("type") && "1" == req.getString("result"))
                || ("2" == req.getString("result"))
            ) { // Real mark
                // Woven marks with result "1", and any record with result "2", show the valid
                // label whatever not_authenticate holds. Other records with result "1" reach the
                // next test and show real only when not_authenticate is not "1".
                highlight!!.setBackgroundColor(Color.parseColor("#8800FF00"))
                highlight!!.setText(R.string.n4sk_history_valid)
            } else if (("1" == req.getString("result") || "2" == req.getString("result")) && "1" != req.getString(
                    "not_authenticate"
                )
            ) { // Real mark
                highlight!!.setBackgroundColor(Color.parseColor("#8800FF00"))
                highlight!!.setText(R.string.n4sk_history_real)
            } else { // Info
                highlight!!.setBackgroundColor(Color.parseColor("#88888888"))
                highlight!!.setText(R.string.n4sk_history_info)
            }

            // Show image thumb-nail
            if (ConnectivityChecker.isNetworkAvailable(this.fragment.activity)) {
                // With a network, view_cte requests load the remote image. Other requests show the
                // counterfeit demo for results that pass the same fake test as the highlight, and
                // the remote image otherwise.
                if ("view_cte" == req.getString("request_type")) {
                    // The activity must still be attached
                    fragment.requireActivity()
                    val fileLink = RoomHelper.resolveUrl(req)
                    MainActivityBase.loadImage(
                        fileLink,
                        view.findViewById<View>(R.id.history_item_pic) as ImageView
                    )
                } else {
                    if (("0" == req.getString("result")
                                || (req.getString("ocr_result") != null && "0" == req.getString("ocr_result")))
                        && "1" != req.getString("not_authenticate")
                    ) {
                        (view.findViewById<View>(R.id.history_item_pic) as ImageView).setImageResource(
                            R.drawable.demo_counterfeit
                        )
                    } else {
                        // The activity must still be attached
                        fragment.requireActivity()
                        val fileLink = RoomHelper.resolveUrl(req)
                        MainActivityBase.loadImage(
                            fileLink,
                            view.findViewById<View>(R.id.history_item_pic) as ImageView
                        )
                    }
                }
            } else if ("1" != req.getString("mark-downloaded")) {
                (view.findViewById<View>(R.id.history_item_pic) as ImageView)
                    .setImageResource(R.drawable.result_offline)
            } else { // Fake results display the counterfeit demo photo
                // This is the offline path for downloaded marks. Here ocr_result counts toward the
                // fake test only for snap_ocr requests, so an ocr_result of "0" on another request
                // type still loads the image.
                if (("0" == req.getString("result") || ("snap_ocr" == req.getString("request_type") && "0" == req.getString(
                        "ocr_result"
                    )))
                    && "1" != req.getString("not_authenticate")
                ) {
                    (view.findViewById<View>(R.id.history_item_pic) as ImageView).setImageResource(
                        R.drawable.demo_counterfeit
                    )
                } else {
                    // The activity must still be attached
                    fragment.requireActivity()
                    val fileLink = RoomHelper.resolveUrl(req)
                    MainActivityBase.loadImage(
                        fileLink,
                        view.findViewById<View>(R.id.history_item_pic) as ImageView
                    )
                }
            }
            // Only rows that get this far become clickable; the corrupted branch returns earlier
            // and clears the listener instead.
            view.setOnClickListener(this)

            // Overwrite the thumb-nail if the mark is not downloaded.
            if ("1" != req.getString("mark-downloaded")) {
                (view.findViewById<View>(R.id.history_item_pic) as ImageView)
                    .setImageResource(R.drawable.result_offline)
            }
        } catch (ex: Throwable) {
            // Any failure ends binding for this row and is reported to Crashlytics.
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    // onCreateViewHolder method
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The fragment must have a context when rows are created, or the non-null assertion
        // throws.
        val context = this.fragment.context!!
        val v = (context.getSystemService("layout_inflater") as LayoutInflater)
            .inflate(R.layout.history_item, parent, false)
        return ScanRecordHolder(v)
    }

    // Fire results on clicking of list items
    override fun onClick(view: View) {
        // The tag holds the position from the last bind. If getItem returns null there, as for a
        // placeholder, the click does nothing.
        val pos = view.tag as Int
        val data = getItem(pos)
        if (data != null) {
            val fragment = NavHostFragment.findNavController(this.fragment)
            // The record is put into the action's arguments under "result" before the navigation
            // controller navigates with it.
            val bundle = ActionRecordToResult()
            bundle.arguments["result"] = data
            fragment.navigate(bundle)
        }
    }
}
