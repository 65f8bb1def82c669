/*
 * Navigation listener that, on each destination change, restyles the activity's toolbar, status
 * bar and result view for the new screen. It also connects LiveData from that screen's back-stack
 * view models to them and to the bottom menu. Each observer uses the current back-stack entry as
 * its lifecycle owner, so LiveData drops it when that entry is destroyed.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lannovo.sytetix.R;

import java.util.Objects;

import viewmodel.AppBarViewModel;
import viewmodel.MenuViewModel;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {
    public final MainActivityBase activity;
    public final BottomNavigationView bottomNav;
    public final Toolbar toolbar;
    public final View resultView;

    public NavDestinationListener(MainActivityBase mainActivityBase, BottomNavigationView bottomNavigationView, Toolbar toolbar, View view) {
        this.activity = mainActivityBase;
        this.bottomNav = bottomNavigationView;
        this.toolbar = toolbar;
        this.resultView = view;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle bundle) {
        // ShowAppBar defaults to true, so the toolbar is shown when there are no arguments or the
        // key is missing.
        boolean z = true;
        if (bundle != null) {
            z = bundle.getBoolean("ShowAppBar", true);
        }
        NavBackStackEntry g = navController.getCurrentBackStackEntry();
        ((LiveData) new ViewModelProvider(g.getViewModelStore(), g.getDefaultViewModelProviderFactory()).get(MenuViewModel.class).menuReset.getValue()).observe(g, new NavObserver(0, this));
        int i = 8;
        this.toolbar.setVisibility(z ? 0 : 8);
        View view = this.resultView;
        // The result view is visible only on the destination whose id is action_result; 0 is
        // View.VISIBLE and 8 View.GONE.
        if (destination.getId() == R.id.action_result) {
            i = 0;
        }
        view.setVisibility(i);
        // Defaults are set first, a transparent toolbar and the persian_green status bar, and the
        // color LiveData observed below can then override both when it emits.
        this.toolbar.setBackgroundColor(0);
        Window window = this.activity.getWindow();
        Activity activity = this.activity;
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.persian_green));
        NavBackStackEntry g2 = navController.getCurrentBackStackEntry();
        AppBarViewModel appBarViewModel = new ViewModelProvider(g2.getViewModelStore(), g2.getDefaultViewModelProviderFactory()).get(AppBarViewModel.class);
        kotlin.Lazy color = appBarViewModel.color;
        ((LiveData) color.getValue()).observe(g2, new ColorObserver(0, this.toolbar));
        ((LiveData) appBarViewModel.title.getValue()).observe(g2, new NavObserver(1, this));
        LiveData value = (LiveData) color.getValue();
        Window window2 = this.activity.getWindow();
        Objects.requireNonNull(window2);
        // One color LiveData drives both the toolbar background (ColorObserver 0) and the status
        // bar (ColorObserver 1); the title LiveData sets the toolbar title through NavObserver 1.
        value.observe(g2, new ColorObserver(1, window2));
    }
}
