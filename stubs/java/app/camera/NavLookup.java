package app.camera;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Stand-in name: navigation's NavHostFragment.findNavController (findController) and
 * NavController.navigate(NavDirections) (navigateTo) under the names the decompiled files use.
 */
public final class NavLookup {
    private final NavController controller;

    private NavLookup(NavController controller) {
        this.controller = controller;
    }

    public static NavLookup findController(Fragment fragment) {
        return new NavLookup(NavHostFragment.findNavController(fragment));
    }

    public final void navigateTo(NavDirections directions) {
        controller.navigate(directions);
    }
}
