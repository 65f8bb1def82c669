/*
 * Runnable that applies a Matrix to the owner's preview view through setDisplayRegion. Every
 * variant does the same, and the FocusCamera is used as a CameraController to reach that preview.
 */
package app.camera;

import android.graphics.Matrix;
import wc.i_2;

public final class DisplayRegionTask implements Runnable {
    public final int variant;
    public final Matrix displayRegion;
    public final FocusCamera owner;

    public DisplayRegionTask(FocusCamera focusCamera, Matrix matrix, int i) {
        this.variant = i;
        this.owner = focusCamera;
        this.displayRegion = matrix;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                CameraController focusCamera = this.owner;
                i_2.f("this$0", focusCamera);
                Matrix matrix = this.displayRegion;
                i_2.f("$size", matrix);
                // preview is read when run executes, not when the task is built, so it must be set
                // by then; the matrix goes to whichever preview view the owner holds at that
                // moment.
                CameraPreviewView cameraPreviewView = focusCamera.preview;
                i_2.c(cameraPreviewView);
                cameraPreviewView.setDisplayRegion(matrix);
                return;
            default:
                CameraController owner = this.owner;
                i_2.f("this$0", owner);
                Matrix matrix2 = this.displayRegion;
                i_2.f("$size", matrix2);
                CameraPreviewView cameraPreviewView2 = owner.preview;
                i_2.c(cameraPreviewView2);
                cameraPreviewView2.setDisplayRegion(matrix2);
                return;
        }
    }
}
