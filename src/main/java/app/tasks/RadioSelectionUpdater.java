package app.tasks;

import android.widget.RadioButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mirrors the caps type into the drawer's radio buttons: "metal_samples" checks metal,
 * "cap_samples" checks plastic and null checks none.
 */
public final class RadioSelectionUpdater implements Function1<String, Unit> {
    public final RadioButton metal;
    public final RadioButton plastic;
    public final RadioButton none;
    public final int kind;

    public RadioSelectionUpdater(RadioButton metal, RadioButton plastic, RadioButton none, int kind) {
        this.metal = metal;
        this.plastic = plastic;
        this.none = none;
        this.kind = kind;
    }

    @Override
    public Unit invoke(String value) {
        RadioButton button = value == null ? none
                : value.equals("metal_samples") ? metal
                : value.equals("cap_samples") ? plastic : null;
        if (button != null && !button.isChecked()) {
            button.setChecked(true);
        }
        return Unit.INSTANCE;
    }
}
