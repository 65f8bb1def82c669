package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lannovo.sytetix.R;

import java.util.Objects;

import viewmodel.AppBarViewModel;
import viewmodel.MenuViewModel;

/**
 * On every destination change, sets the toolbar, result view and status bar, and registers the
 * menu, colour and title observers.
 */
public final class NavDestinationListener implements q2.j {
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

    @Override // q2.j
    public final void a(q2.b0_2 navController, q2.w_2 destination, Bundle bundle) {
        boolean z = true;
        if (bundle != null) {
            // ShowAppBar defaults to true both when the key is missing and when there are no
            // arguments.
            z = bundle.getBoolean("ShowAppBar", true);
            q2.g_2 g = navController.g();
            ((l2.a0_2) ((MenuViewModel) new qd.f_2(g.d(), g.v).x(MenuViewModel.class)).menuReset.getValue()).e(g, new NavObserver(0, this));
        }
        int i = 8;
        this.toolbar.setVisibility(z ? 0 : 8);
        View view = this.resultView;
        // The result view is shown only on the action_result destination.
        if (destination.r == R.id.action_result) {
            i = 0;
        }
        view.setVisibility(i);
        // Resets to a transparent toolbar and a persian_green status bar until the colour
        // observers deliver a value.
        this.toolbar.setBackgroundColor(0);
        Window window = this.activity.getWindow();
        Activity activity = this.activity;
        window.setStatusBarColor(v0.h_2.c(activity, R.color.persian_green));
        q2.g_2 g2 = navController.g();
        AppBarViewModel appBarViewModel = (AppBarViewModel) new qd.f_2(g2.d(), g2.v).x(AppBarViewModel.class);
        jc.i_2 color = appBarViewModel.color;
        ((l2.a0_2) color.getValue()).e(g2, new ColorObserver(0, this.toolbar));
        ((l2.a0_2) appBarViewModel.title.getValue()).e(g2, new NavObserver(1, this));
        androidx.lifecycle.b_2 value = (l2.a0_2) color.getValue();
        Window window2 = this.activity.getWindow();
        Objects.requireNonNull(window2);
        value.e(g2, new ColorObserver(1, window2));
    }
}
