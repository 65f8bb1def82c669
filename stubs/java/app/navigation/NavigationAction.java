package app.navigation;

/** Stand-in name: androidx.navigation.NavDirections (navigation-common) under the name the decompiled files use. */
public interface NavigationAction extends androidx.navigation.NavDirections {
}
