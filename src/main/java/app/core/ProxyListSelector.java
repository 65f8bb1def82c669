/*
 * ProxySelector that wraps the default selector found at construction. Each select() returns the
 * system's proxies with Proxy.NO_PROXY put first, and connection failures are reported back to the
 * system selector.
 */
package app.core;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ProxyListSelector extends ProxySelector {
    public final ProxySelector systemSelector;

    public ProxyListSelector() {
        // The selector is captured once, so if this instance is later installed as the default it
        // still delegates to the earlier one instead of to itself.
        this.systemSelector = ProxySelector.getDefault();
    }

    @Override // java.net.ProxySelector
    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException iOException) {
        this.systemSelector.connectFailed(uri, socketAddress, iOException);
    }

    @Override // java.net.ProxySelector
    public final List select(URI uri) {
        List select = this.systemSelector.select(uri);
        // Adding to a copy leaves the system selector's list unchanged.
        ArrayList arrayList = new ArrayList((Collection) select);
        // a direct connection is always tried first
        arrayList.add(0, Proxy.NO_PROXY);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Objects.toString((Proxy) it.next());
        }
        return arrayList;
    }
}
