package app.ui;

import android.util.Log;
import android.view.View;

import com.lannovo.sytetix.R;

/**
 * Action 0 rebuilds the bottom menu, action 1 applies a title, and any other action attaches a
 * dialog's content view.
 */
public final class NavObserver implements l2.b0_2 {
    public final int action;
    public final Object target;

    public NavObserver(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // l2.b0_2
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                // Only true triggers a rebuild. Clearing first keeps the inflated items from being
                // added to the existing ones.
                if (((Boolean) obj).booleanValue()) {
                    NavDestinationListener navDestinationListener = (NavDestinationListener) this.target;
                    navDestinationListener.bottomNav.getMenu().clear();
                    navDestinationListener.activity.getMenuInflater().inflate(R.menu.tabbar_menu_normal, navDestinationListener.bottomNav.getMenu());
                    return;
                }
                return;
            case 1:
                String str = (String) obj;
                // Null titles are ignored. A title also hides resultView (8 is View.GONE).
                if (str != null) {
                    NavDestinationListener navDestinationListener2 = (NavDestinationListener) this.target;
                    navDestinationListener2.toolbar.setTitle(str);
                    navDestinationListener2.resultView.setVisibility(8);
                    return;
                }
                return;
            default:
                l2.t_2 owner = (l2.t_2) obj;
                if (owner == null) {
                    return;
                }
                h2.n_2 dialogFragment = (h2.n_2) this.target;
                if (dialogFragment.o0) {
                    View requireView = dialogFragment.U();
                    // The view must not already have a parent; otherwise this throws. Level 3 is
                    // Log.DEBUG.
                    if (requireView.getParent() != null) {
                        throw new IllegalStateException("DialogFragment can not be attached to a container view");
                    }
                    if (dialogFragment.s0 != null) {
                        if (Log.isLoggable("FragmentManager", 3)) {
                            Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.s0);
                        }
                        dialogFragment.s0.setContentView(requireView);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
