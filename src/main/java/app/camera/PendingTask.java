/*
 * Finishes one pending permission request for a camera fragment and then removes itself from the
 * session's pending set. When n6.a_2.a accepts the results, it marks the camera ready and posts a
 * CaptureTask to the UI thread. That CaptureTask uses variant 0 when the fetched settings are
 * enabled and variant 1 otherwise. When n6.a_2.a rejects the results, an ActivityTask is posted on
 * the host activity instead.
 */
package app.camera;

import android.app.Activity;

import app.core.ScanClient;
import app.ui.ActivityTask;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

import niska.sdk.internal.AbstractCameraFragment;

public final class PendingTask {

    public final b7.t1_2 session;
    public final AbstractCameraFragment controller;
    public final l.l_2 activity;
    public final String tag;

    public PendingTask(b7.t1_2 session, AbstractCameraFragment controller, l.l_2 activity, String tag) {
        this.session = session;
        this.controller = controller;
        this.activity = activity;
        this.tag = tag;
    }

    public final void handleResults(ArrayList<Object> permissions) {
        if (n6.a_2.a(permissions)) {
            Objects.toString(controller.processing);

            ScanClient data = controller.getSettings();
            if (data != null) {
                data.resolveDeviceId();
            }

            controller.cameraReady = true;

            wc.i_2.c(data);

            if (data.getSettings().enabled) {
                // Only the enabled path catches failures from runOnUiThread; on the disabled path
                // an exception propagates and skips the removal at the end.
                try {
                    activity.runOnUiThread(new CaptureTask(controller, tag, data, 0));
                } catch (Exception e) {
                    // The activity could not accept the task; it is dropped.
                }
            } else {
                activity.runOnUiThread(new CaptureTask(controller, tag, data, 1));
            }
        } else {
            AbstractCameraFragment controller = this.controller;
            l.l_2 hostActivity = controller.getHost().getActivity();

            Activity current = controller.getHost().getActivity();
            if (current != null) {
                current.runOnUiThread(new ActivityTask(hostActivity, controller, 2, false));
            }
        }

        // Removal runs after either branch unless one throws first; session.k must hold a
        // LinkedHashSet, or the cast fails.
        LinkedHashSet linkedHashSet = (LinkedHashSet) session.k;
        linkedHashSet.remove(this);
    }
}
