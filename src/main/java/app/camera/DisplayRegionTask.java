package app.camera;

import android.graphics.Matrix;
import kotlin.jvm.internal.Intrinsics;

/**
 * Applies the matrix as the owner's preview display region. The variant does not change behaviour.
 */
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
                // The FocusCamera owner is used through its CameraController type, which holds the
                // preview.
                CameraController focusCamera = this.owner;
                Intrinsics.checkNotNullParameter(focusCamera, "this$0");
                Matrix matrix = this.displayRegion;
                Intrinsics.checkNotNullParameter(matrix, "$size");
                CameraPreviewView cameraPreviewView = focusCamera.preview;
                Intrinsics.checkNotNull(cameraPreviewView);
                cameraPreviewView.setDisplayRegion(matrix);
                return;
            default:
                CameraController owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Matrix matrix2 = this.displayRegion;
                Intrinsics.checkNotNullParameter(matrix2, "$size");
                CameraPreviewView cameraPreviewView2 = owner.preview;
                Intrinsics.checkNotNull(cameraPreviewView2);
                cameraPreviewView2.setDisplayRegion(matrix2);
                return;
        }
    }
}
