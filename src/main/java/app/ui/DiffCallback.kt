package app.ui

import androidx.recyclerview.widget.DiffUtil
import p.niska.core.ScanRecord

/** History rows are the same row when their ids match, and unchanged when every value matches. */
class DiffCallback : DiffUtil.ItemCallback<ScanRecord>() {
    override fun areItemsTheSame(oldItem: ScanRecord, newItem: ScanRecord): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ScanRecord, newItem: ScanRecord): Boolean {
        val old = oldItem.content
        val new = newItem.content
        return old.keySet() == new.keySet() && old.keySet().all { old.get(it) == new.get(it) }
    }
}
