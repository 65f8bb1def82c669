package app.camera;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Stand-in name: androidx.navigation's NavHostFragment.findNavController under the obfuscated name
 * the decompiled fragments call (q(fragment)), holding the found NavController; q() is its
 * navigateUp().
 */
public final class y4_2 {
    public final NavController controller;

    public y4_2(NavController controller) {
        this.controller = controller;
    }

    public static y4_2 q(Fragment fragment) {
        return new y4_2(NavHostFragment.findNavController(fragment));
    }

    public final boolean q() {
        return controller.navigateUp();
    }
}
