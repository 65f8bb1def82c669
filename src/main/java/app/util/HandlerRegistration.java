package app.util;

import android.os.Handler;

/**
 * Ties an owner to the handler that its callbacks run on, for the given items. Its one caller,
 * the remote-control socket, registers with no items, so nothing is posted for it.
 */
public final class HandlerRegistration {
    public final Object owner;
    public final Handler handler;
    public final Object[] items;

    public HandlerRegistration(Object owner, Handler handler, Object[] items) {
        this.owner = owner;
        this.handler = handler;
        this.items = items;
    }
}
