/*
 * Runnable that applies a display-region matrix to the preview view of a camera session. Both
 * kinds take the same steps, so kind has no effect on the outcome.
 */
package app.camera;

import android.graphics.Matrix;

import niska.sdk.internal.Camera2Session;
import kotlin.jvm.internal.Intrinsics;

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
                // Camera2Session is held in a CameraController variable, so the preview field
                // comes from that supertype.
                CameraController owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Matrix matrix = this.matrix;
                Intrinsics.checkNotNullParameter(matrix, "$matrix");

                CameraPreviewView previewView = owner.preview;
                // The preview must exist when this runs; a null preview throws a
                // NullPointerException here instead of being skipped.
                Intrinsics.checkNotNull(previewView);
                previewView.setDisplayRegion(matrix);
                break;
            }
            default: {
                CameraController owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Matrix matrix = this.matrix;
                Intrinsics.checkNotNullParameter(matrix, "$matrix");

                CameraPreviewView previewView2 = owner.preview;
                Intrinsics.checkNotNull(previewView2);
                previewView2.setDisplayRegion(matrix);
                break;
            }
        }
    }


    public final Camera2Session owner;
    public final Matrix matrix;
}
