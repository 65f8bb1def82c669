package bindings;

import android.view.View;

import p.niska.model.CalibrationDialogModel;

/**
 * Flag 1 marks the model as changed.
 */
public final class InstructionsBindingImpl extends InstructionsBinding {
    public CalibrationDialogModel model;
    public long dirtyFlags;

    public InstructionsBindingImpl(View root) {
        super(root);
    }

    @Override
    public void requestRebind() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        CalibrationDialogModel m = model;
        if ((flags & 1L) == 0 || m == null) {
            return;
        }
        title.setText(m.getTitle());
        image.setImageResource(m.getImage());
        message.setText(m.getMessage());
        inputField.setVisibility(m.getHasInput() ? View.VISIBLE : View.GONE);
        pageIcon1.setImageResource(m.getPageIcon1());
        pageIcon2.setImageResource(m.getPageIcon2());
        confirmButton.setText(m.getPositive());
        cancelButton.setText(m.getNegative());
        cancelButton.setVisibility(m.getNegative() == null ? View.GONE : View.VISIBLE);
    }
}
