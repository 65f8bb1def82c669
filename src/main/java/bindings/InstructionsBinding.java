package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovo.sytetix.R;

/**
 * Binding of layout n4sk_instructions, written out by hand in the shape that data binding
 * generates (no data-binding compiler runs in this build).
 */
public abstract class InstructionsBinding {
    public final View root;
    public final Button closeButton;
    public final TextView title;
    public final ImageView image;
    public final TextView message;
    public final EditText inputField;
    public final ImageView pageIcon1;
    public final ImageView pageIcon2;
    public final Button confirmButton;
    public final Button cancelButton;

    protected InstructionsBinding(View root) {
        this.root = root;
        this.closeButton = root.findViewById(R.id.closeButton);
        this.title = root.findViewById(R.id.title);
        this.image = root.findViewById(R.id.image);
        this.message = root.findViewById(R.id.message);
        this.inputField = root.findViewById(R.id.inputField);
        this.pageIcon1 = root.findViewById(R.id.pageIcon1);
        this.pageIcon2 = root.findViewById(R.id.pageIcon2);
        this.confirmButton = root.findViewById(R.id.confirmButton);
        this.cancelButton = root.findViewById(R.id.cancelButton);
    }

    public static InstructionsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new InstructionsBindingImpl(inflater.inflate(R.layout.n4sk_instructions, parent, false));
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
