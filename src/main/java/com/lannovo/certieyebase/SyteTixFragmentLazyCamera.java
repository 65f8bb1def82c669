/*
 * Inflates a container layout and, on the first resume, fills it once the CameraViewModel's state
 * reports true. The view model comes from a ViewModelLazy fed by LazyCameraInit producers. The
 * setup itself is the LazyCameraInit with code 0, run either at once or from a LiveData observer
 * tied to the view lifecycle.
 */
package com.lannovo.certieyebase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import com.lannovo.sytetix.R;


import app.ui.LazyCameraInit;

import viewmodel.CameraViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class SyteTixFragmentLazyCamera extends Fragment {
    /**
     * Set on the first onResume so that later resumes start nothing; it lasts as long as the
     * instance.
     */
    public boolean loadStarted;
    public final ViewModelLazy viewModelLazy;

    public SyteTixFragmentLazyCamera() {
        KClass kClass = Reflection.getOrCreateKotlinClass(CameraViewModel.class);
        LazyCameraInit cameraInit = new LazyCameraInit(this, 1);
        LazyCameraInit cameraInitSecond = new LazyCameraInit(this, 2);
        LazyCameraInit cameraInitThird = new LazyCameraInit(this, 3);
        // androidx ViewModelLazy takes the store producer second and the factory producer third;
        // here those are the inits with codes 1 and 3.
        this.viewModelLazy = new ViewModelLazy(kClass, cameraInit, cameraInitThird);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.lazy_camera_fragment, viewGroup, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!this.loadStarted) {
            this.loadStarted = true;
            // When a child is already in the container, for example one restored by the fragment
            // manager, setup is skipped.
            if (getChildFragmentManager().findFragmentById(R.id.lazy_camera_fragment_container) == null) {
                LazyCameraInit actMain = new LazyCameraInit(this, 0);
                // Start at once when the state is already true, otherwise wait for it
                if(Intrinsics.areEqual(((MutableLiveData) ((CameraViewModel) this.viewModelLazy.getValue()).state.getValue()).getValue(), true)) {
                    actMain.invoke();
                } else {
                    // Otherwise setup waits for a later state value, observed through the owner
                    // returned by getViewLifecycleOwner().
                    LiveData value = (MutableLiveData) ((CameraViewModel) this.viewModelLazy.getValue()).state.getValue();
                    LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                    Observer callback = state -> { if (Intrinsics.areEqual(state, true)) actMain.invoke(); };
                    // LiveData removes this observer when the view lifecycle is destroyed; until
                    // then every true value it delivers calls invoke().
                    value.observe(viewLifecycleOwner, callback);
                }
            }
        }
    }
}
