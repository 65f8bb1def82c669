/*
 * One-argument callback for the camera OO fragment: whatever the mode, it casts the argument to
 * String, calls selectCameraMode on the fragment and returns Unit.INSTANCE.
 */
package app.ui;

import com.lannovo.certieyebase.SyteTixCameraOOFragment;

import app.functions.CameraIdSelector;
import app.internal.Lambda;
import app.lang.Unit;

/**
 * Callback taking a string result; hands control back to the camera fragment.
 */
public final class FragmentCallback extends Lambda implements CameraIdSelector {
    public final int mode;
    public final SyteTixCameraOOFragment fragment;

    public FragmentCallback(SyteTixCameraOOFragment fragment, int mode) {
        super(1);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object src) {
        switch (mode) {
            case 0:
                {
                    // A non-String argument throws ClassCastException here; the string itself is
                    // not passed to the fragment.
                    String uri = (String) src;
                    fragment.selectCameraMode();
                    return Unit.INSTANCE;
                }
            default:
                {
                    String uri = (String) src;
                    fragment.selectCameraMode();
                    return Unit.INSTANCE;
                }
        }
    }
}
