/*
 * Raises the calling thread's priority for a time and later restores it. The old priority is kept
 * in a shared concurrent map keyed by thread id, so save and restore must run on the same thread.
 */
package app.camera;

import android.os.Process;

import java.util.concurrent.ConcurrentHashMap;

import niska.sdk.internal.JNIProccessor;

public abstract class ThreadPriorityHelper {

    // previous priority of each boosted thread, keyed by thread id
    public static final ConcurrentHashMap threadPriorities = new ConcurrentHashMap();


    public static void saveThreadPriority() {
        // In reject mode nothing is recorded or changed, so a later restore finds no entry and
        // does nothing.
        if (!JNIProccessor.getIsRejectMode()) {
            int tid = Process.myTid();
            int priority = Process.getThreadPriority(tid);
            ThreadPriorityHelper.threadPriorities.put(tid, priority);
            Process.setThreadPriority(-1);
        }

    }

    public static void restoreThreadPriority() {

        Integer priority = (Integer)
                ThreadPriorityHelper.threadPriorities.remove(Process.myTid());
        if (priority != null) {
            Process.setThreadPriority(priority);
        }
    }
}
