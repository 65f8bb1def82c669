package listeners;

import android.view.View;

import com.lannovo.certieyebase.SyteTixFragmentPtRegistration;

/** Kind 8: the registration form's submit button checks and submits the form. */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        ((SyteTixFragmentPtRegistration) this.target).validateAndSubmit();
    }
}
