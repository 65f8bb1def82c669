/*
 * LiveData observer whose action picks its behaviour and the expected types of its target and
 * value. Action 0 rebuilds a NavDestinationListener's bottom menu on a Boolean true, and action 1
 * sets that listener's toolbar title from a non-null String and hides its result view. Any other
 * action puts a DialogFragment's view into its dialog once a lifecycle owner arrives. A target or
 * value of the wrong type throws ClassCastException.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.lannovo.sytetix.R;

public final class NavObserver implements Observer {
    public final int action;
    public final Object target;

    public NavObserver(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // Observer
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                // False is ignored; the menu is cleared before inflating so its items are not
                // added twice.
                if (((Boolean) obj).booleanValue()) {
                    NavDestinationListener navDestinationListener = (NavDestinationListener) this.target;
                    navDestinationListener.bottomNav.getMenu().clear();
                    navDestinationListener.activity.getMenuInflater().inflate(R.menu.tabbar_menu_normal, navDestinationListener.bottomNav.getMenu());
                    return;
                }
                return;
            case 1:
                String str = (String) obj;
                if (str != null) {
                    NavDestinationListener navDestinationListener2 = (NavDestinationListener) this.target;
                    navDestinationListener2.toolbar.setTitle(str);
                    // A non-null title also hides the result view, overriding the visibility set
                    // for the result destination.
                    navDestinationListener2.resultView.setVisibility(8);
                    return;
                }
                return;
            default:
                LifecycleOwner owner = (LifecycleOwner) obj;
                // A null owner is ignored, and so is a fragment that does not show as a dialog.
                if (owner == null) {
                    return;
                }
                DialogFragment dialogFragment = (DialogFragment) this.target;
                if (dialogFragment.getShowsDialog()) {
                    View requireView = dialogFragment.requireView();
                    // A dialog-showing fragment's view must not already sit in a parent, because
                    // it is about to become the dialog's content.
                    if (requireView.getParent() != null) {
                        throw new IllegalStateException("DialogFragment can not be attached to a container view");
                    }
                    if (dialogFragment.getDialog() != null) {
                        // Logs only when the FragmentManager tag is loggable at DEBUG (3).
                        if (Log.isLoggable("FragmentManager", 3)) {
                            Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.getDialog());
                        }
                        dialogFragment.getDialog().setContentView(requireView);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
