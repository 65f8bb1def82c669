/*
 * A settings fragment that inflates internal_settings. When its top-bar back control is tapped, it
 * asks the hosting SyteTixActivity to replace the container it was created in with null.
 */
package com.lannovo.certieyebase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovo.sytetix.R;

import h2.v_2;

import kotlin.jvm.internal.Intrinsics;

import xb.HistoryViewBinding;

public final class SyteTixPreferenceFragment extends v_2 implements View.OnClickListener {

    public SyteTixActivity activity;
    /**
     * Holds -1 until D runs. D overwrites it with the container's ID, which onClick then passes to
     * replaceFragment.
     */
    public int containerId = -1;

    @Override
    public final void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);
        Y(false);
        this.activity = (SyteTixActivity) i();
    }

    @Override
    public final View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // A null container throws here, so this fragment must be created inside a parent view.
        Intrinsics.checkNotNull(container);
        containerId = container.getId();

        View view = inflater.inflate(R.layout.internal_settings, container, false);
        view.findViewById(R.id.topbar_back).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if(v.getId()==R.id.topbar_back) {
            HistoryViewBinding histActivity = activity;
            // activity is set in C, and this check keeps a tap that arrives before then from
            // calling into null.
            if(histActivity != null) {
                histActivity.replaceFragment(containerId, null);
            }
        }
    }

}
