package app.tasks;

import android.app.AlertDialog;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixFragmentResult;

import app.ui.DialogClickListener;

/**
 * Runnable posted to the UI thread. Kind 8 tells the user that the result page's mark is locked
 * (void or expired); its button is app.ui.DialogClickListener kind 0, which reads owner back.
 */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object owner;

    public CallbackTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        SyteTixFragmentResult fragment = (SyteTixFragmentResult) this.owner;
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        builder.setMessage(R.string.n4sk_expire);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.n4sk_dialog_back, new DialogClickListener(0, this));
        builder.create().show();
    }
}
