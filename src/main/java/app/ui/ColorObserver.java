/*
 * LiveData observer that applies an incoming Integer color to its target: action 0 sets a
 * Toolbar's background and any other action sets a Window's status bar color.
 */
package app.ui;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

public final class ColorObserver implements Observer {
    public final int action;
    public final Object target;

    public ColorObserver(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // Observer
    public final void onChanged(Object obj) {
        // The target's type must match the action, or the cast throws ClassCastException.
        switch (this.action) {
            case 0:
                ((Toolbar) this.target).setBackgroundColor(((Integer) obj).intValue());
                return;
            default:
                ((Window) this.target).setStatusBarColor(((Integer) obj).intValue());
                return;
        }
    }
}
