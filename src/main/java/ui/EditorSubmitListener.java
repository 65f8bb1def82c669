package ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lannovo.certieyebase.SyteTixFragmentPtRegistration;

/** The Done key on the registration form's last field submits the form. */
public final class EditorSubmitListener implements TextView.OnEditorActionListener {
    public final SyteTixFragmentPtRegistration fragment;

    public EditorSubmitListener(SyteTixFragmentPtRegistration fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        this.fragment.validateAndSubmit();
        return true;
    }
}
