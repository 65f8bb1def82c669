package app.util;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/** Stand-in name: navigation's NavHostFragment.findNavController (findNavigation) under the name the decompiled files use. */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static NavController findNavigation(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }
}
