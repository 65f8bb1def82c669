package app.workers;

import android.content.ComponentName;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import app.core.SwitchedHolder;

/**
 * The custom tabs service connection of a SwitchedHolder of kind 2. Once the browser is bound it
 * is warmed up and a session is opened and kept in the holder's key; a uri already waiting in the
 * holder's store is announced to it. The session is dropped when the service goes away.
 */
public final class TabsServiceConnection extends CustomTabsServiceConnection {
    public final SwitchedHolder holder;

    public TabsServiceConnection(SwitchedHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        client.warmup(0L);
        CustomTabsSession session = client.newSession(null);
        holder.key = session;
        if (session != null && holder.store != null) {
            session.mayLaunchUrl((Uri) holder.store, null, null);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        holder.key = null;
    }
}
