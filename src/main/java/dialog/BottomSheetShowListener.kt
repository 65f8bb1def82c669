/*
 * Expands a bottom-sheet dialog to full screen height when it is shown. It does this by making the
 * sheet view's layout height match its parent, then switching the fragment's dialog behavior to
 * expanded.
 */
package dialog

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lannovo.sytetix.R
import layout.CertiEyeSnapTipsFragment

class BottomSheetShowListener(val dialog: BottomSheetDialog, val fragment: CertiEyeSnapTipsFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
        val params = dialog.findViewById<View>(R.id.design_bottom_sheet)!!.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = params
        // The fragment's own dialog must be a BottomSheetDialog, or this cast throws
        // ClassCastException.
        val fragmentDialog = fragment.dialog as BottomSheetDialog
        fragmentDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
