package app.tasks;

import android.app.Dialog;
import p.niska.reflection.CommonCamera;
import android.util.Log;

import app.ui.DeviceSocketClient;

/**
 * Runnables posted to a handler; kind decides which type target has to be. 15 logs the camera's
 * parameters, 22 dismisses a dialog, 25 reconnects the remote-control socket.
 */
public final class DialogDismisser implements Runnable {
    public final int kind;
    public final Object target;

    public DialogDismisser(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15:
                Log.i("CameraParams", ((CommonCamera.Parameters) target).flatten());
                return;
            case 22:
                ((Dialog) target).dismiss();
                return;
            case 25:
                ((DeviceSocketClient) target).initialize();
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
