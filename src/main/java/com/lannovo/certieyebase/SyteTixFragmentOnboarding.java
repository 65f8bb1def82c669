package com.lannovo.certieyebase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import h2.v_2;

import java.util.ArrayList;

import pager.PageChangeListener;

import app.ui.OnboardingPagerAdapter;

import v3.m;

public final class SyteTixFragmentOnboarding extends v_2 {
    public boolean onboardingDone;


    @Override
    public final View D(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        m onboardingView = new m(inflater.getContext());
        // Keeps one page on each side of the current page alive.
        onboardingView.setOffscreenPageLimit(1);
        boolean onboardingDone = this.onboardingDone;
        PageChangeListener pageChangeListener = new PageChangeListener(2, this);
        ((ArrayList) onboardingView.m.b).add(pageChangeListener);
        // The adapter gets the negation of onboardingDone, so it receives true while onboarding is
        // not done.
        onboardingView.setAdapter(new OnboardingPagerAdapter(this, !onboardingDone));
        return onboardingView;
    }
}
