package app.camera;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import niska.sdk.internal.AbstractCameraFragment;

/**
 * The scan page's Fragment: it hands its life cycle to its adaptor, which builds the views and
 * runs the camera.
 */
public class CameraBaseFragment extends Fragment {
    public AbstractCameraFragment adaptor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return adaptor.createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adaptor.bindView(view);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        adaptor.restoreState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        adaptor.onResume();
        adaptor.startCamera();
    }

    @Override
    public void onPause() {
        adaptor.stopCamera();
        adaptor.release();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == adaptor.requestCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            adaptor.startCamera();
        }
    }

    /** The host activity as the calibration start reads it (TaskAction kind 2). */
    public final l.ActivityScope getScope() {
        return (l.ActivityScope) getActivity();
    }
}
