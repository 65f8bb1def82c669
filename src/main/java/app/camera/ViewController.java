package app.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hooks for hosting the preview. createView returns the CameraPreviewView to show, and
 * restoreState receives the saved Bundle.
 */
public interface ViewController {

    /**
     * Create the preview view
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return CameraPreviewView
     */
    CameraPreviewView createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * @param view View
     */
    void bindView(View view);

    void onResume();

    void release();

    /**
     * restore
     * @param instance Bundle
     */
    void restoreState(Bundle instance);
}
