/*
 * Click handler that dismisses its dialog whichever button was pressed; the dismissal then
 * triggers any dismiss listener set on that dialog.
 */
package app.scan;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int index;

    public DismissClickListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
