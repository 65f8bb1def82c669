/*
 * Dialog click listener whose behaviour depends on kind. Kind 0 closes the dialog and then,
 * through the target CallbackTask, reaches the owning result fragment's activity and selects the
 * bar3_04 item in its main fragment.
 */
package app.ui;

import android.content.DialogInterface;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixFragmentResult;

import app.tasks.CallbackTask;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(int index, Object target) {
        this.kind = index;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Kind 0 dismisses and selects the bar3_04 menu entry. Any other kind is the preference
        // library's list-dialog click, which the app never builds.
        switch (this.kind) {
            case 0: {
                dialogInterface.dismiss();
                // Kind 0 needs a CallbackTask target whose owner is a SyteTixFragmentResult; any
                // other target throws ClassCastException. The dialog is dismissed first, so it is
                // gone before the selection changes screens.
                CallbackTask scope = (CallbackTask) this.target;
                SyteTixFragmentResult fragment = (SyteTixFragmentResult) scope.owner;
                fragment.activity.mainFragment.selectItem(R.id.bar3_04);
                return;
            }
            default: {
                throw new UnsupportedOperationException("androidx.preference ListPreferenceDialogFragmentCompat list click internals (mClickedDialogEntryIndex, private mWhichButtonClicked)");
            }
        }
    }
}
