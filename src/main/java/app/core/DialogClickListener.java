package app.core;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Patterns;
import android.widget.EditText;
import androidx.core.view.ViewCompat;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixFragmentResultPreloading;

import app.ui.MainActivityBase;

/**
 * kind 0 validates an email field. Other kinds dismiss and switch the main fragment to bar3_01,
 * which requires the fragment's activity to be set.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        SyteTixFragmentResultPreloading fragment;
        EditText editText;
        switch (kind) {
            case 0: {
                editText = (EditText) this.target;
                wc.i_2.f("$txtUrl", editText);
                // Only the positive button with an invalid address keeps the dialog open and
                // tints the field red. Any other button dismisses.
                if (!Patterns.EMAIL_ADDRESS.matcher(editText.getText()).matches() && i == DialogInterface.BUTTON_POSITIVE) {
                    ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(Color.RED));
                } else {
                    dialog.dismiss();
                }
                return;
            }
            default: {
                fragment = (SyteTixFragmentResultPreloading) this.target;
                wc.i_2.f("this$0", fragment);
                dialog.dismiss();
                MainActivityBase activity = fragment.getHostActivity();
                wc.i_2.c(activity);
                activity.mainFragment.selectItem(R.id.bar3_01);
                return;
            }
        }
    }
}
