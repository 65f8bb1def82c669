package ui;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.lannovo.certieyebase.SyteTixFragmentPtRegistration;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The registration form's contact in the app's control preferences (where the result page's report
 * dialog also reads "email"): kind 0, when the form is shown, fills its blank fields from there;
 * kind 1, when the form is submitted, stores the fields there.
 */
public final class RegistrationTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private static final String[] KEYS = {"firstName", "lastName", "phone", "email", "age", "occupation"};

    public final SyteTixFragmentPtRegistration fragment;
    public final Continuation continuation;
    public final int kind;

    public RegistrationTask(SyteTixFragmentPtRegistration fragment, Continuation continuation, int kind) {
        this.fragment = fragment;
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        SharedPreferences prefs = fragment.requireContext().getSharedPreferences("com.lannovo.sytetix.control", 0);
        // fields is in the same order as KEYS.
        EditText[] fields = fragment.fields;
        if (kind == 0) {
            for (int i = 0; i < KEYS.length; i++) {
                String saved = prefs.getString(KEYS[i], "");
                if (fields[i].getText().length() == 0 && saved.length() > 0) {
                    fields[i].setText(saved);
                }
            }
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            for (int i = 0; i < KEYS.length; i++) {
                editor.putString(KEYS[i], fields[i].getText().toString());
            }
            editor.apply();
        }
        return Unit.INSTANCE;
    }
}
