/*
 * Base for runnable tasks owned by a TaskHost: it records wall-clock and elapsed time at
 * construction, skips work once the host is stopped, and reports exceptions from execute to the
 * host with its retry flag.
 */
package app.flags;

import android.os.RemoteException;
import android.os.SystemClock;

public abstract class TimedTask implements Runnable {
  public final TaskHost owner;
  public final long creationTime;
  public final long creationElapsedTime;
  public final boolean retryOnError;

  public TimedTask(TaskHost host, boolean retry) {
    owner = host;
    host.clock.getClass();
    creationTime = System.currentTimeMillis();
    host.clock.getClass();
    creationElapsedTime = SystemClock.elapsedRealtime();
    retryOnError = retry;
  }

  public void onSkipped() {}

  @Override
  public final void run() {
    TaskHost app = owner;
    if (app.stopped) {
      onSkipped();
      return;
    }
    try {
     execute();
    } catch (Exception e) {
      app.reportError(e, false, retryOnError);
      // onSkipped also runs after a failure; only Exception is caught, so Errors propagate.
      onSkipped();
    }
  }

  public abstract void execute()
      throws RemoteException;
}
