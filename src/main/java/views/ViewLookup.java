package views;

import android.view.View;

/** View lookup of the generated view bindings. */
public final class ViewLookup {
    private ViewLookup() {
    }

    /** The view with this id in root's tree, or null. */
    public static View findById(View root, int id) {
        return root.findViewById(id);
    }
}
