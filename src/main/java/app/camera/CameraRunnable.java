package app.camera;

import timeout.TimeoutTask;
import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraScanner;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 fires the session's timeout task, if one is set. Any other kind pushes the scanner's
 * preview size to the preview view.
 */
public final class CameraRunnable implements Runnable {

    public final int kind;

    public final Camera2Session session;

    public CameraRunnable(Camera2Session camera2Session, int i) {
        this.kind = i;
        this.session = camera2Session;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Camera2Session camera2Session = this.session;
                Intrinsics.checkNotNullParameter(camera2Session, "this$0");
                TimeoutTask timeoutTask = camera2Session.timeoutTask;
                if (timeoutTask != null) {
                    timeoutTask.complete(camera2Session, true);
                    return;
                }
                return;
            default:
                // The preview view, the scanner and its previewSize must all be non-null here, or
                // this throws.
                CameraController cameraController = this.session;
                Intrinsics.checkNotNullParameter(cameraController, "this$0");
                CameraPreviewView cameraPreviewView = cameraController.preview;
                Intrinsics.checkNotNull(cameraPreviewView);
                CameraScanner scanner = cameraController.camera;
                Intrinsics.checkNotNull(scanner);
                Resolution previewSize = scanner.previewSize;
                Intrinsics.checkNotNull(previewSize);
                int height = previewSize.height;
                CameraScanner scanner1 = cameraController.camera;
                Intrinsics.checkNotNull(scanner1);
                Resolution previewSize1 = scanner1.previewSize;
                Intrinsics.checkNotNull(previewSize1);
                // Arguments go height first, then width; keep that order when changing either
                // side.
                cameraPreviewView.onChange(height, previewSize1.width);
                return;
        }
    }
}
