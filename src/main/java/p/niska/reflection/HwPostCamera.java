/*
 * Describes a camera as a ClassInterface. Static groups the class-level operations, and
 * camera2Open takes a picture callback, an error callback and a camera id and returns an
 * HwPostCamera. The two nested callbacks deliver picture Bundles and integer error codes.
 */
package p.niska.reflection;

import android.os.Bundle;

public interface HwPostCamera extends ClassInterface {

    public interface Static {
        HwPostCamera camera2Open(PostPictureCallback callback, PostErrorCallback errorCallback, int cameraId);

        void preCaptureCancel();

        void preCaptureStart();

        void release();

        void startCapture();

    }

    public interface PostErrorCallback {
        void onError(int i);

    }

    public interface PostPictureCallback {
        void onPictureTaken(Bundle bundle);
    }
}
