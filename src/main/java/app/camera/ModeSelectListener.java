/*
 * Reacts to a selection in an id-based picker by setting the shared mode flag, closing the
 * fragment's camera and reapplying its settings with the fragment's deviceType and cameraConfig.
 */
package app.camera;

import com.google.android.material.button.MaterialButton;

import config.SdkSettings;
import niska.sdk.internal.AbstractCameraFragment;
import kotlin.jvm.internal.Intrinsics;
import widget.OnIdSelectedListener;

public final class ModeSelectListener implements OnIdSelectedListener {

    public final AbstractCameraFragment camera;
    public final MaterialButton button;

    public ModeSelectListener(MaterialButton button, AbstractCameraFragment abstractCameraFragment)  {
        this.button = button;
        camera = abstractCameraFragment;
    }

    @Override
    public void onIdSelected(int id) {
        AbstractCameraFragment abstractCameraFragment = this.camera;
        Intrinsics.checkNotNullParameter(abstractCameraFragment, "this$0");
        // Static flag, so every listener shares it; true only when the chosen id is this button's,
        // and any other id clears it.
        ModeState.enabledFlag = id == this.button.getId();
        CameraController2 cameraController2 = abstractCameraFragment.cameraController;
        if (cameraController2 != null) {
            cameraController2.closeCamera(false);
        }
        // Controller is read again after closing, and reapplying is skipped when it is null.
        CameraController2 cameraController22 = abstractCameraFragment.cameraController;
        if (cameraController22 != null) {
            String tag = abstractCameraFragment.deviceType;
            SdkSettings settings = abstractCameraFragment.getSettings();
            // A null settings object throws NullPointerException here, after the camera has
            // already been closed.
            Intrinsics.checkNotNull(settings);
            cameraController22.applySettings(tag, settings.cameraConfig, abstractCameraFragment.defaultMode(), abstractCameraFragment.processing);
        }
    }
}
