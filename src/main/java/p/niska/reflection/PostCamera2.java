/*
 * Has the same callback pair as HwPostCamera; its one Static operation, open, also takes a Handler
 * and returns an HwPostCamera.
 */
package p.niska.reflection;

import android.os.Bundle;
import android.os.Handler;

public interface PostCamera2 extends ClassInterface {

    public interface Static {
        HwPostCamera open(Handler handler, PostPictureCallback callback, PostErrorCallback errorCallback, int cameraId);
    }


    public interface PostErrorCallback {
        void onError(int i);

    }

    public interface PostPictureCallback {

        void onPictureTaken(Bundle bundle);
    }
}
