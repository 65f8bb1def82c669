package app.camera;

import java.util.List;
import kotlin.Unit;
import p.niska.reflection.CommonCamera;
import niska.sdk.internal.CameraScanner;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Copies the scanner's configured flash mode into the parameters only when autofocus is enabled,
 * the device lists its flash modes, and that list contains the mode. Otherwise the parameters are
 * left unchanged.
 */
public final class FlashModeApplier extends Lambda implements Function1 {

    public final FocusCamera owner;

    public FlashModeApplier(FocusCamera focusCamera) {
        super(1);
        this.owner = focusCamera;
    }

    @Override
    public final Object invoke(Object obj) {
        CommonCamera.Parameters parameters = (CommonCamera.Parameters) obj;
        Intrinsics.checkNotNullParameter(parameters, "p");
        List supportedFlashModes = parameters.getSupportedFlashModes();
        FocusCamera focusCamera = this.owner;
        if (focusCamera.autoFocusEnabled && supportedFlashModes != null) {
            CameraScanner cameraScanner = focusCamera.camera;
            // Reached only when autofocus is enabled; the scanner must be non-null then.
            Intrinsics.checkNotNull(cameraScanner);
            if (supportedFlashModes.contains(cameraScanner.setting.torchState())) {
                CameraScanner cameraScanner2 = focusCamera.camera;
                Intrinsics.checkNotNull(cameraScanner2);
                parameters.setFlashMode(cameraScanner2.setting.torchState());
            }
        }
        return Unit.INSTANCE;
    }
}
