package com.lannovo.certieyebase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.b_2;

import com.lannovo.sytetix.R;

import app.core.b0_2;
import app.core.j;

import h2.v_2;
import h2.x0_2;

import l2.a0_2;
import l2.q0_2;

import app.ui.LazyCameraInit;

import viewmodel.CameraViewModel;

import wc.d;
import wc.i_2;
import wc.s_2;

public final class SyteTixFragmentLazyCamera extends v_2 {
    public boolean loadStarted;
    public final b0_2 viewModelLazy;

    /**
     * Modes 1, 3 and 2 are passed in that order, not in numeric order.
     */
    public SyteTixFragmentLazyCamera() {
        d kClass = s_2.a(CameraViewModel.class);
        LazyCameraInit cameraInit = new LazyCameraInit(this, 1);
        LazyCameraInit cameraInitSecond = new LazyCameraInit(this, 2);
        LazyCameraInit cameraInitThird = new LazyCameraInit(this, 3);
        this.viewModelLazy = new b0_2(kClass, cameraInit, cameraInitThird, cameraInitSecond);
    }

    @Override
    public final View D(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.lazy_camera_fragment, viewGroup, false);
    }

    @Override
    public final void L() {
        this.O = true;
        // The flag is set before the container check, so setup is tried at most once per instance,
        // even when nothing is started.
        if (!this.loadStarted) {
            this.loadStarted = true;
            if (k().B(R.id.lazy_camera_fragment_container) == null) {
                LazyCameraInit actMain = new LazyCameraInit(this, 0);
                // Start at once when the state is already true, otherwise wait for it
                if(i_2.a(((a0_2) ((CameraViewModel) this.viewModelLazy.getValue()).state.getValue()).d(), true)) {
                    actMain.start();
                } else {
                    // Otherwise setup waits for a later state value, observed through the owner
                    // returned by s().
                    b_2 value = (a0_2) ((CameraViewModel) this.viewModelLazy.getValue()).state.getValue();
                    x0_2 viewLifecycleOwner = s();
                    j callback = new j(12, actMain);
                    value.e(viewLifecycleOwner, new q0_2(callback, 3));
                }
            }
        }
    }
}
