/*
 * A one-argument Kotlin function that pushes a String value into an EditText. It calls setText
 * only when wc.i_2.a, given the current text and the new value, returns false. The kind 0 branch
 * and the default branch run identical steps, so kind has no effect on the result.
 */
package app.ui;

import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EditTextBinder extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int kind;

    public final EditText text;

    public EditTextBinder(EditText text, int p1) {
        super(1);
        this.kind = p1;
        this.text = text;
    }

    @Override
    public final Unit invoke(Object value) {
        switch (this.kind) {
            default: {
                // A value that is not a String throws ClassCastException here; null passes the
                // cast.
                String newText = (String) value;
                EditText editText = this.text;
                // Writes only when Intrinsics.areEqual reports a difference, so equal text does not trigger a
                // redundant setText.
                if (!wc.i_2.a(editText.getText().toString(),newText)) {
                    editText.setText((CharSequence)newText);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 0: {
                String newText = (String) value;
                EditText editText = this.text;
                if (!wc.i_2.a(editText.getText().toString(),newText)) {
                    editText.setText((CharSequence)newText);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
