package app.ui;

import android.content.DialogInterface;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixFragmentResult;

import app.preference.ChoiceDialog;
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
        // Kind 0 dismisses and selects the bar3_04 menu entry. Any other kind records the picked
        // index in the ChoiceDialog.
        switch (this.kind) {
            case 0: {
                dialogInterface.dismiss();
                CallbackTask scope = (CallbackTask) this.target;
                SyteTixFragmentResult fragment = (SyteTixFragmentResult) scope.owner;
                fragment.activity.getMainFragment().selectItem(R.id.bar3_04);
                return;
            }
            default: {
                ChoiceDialog picker = (ChoiceDialog) this.target;
                picker.clickedIndex = which;
                // -1 is DialogInterface.BUTTON_POSITIVE, so a list pick counts as confirming.
                picker.whichButton = -1;
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
