/*
 * Fragment hooks for camera processing. Messages are ignored, and settings come from the static
 * DebugFlags.instance. Each processed output is handed to a new thread running a kind-0
 * BackgroundTask, so reporting happens off the caller's thread.
 */
package app.scan;

import app.core.SyteTixClient;

import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.JNIProccessor;

import wc.i_2;

public final class ProcessorCallback extends AbstractCameraFragment {
    public final DebugFlags owner;

    public ProcessorCallback(DebugFlags owner) {
        this.owner = owner;
    }

    @Override
    public final void showMessage(String text) {
    }

    @Override
    public final SyteTixClient getSettings() {
        owner.getClass();
        SyteTixClient settings = DebugFlags.instance;
        i_2.c(settings);
        return settings;
    }

    @Override
    public final void onProcessed(JNIProccessor.ProcessorOutput output, boolean flag) {
        i_2.f("output", output);
        Thread thread = new Thread(new BackgroundTask(0, output, flag));
        thread.start();
    }
}
