package app.common;

import android.app.Activity;

import app.ui.MainActivityBase;
import app.util.ActivityHolder;

/** On a resume with network, checks the network and configuration again for the current activity. */
public final class ResumeTask implements Runnable {
    public final int kind;

    public ResumeTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity current = ActivityHolder.current != null ? ActivityHolder.current.get() : null;
        if (current instanceof MainActivityBase && ((MainActivityBase) current).prefs != null) {
            ((MainActivityBase) current).prefs.checkNetwork();
        }
    }
}
