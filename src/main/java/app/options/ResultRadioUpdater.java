package app.options;

import android.widget.RadioButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Mirrors the result type ("real", "fake", "reject" or "auto") into the drawer's radio buttons. */
public final class ResultRadioUpdater implements Function1<String, Unit> {
    public final RadioButton real;
    public final RadioButton fake;
    public final RadioButton reject;
    public final RadioButton auto;
    public final int kind;

    public ResultRadioUpdater(RadioButton real, RadioButton fake, RadioButton reject, RadioButton auto, int kind) {
        this.real = real;
        this.fake = fake;
        this.reject = reject;
        this.auto = auto;
        this.kind = kind;
    }

    @Override
    public Unit invoke(String value) {
        RadioButton button = "real".equals(value) ? real
                : "fake".equals(value) ? fake
                : "reject".equals(value) ? reject
                : "auto".equals(value) ? auto : null;
        if (button != null && !button.isChecked()) {
            button.setChecked(true);
        }
        return Unit.INSTANCE;
    }
}
