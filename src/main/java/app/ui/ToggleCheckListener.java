package app.ui;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.google.android.material.chip.Chip;

import niska.sdk.internal.JNIProccessor;

/**
 * Variants 0–2 copy a toggle's state into rejectMode, rejectFlag or previewMode. Any other variant
 * needs a Chip and forwards the event to it.
 */
public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int variant;
    public final CompoundButton toggle;

    public ToggleCheckListener(CompoundButton compoundButton, int i) {
        this.variant = i;
        this.toggle = compoundButton;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.variant) {
            case 0:
                JNIProccessor.rejectMode.j(((ToggleButton) this.toggle).isChecked());
                return;
            case 1:
                JNIProccessor.rejectFlag.j(((ToggleButton) this.toggle).isChecked());
                return;
            case 2:
                JNIProccessor.previewMode.j(((ToggleButton) this.toggle).isChecked());
                return;
            default:
                // The chip's own listener is called only when one is set. A non-Chip button fails
                // the cast.
                Chip chip = (Chip) this.toggle;
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.s;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z);
                }
                return;
        }
    }
}
