/*
 * Static helpers that each forward one call to an Android platform API: a permission check, system
 * service lookups, LayerDrawable layer settings, the camera torch, StaticLayout text direction and
 * high-resolution output sizes. None of them keeps state.
 */
package app.camera;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.UserManager;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.util.Size;

import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class ApiCompat2 {
    public static int checkUpdateStatsPermission(Context context) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the given context
        // instead of throwing.
        return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
    }

    public static Object getNotificationService(Context context) {
        return context.getSystemService(NotificationManager.class);
    }

    public static Object getFirebaseNotificationService(FirebaseMessagingService firebaseMessagingService) {
        return firebaseMessagingService.getSystemService(NotificationManager.class);
    }

    public static void setLayerGravityCenter(LayerDrawable layerDrawable) {
        // Affects only the layer at index 1, the second layer, and leaves every other layer's
        // gravity as it was.
        layerDrawable.setLayerGravity(1, 17);
    }

    public static void setLayerSize(LayerDrawable layerDrawable, int i, int i2) {
        // Sets width i and height i2, in pixels, on the same second layer that
        // setLayerGravityCenter targets.
        layerDrawable.setLayerSize(1, i, i2);
    }

    public static void setTorchOn(CameraManager cameraManager) throws CameraAccessException {
        // Targets the camera whose id is the string "0" and only switches its torch on; no helper
        // here switches it off.
        cameraManager.setTorchMode("0", true);
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDirectionHeuristic) {
        builder.setTextDirection(textDirectionHeuristic);
    }

    public static Size[] getHighResolutionSizes(StreamConfigurationMap configurationMap) {
        // Asks only for sizes of format code 32; other formats need a direct call.
        return configurationMap.getHighResolutionOutputSizes(32);
    }

    public static Object getUserManagerService(Context context) {
        return context.getSystemService(UserManager.class);
    }
}
