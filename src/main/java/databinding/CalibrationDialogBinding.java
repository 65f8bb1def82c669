package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovo.sytetix.R;

/**
 * Binding of layout n4sk_too_blur, written out by hand in the shape that data binding generates
 * (no data-binding compiler runs in this build).
 */
public abstract class CalibrationDialogBinding {
    public final View root;
    public final TextView title;
    public final ImageView image;
    public final TextView message;
    public final Button positiveButton;
    public final Button negativeButton;

    protected CalibrationDialogBinding(View root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        this.image = root.findViewById(R.id.image);
        this.message = root.findViewById(R.id.message);
        this.positiveButton = root.findViewById(R.id.positiveButton);
        this.negativeButton = root.findViewById(R.id.negativeButton);
    }

    public static CalibrationDialogBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new CalibrationDialogBindingImpl(inflater.inflate(R.layout.n4sk_too_blur, parent, false));
    }

    /**
     * Tells property observers of a change; nothing registers one on these bindings.
     */
    public void notifyChange() {
    }

    /**
     * Writes the model into the views for the dirty flags that are set.
     */
    public abstract void requestRebind();
}
