package progress;

import android.app.ProgressDialog;

import java.util.Collection;

/**
 * Runs on the UI thread after part `index` of `parts` is done: the dialog shows how many parts
 * are done out of all of them.
 */
public final class ProgressUpdate implements Runnable {
    public final ProgressDialog dialog;
    public final int index;
    public final Collection<?> parts;
    public final int kind;

    public ProgressUpdate(ProgressDialog dialog, int index, Collection<?> parts, int kind) {
        this.dialog = dialog;
        this.index = index;
        this.parts = parts;
        this.kind = kind;
    }

    @Override
    public void run() {
        dialog.setMax(parts.size());
        dialog.setProgress(index + 1);
    }
}
