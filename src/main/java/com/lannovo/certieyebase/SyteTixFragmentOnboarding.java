/*
 * Builds a ViewPager2 in code for the onboarding pages, registers a PageChangeListener on it, and
 * gives an OnboardingPagerAdapter the inverse of onboardingDone.
 */
package com.lannovo.certieyebase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import pager.PageChangeListener;

import app.ui.OnboardingPagerAdapter;

import androidx.viewpager2.widget.ViewPager2;

public final class SyteTixFragmentOnboarding extends Fragment {
    /**
     * Read on each view creation; it is false by default, so the adapter receives true unless the
     * flag is set first.
     */
    public boolean onboardingDone;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ViewPager2 onboardingView = new ViewPager2(inflater.getContext());
        // Keeps one page on each side of the current page created.
        onboardingView.setOffscreenPageLimit(1);
        boolean onboardingDone = this.onboardingDone;
        PageChangeListener pageChangeListener = new PageChangeListener(2, this);
        onboardingView.registerOnPageChangeCallback(pageChangeListener);
        onboardingView.setAdapter(new OnboardingPagerAdapter(this, !onboardingDone));
        return onboardingView;
    }
}
