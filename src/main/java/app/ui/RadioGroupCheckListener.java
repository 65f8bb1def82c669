/*
 * Copies the checked radio button of a layout into a shared JNIProccessor setting: variant 0 sets
 * autoMode and any other variant sets pendingResult. The checked id passed in is ignored, and each
 * call looks the buttons up in the layout by id.
 */
package app.ui;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lannovo.sytetix.R;

import niska.sdk.internal.JNIProccessor;

public final class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int variant;
    public final LinearLayout layout;

    public RadioGroupCheckListener(LinearLayout linearLayout, int i) {
        this.variant = i;
        this.layout = linearLayout;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Buttons are tested in order and each checked one overwrites the value, so if several
        // were checked the last one wins. With none checked, the setting is left as it was.
        switch (this.variant) {
            case 0:
                LinearLayout linearLayout = this.layout;
                if (((RadioButton) linearLayout.findViewById(R.id_2.RealRadio)).isChecked()) {
                    JNIProccessor.autoMode.setValue("real");
                }
                if (((RadioButton) linearLayout.findViewById(R.id_2.FakeRadio)).isChecked()) {
                    JNIProccessor.autoMode.setValue("fake");
                }
                if (((RadioButton) linearLayout.findViewById(R.id_2.RejectRadio)).isChecked()) {
                    JNIProccessor.autoMode.setValue("reject");
                }
                if (((RadioButton) linearLayout.findViewById(R.id_2.AutoRatio)).isChecked()) {
                    JNIProccessor.autoMode.setValue("auto");
                    return;
                }
                return;
            default:
                LinearLayout linearLayout2 = this.layout;
                if (((RadioButton) linearLayout2.findViewById(R.id_2.RadioCapsNone)).isChecked()) {
                    // The none button clears pendingResult to null rather than to a string.
                    JNIProccessor.pendingResult.setValue(null);
                }
                if (((RadioButton) linearLayout2.findViewById(R.id_2.RadioCapsMetal)).isChecked()) {
                    JNIProccessor.pendingResult.setValue("metal_samples");
                }
                if (((RadioButton) linearLayout2.findViewById(R.id_2.RadioCapsPlastic)).isChecked()) {
                    JNIProccessor.pendingResult.setValue("cap_samples");
                    return;
                }
                return;
        }
    }
}
