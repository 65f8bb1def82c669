package camera;

import androidx.camera.core.Camera;
import androidx.camera.core.UseCase;

/**
 * Default behaviour for {@link Camera}: every combination of use cases is accepted.
 */
public abstract class CameraUseCases {
    /**
     * Always true, whatever the camera and use cases, even with none.
     */
    public static boolean areUseCasesSupported(Camera camera, UseCase... useCases) {
        return true;
    }
}
