package app.camera;

import android.graphics.Matrix;

import niska.sdk.internal.Camera2Session;
import runtime.Checks;

/**
 * Applies a transform matrix to the session's preview view. Every kind does the same.
 */
public final class DisplayRegionTask2 implements Runnable {

    public final int kind;

    public DisplayRegionTask2(final Camera2Session camera2Session, final Matrix matrix, final int kind) {
        this.kind = kind;
        owner = camera2Session;
        this.matrix = matrix;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0: {
                // The owner is read as a CameraController, so Camera2Session has to be one.
                CameraController owner = this.owner;
                Checks.checkParameterNotNull("this$0", owner);
                Matrix matrix = this.matrix;
                Checks.checkParameterNotNull("$matrix", matrix);

                CameraPreviewView previewView = owner.preview;
                // The preview must exist by the time this runs; a null preview fails the check
                // rather than being skipped.
                Checks.checkNotNull(previewView);
                // This changes a view, so the task belongs on the UI thread.
                previewView.setDisplayRegion(matrix);
                break;
            }
            default: {
                CameraController owner = this.owner;
                Checks.checkParameterNotNull("this$0", owner);
                Matrix matrix = this.matrix;
                Checks.checkParameterNotNull("$matrix", matrix);

                CameraPreviewView previewView2 = owner.preview;
                Checks.checkNotNull(previewView2);
                previewView2.setDisplayRegion(matrix);
                break;
            }
        }
    }


    public final Camera2Session owner;
    public final Matrix matrix;
}
