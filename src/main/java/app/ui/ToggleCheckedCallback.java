/*
 * Kotlin one-argument callback that brings a ToggleButton's checked state in line with an incoming
 * Boolean and returns Unit. All three actions run the same code, so the action number only tells
 * instances apart.
 */
package app.ui;

import android.widget.ToggleButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ToggleCheckedCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int action;
    public final ToggleButton button;

    public ToggleCheckedCallback(ToggleButton toggleButton, int i) {
        super(1);
        this.action = i;
        this.button = toggleButton;
    }

    @Override // Function1
    public final Unit invoke(Object obj) {
        switch (this.action) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                ToggleButton toggleButton = this.button;
                // setChecked is called only when the value differs from the current state. A
                // non-Boolean argument throws ClassCastException and a null one
                // NullPointerException, before the button is touched.
                if (!Boolean.valueOf(toggleButton.isChecked()).equals(Boolean.valueOf(booleanValue))) {
                    toggleButton.setChecked(booleanValue);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                ToggleButton toggleButton2 = this.button;
                if (!Boolean.valueOf(toggleButton2.isChecked()).equals(Boolean.valueOf(booleanValue2))) {
                    toggleButton2.setChecked(booleanValue2);
                }
                return kotlin.Unit.INSTANCE;
            default:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                ToggleButton toggleButton3 = this.button;
                if (!Boolean.valueOf(toggleButton3.isChecked()).equals(Boolean.valueOf(booleanValue3))) {
                    toggleButton3.setChecked(booleanValue3);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
