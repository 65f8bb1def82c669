package app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lannovo.certieyebase.SyteTixAppBase;

/**
 * Keeps the remote-control connection's process in the foreground set while a controller exists:
 * started by the main activity when the application already has one.
 */
public final class WsService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return ((SyteTixAppBase) getApplication()).ws != null ? START_STICKY : START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
