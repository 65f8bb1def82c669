package app.camera;

import kotlin.jvm.internal.Intrinsics;
import java.lang.ref.WeakReference;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.JNIProccessor;

public final class SizeUpdateTask implements Runnable {
    public final int kind;
    public final FocusCamera holder;

    public SizeUpdateTask(FocusCamera holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 0:
                FocusCamera cameraHolder = this.holder;
                Intrinsics.checkNotNullParameter(cameraHolder, "this$0");
                JNIProccessor.class.getClass();
                new WeakReference<>(cameraHolder);
                break;
            default:
                // CameraHolder is used here as a CameraController. preview, scanner and the
                // scanner's previewSize must all be set before this runs.
                CameraController cameraController = this.holder;
                Intrinsics.checkNotNullParameter(cameraController, "this$0");
                CameraPreviewView cameraPreviewView = cameraController.preview;
                Intrinsics.checkNotNull(cameraPreviewView);
                CameraScanner cameraScanner = cameraController.camera;
                Intrinsics.checkNotNull(cameraScanner);
                Resolution resolution = cameraScanner.previewSize;
                Intrinsics.checkNotNull(resolution);
                int i2 = resolution.height;
                CameraScanner cameraScanner2 = cameraController.camera;
                Intrinsics.checkNotNull(cameraScanner2);
                Resolution resolution2 = cameraScanner2.previewSize;
                Intrinsics.checkNotNull(resolution2);
                // Height goes first and width second, so a 1920x1080 preview yields setSize(1080,
                // 1920).
                cameraPreviewView.onChange(i2, resolution2.width);
                break;
        }
    }
}
