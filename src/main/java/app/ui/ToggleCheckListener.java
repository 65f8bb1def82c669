/*
 * Copies a toggle's checked state into one of three shared JNIProccessor flags, chosen by variant:
 * 0 sets rejectMode, 1 sets rejectFlag and 2 sets previewMode.
 */
package app.ui;

import android.widget.CompoundButton;
import android.widget.ToggleButton;


import niska.sdk.internal.JNIProccessor;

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
                // The state is read from the stored toggle, not from the boolean passed in, and
                // the cast requires that toggle to be a ToggleButton.
                JNIProccessor.rejectMode.setValue(((ToggleButton) this.toggle).isChecked());
                return;
            case 1:
                // rejectFlag is what DeviceSocketClient.sendConfig reports as "local".
                JNIProccessor.rejectFlag.setValue(((ToggleButton) this.toggle).isChecked());
                return;
            case 2:
                JNIProccessor.previewMode.setValue(((ToggleButton) this.toggle).isChecked());
                return;
            default:
                // Chip's own forwarding to its internal listener (material internals, private in
                // the served version); no app path uses this kind.
                throw new UnsupportedOperationException("Chip's internal checked-change listener");
        }
    }
}
