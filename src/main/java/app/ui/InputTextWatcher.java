/*
 * Text watcher that copies an EditText's whole text into one of two shared JNIProccessor values on
 * each change: action 0 writes primary and any other action writes secondary. Only onTextChanged
 * acts on the text.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import niska.sdk.internal.JNIProccessor;

public final class InputTextWatcher implements TextWatcher {
    public final int action;
    public final EditText editText;

    public InputTextWatcher(EditText editText, int i) {
        this.action = i;
        this.editText = editText;
    }

    private final void handleAfterText(Editable editable) {
    }

    private final void handleBeforeText(Editable editable) {
    }

    private final void handleTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void handleTextChangedAgain(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int i = this.action;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.action;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The full current text is read from the EditText rather than the changed range passed in,
        // so each keystroke sends the complete string; e.g. typing "c" after "ab" sends "abc".
        int i4 = this.action;
        EditText editText = this.editText;
        switch (i4) {
            case 0:
                JNIProccessor.primary.setValue(editText.getText().toString());
                return;
            default:
                JNIProccessor.secondary.setValue(editText.getText().toString());
                return;
        }
    }
}
