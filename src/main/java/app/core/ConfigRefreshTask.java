/*
 * Runs one of three ReportService jobs chosen by kind: 0 checks the network, 1 resends failed
 * reports, and any other value fetches the remote config for the device id and applies it to the
 * service.
 */
package app.core;

import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.JNIProccessorImpl;

public final class ConfigRefreshTask implements Runnable {
    public final int kind;
    public final ReportService owner;

    public ConfigRefreshTask(ReportService client, int kind) {
        this.kind = kind;
        this.owner = client;
    }

    @Override
    public final void run() {
        ReportService client;
        client = owner;
        switch (kind) {
            case 0: {
                wc.i_2.f("this$0", client);
                try {
                    // Exceptions are swallowed here and in kind 1, so a failure ends the run
                    // quietly instead of reaching the thread that runs the task.
                    client.checkNetwork();
                } catch (Exception unused) {
                }
                return;
            }
            case 1: {
                wc.i_2.f("this$0", client);
                try {
                    client.flushFailedReports();
                } catch (Exception unused) {
                }
                return;
            }
            default: {
                wc.i_2.f("this$0", client);
                int val = JNIProccessorImpl.loadFlag;
                // This branch has no try, so an exception from the fetch or from the setters below
                // propagates to whatever thread runs the task.
                JNIProccessor.Config config = JNIProccessorImpl._32(client.getDeviceId());
                // State changes only on success. lastMessage is replaced only by a non-empty
                // country, otherwise the previous one stays.
                if (config.success) {
                    client.setSuspended(config.suspend);
                    String country = config.country;
                    if (country != null && country.length() > 0) {
                        client.setLastMessage(config.country);
                    }
                }
                return;
            }
        }
    }
}
