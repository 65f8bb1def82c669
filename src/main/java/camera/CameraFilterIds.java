package camera;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.impl.Identifier;

/**
 * A helper class for {@link CameraFilter}.
 */
public abstract class CameraFilterIds {
    /**
     * Returns {@link CameraFilter#DEFAULT_ID} for any filter.
     */
    public static Identifier getIdentifier(CameraFilter cameraFilter) {
        // The argument is ignored, so every filter, even null, gets the same identifier.
        return CameraFilter.DEFAULT_ID;
    }
}
