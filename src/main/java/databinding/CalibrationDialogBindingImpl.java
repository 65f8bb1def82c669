package databinding;

import android.view.View;

import p.niska.model.CalibrationDialogModel;

/**
 * Flag 1 marks the model as changed.
 */
public final class CalibrationDialogBindingImpl extends CalibrationDialogBinding {
    public CalibrationDialogModel model;
    public long dirtyFlags;

    public CalibrationDialogBindingImpl(View root) {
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
        title.setVisibility(m.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
        image.setImageResource(m.getImage());
        message.setText(m.getMessage());
        positiveButton.setText(m.getPositive());
        negativeButton.setText(m.getNegative());
        negativeButton.setVisibility(m.getNegative() == null ? View.GONE : View.VISIBLE);
    }
}
