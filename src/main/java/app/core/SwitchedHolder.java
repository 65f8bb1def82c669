/*
 * Packs several unrelated helpers into one class whose five Object slots mean different things
 * depending on kind, fixed by the constructor used. Kind 9 is an HTTP request builder (setUrl,
 * setMethod and addHeader, then buildRequest), kind 6 a comma-separated topic queue restored from
 * preferences, kind 1 a font request description, kind 11 a registry of device connections, kind 2
 * a Custom Tabs service binding and kind 0 a set of database helpers. The request and queue
 * methods cast the slots to the types their kind stores, so they need a holder of that kind.
 */
package app.core;

import android.content.Context;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;
import app.workers.TabsServiceConnection;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;




import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import p.niska.core.AppDatabase_Impl;

import u2.l3_2;

import app.ui.CompositeLifecycle;
import app.ui.ConnectionProvider;
import app.ui.ConnectionState;
import app.ui.DeviceSocketClient;
import app.ui.LazyCameraInit;

public final class SwitchedHolder {
    public final int kind;

    /**
     * Slot use by kind: source is the URL (9), preferences (6), authority (1), context (2),
     * database (0) or lifecycle (11); key is the method (9), preference key (6), package (1) or
     * connection state (11); store is the body (9), topic deque (6), certificate lists (1) or
     * address map (11).
     */
    public Object key;
    public Object source;
    public Object separator;
    public Object store;
    public Object delegate;
    /** Kind 11: told by a USB connection when it sets the state; the remote control itself. */
    public Object listener;

    public SwitchedHolder(Object source, Object key, Object separator, Object store, Object delegate, int kind) {
        this.kind = kind;
        this.source = source;
        this.key = key;
        this.separator = separator;
        this.store = store;
        this.delegate = delegate;
    }

    /**
     * Builds a kind 6 holder and restores its deque under the deque's own lock, the same one
     * peekTopic takes. A saved value is loaded only if it contains a comma: "a,,b," splits with
     * limit -1 into a, empty, b, empty, and the empty items are skipped, leaving [a, b], while a
     * lone "a" loads nothing.
     */
    public static SwitchedHolder createTopicQueue(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
        SwitchedHolder holder = new SwitchedHolder(preferences, executor);
        ArrayDeque queue;
        queue = (ArrayDeque) holder.store;
        synchronized (queue) {
            ((ArrayDeque) holder.store).clear();
            String saved = ((SharedPreferences) holder.source).getString((String) holder.key, "");
            if (!TextUtils.isEmpty(saved) && saved.contains((String) holder.separator)) {
                String[] items = saved.split((String) holder.separator, -1);
                if (items.length == 0) {
                    Log.e("FirebaseMessaging",
                            "Corrupted queue. Please check the queue contents and item separator provided");
                }
                for (String item : items) {
                    if (!TextUtils.isEmpty(item)) {
                        ((ArrayDeque) holder.store).add(item);
                    }
                }
            }
        }
        return holder;
    }

    public Object a(Class type) {
        throw new UnsupportedOperationException("Firebase components container internals");
    }

    public Object b(Object key) {
        throw new UnsupportedOperationException("Firebase components container internals");
    }

    public Object c(Class type) {
        throw new UnsupportedOperationException("Firebase components container internals");
    }

    public Set d(Object key) {
        throw new UnsupportedOperationException("Firebase components container internals");
    }

    public Object e(Object key) {
        throw new UnsupportedOperationException("Firebase components container internals");
    }

    public Object f(Object key) {
        throw new UnsupportedOperationException("Firebase components container internals");
    }

    public Object build() {
        throw new UnsupportedOperationException("Crashlytics frame builder internals");
    }

    public Object get() {
        throw new UnsupportedOperationException("Google datatransport scheduler factory internals");
    }

    public Object getValue() {
        throw new UnsupportedOperationException("ViewModelLazy internals");
    }

    public Request buildRequest() {
        HttpUrl url;
        url = (HttpUrl) this.source;
        // setUrl must run before this, since SwitchedHolder(9) leaves the URL null.
        if (url == null) throw new IllegalStateException("url == null");
        String method = (String) this.key;
        // Headers are built anew on each call, so later addHeader calls do not change a Request
        // already returned.
        Headers headers = ((Headers.Builder) this.separator).build();
        RequestBody body = (RequestBody) this.store;
        Map tags = (LinkedHashMap) this.delegate;
        wc.i_2.f("<this>", tags);
        // An empty tag map uses the shared empty map instead of a new copy.
        Map map = tags.isEmpty()
                ? MapsKt.emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap(tags));
        wc.i_2.e("{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }", map);
        // The copied tag map keeps later edits to this holder's tag map out of the returned
        // Request.
        return new Request(url, method, headers, body, map);
    }

    public Object getDeferredOf(Class cls) {
        throw new UnsupportedOperationException("Firebase components container internals");
    }

    public void addHeader(String name, String value) {
        wc.i_2.f("value", value);
        Headers.Builder headers = (Headers.Builder) this.separator;
        headers.getClass();
        // Headers.Builder.add appends, so a second value for the same name is kept alongside the
        // first rather than replacing it.
        headers.add(name, value);
    }

    /**
     * An empty method is rejected. POST, PUT, PATCH, PROPPATCH and REPORT need a body, and a body
     * is refused for any method HttpMethod.permitsRequestBody rejects.
     */
    public void setMethod(String method, RequestBody body) {
        String message;
        wc.i_2.f("method", method);
        if (method.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        if (body == null) {
            if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT")) {
                message = "method " + method + " must have a request body.";
                throw new IllegalArgumentException(message.toString());
            }
        } else {
            if (!HttpMethod.permitsRequestBody(method)) {
                message = "method " + method + " must not have a request body.";
                throw new IllegalArgumentException(message.toString());
            }

        }
        // Assigned only after both checks pass, so a rejected call leaves the previous method and
        // body; setMethod("GET", body) throws because GET permits no body.
        this.key = method;
        this.store = body;
    }

    public void addRequest(ConnectionProvider address) {
        // Providers are keyed by address, so a second one with the same address replaces the
        // first; one with a null address is not stored, yet sendConfig still runs.
        if (address.getAddress() != null) {
            ((HashMap) store).put(address.getAddress(), address);
        }
        ((DeviceSocketClient) delegate).sendConfig();
    }

    /** addRequest under the name the USB receiver calls it by. */
    public void add(ConnectionProvider provider) {
        addRequest(provider);
    }

    /** addRequest under the name the Bluetooth search calls it by. */
    public void m(ConnectionProvider provider) {
        addRequest(provider);
    }

    public String peekTopic() {
        // Returns the head without removing it, or null when the deque is empty, under the lock
        // used when it was filled.
        synchronized (((ArrayDeque) store)) {
            return (String) ((ArrayDeque) store).peek();
        }
    }

    public boolean removeTopic(Object op) {
        throw new UnsupportedOperationException("Firebase Messaging topic queue internals");
    }

    public void send(Object event, Object runnable) {
        throw new UnsupportedOperationException("Google datatransport TransportImpl internals");
    }

    public Set getSetOf(Class cls) {
        throw new UnsupportedOperationException("Firebase components container internals");
    }

    public void setUrl(String url) {
        wc.i_2.f("url", url);
        if (StringsKt.startsWith(url, "ws:", true)) {
            String substring = url.substring(3);
            wc.i_2.e("this as java.lang.String).substring(startIndex)", substring);
            url = wc.i_2.k("http:", substring);
        } else if (StringsKt.startsWith(url, "wss:", true)) {
            String substring = url.substring(4);
            wc.i_2.e("this as java.lang.String).substring(startIndex)", substring);
            url = wc.i_2.k("https:", substring);
        }
        wc.i_2.f("<this>", url);
        // HttpUrl.get throws IllegalArgumentException for a string it cannot parse, leaving source
        // unchanged.
        HttpUrl parsed = HttpUrl.get(url);
        // The vendor's hosts (*.example) go to the server named by this setting when it is set
        // (the stand-in in stubs/java/server on this machine): scheme, host and port are replaced.
        String vendor = System.getProperty("sytetix.vendor.url");
        if (vendor != null && parsed.host().endsWith(".example")) {
            HttpUrl base = HttpUrl.get(vendor);
            // newBuilder keeps the path, query and fragment of the original URL; only the three
            // parts set here change.
            parsed = parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        this.source = parsed;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1: {
                StringBuilder sb = new StringBuilder();
                // Reads source, key, separator and store as authority, package, query and
                // certificate lists, the layout the kind 1 constructor stores.
                sb.append("FontRequest {mProviderAuthority: " + ((String) this.source) + ", mProviderPackage: " + ((String) this.key) + ", mQuery: " + ((String) this.separator) + ", mCertificates:");
                for (int i = 0; i < ((List) this.store).size(); i++) {
                    sb.append(" [");
                    List list2 = (List) ((List) this.store).get(i);
                    for (int j = 0; j < list2.size(); j++) {
                        sb.append(" \"");
                        // Flag 0 is Base64.DEFAULT, which ends each encoded certificate with a
                        // line break inside its quotes.
                        sb.append(Base64.encodeToString((byte[]) list2.get(j), 0));
                        sb.append("\"");
                    }
                    sb.append(" ]");
                }
                return sb.append("}mCertificatesArray: 0").toString();
            }

            default:
                return super.toString();
        }
    }

    /**
     * Sets kind 9 but leaves every slot null; only SwitchedHolder(int) with 9 fills the
     * request-builder slots.
     */
    public SwitchedHolder(boolean marker) {
        kind = 9;
    }

    public SwitchedHolder(Context context) {
        kind = 2;
        wc.i_2.f("context", context);
        source = context;
        // The connection receives this holder, and separator keeps the same connection that is
        // passed to the bind below.
        TabsServiceConnection connection = new TabsServiceConnection(this);
        separator = connection;
        // Any exception from building the intent or binding is dropped, so the holder is still
        // created when the service cannot be bound.
        try {
            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
            if (!TextUtils.isEmpty("com.android.chrome")) {
                intent.setPackage("com.android.chrome");
            }
            // The library's bind gives the connection the application context its client needs.
            androidx.browser.customtabs.CustomTabsClient.bindCustomTabsService(context, intent.getPackage(), connection);
        } catch (Exception ignored) {}
    }

    public SwitchedHolder(Object viewModelClass, LazyCameraInit storeProducer, Object factoryProducer, LazyCameraInit extrasProducer) {
        throw new UnsupportedOperationException("ViewModelLazy internals");
    }

    public SwitchedHolder(Object upstream, kotlinx.coroutines.CoroutineScope scope) {
        throw new UnsupportedOperationException("paging CachedPageEventFlow internals");
    }

    public SwitchedHolder(Object component, Object container) {
        throw new UnsupportedOperationException("Firebase components container internals");
    }

    public SwitchedHolder(AppDatabase_Impl database) {
        kind = 0;
        separator = new BundleCodec();
        source = database;
        // InsertAdapter receives this holder along with the database; the two QueryStatements
        // differ only by their second argument, 0 or 1.
        key = new InsertAdapter(this, database);
        store = new QueryStatement(database, 0);
        delegate = new QueryStatement(database, 1);
    }

    public SwitchedHolder(String providerAuthority, String providerPackage, String query, List certificates) {
        kind = 1;
        // getClass makes a null authority, package or certificate list throw NullPointerException
        // here; a null query is allowed and appears as "null" in the identifier.
        providerAuthority.getClass();
        source = providerAuthority;
        providerPackage.getClass();
        this.key = providerPackage;
        this.separator = query;
        certificates.getClass();
        store = (List) certificates;
        // Joins the three strings with dashes: ("a", "b", "q") gives "a-b-q".
        delegate = new StringBuilder(providerAuthority).append("-").append(providerPackage).append("-").append(query).toString();
    }

    public SwitchedHolder(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
        kind = 6;
        // The deque starts empty; createTopicQueue fills it from preferences using key and
        // separator.
        store = new ArrayDeque<>();
        source = preferences;
        key = "topic_operation_queue";
        separator = ",";
        this.delegate = executor;
    }

    public SwitchedHolder(int kind) {
        this.kind = kind;
        // Only 9 sets up slots: no tags, method GET, an empty header builder, no body and no URL
        // yet. Any other value leaves all slots null.
        switch (kind) {
            case 9:
                delegate = new LinkedHashMap<>();
                key = "GET";
                separator = new Headers.Builder();
                return;
            default:
                return;
        }
    }

    public SwitchedHolder(DeviceSocketClient client) {
        kind = 11;
        // The client is both the target addRequest calls sendConfig on and the listener.
        this.delegate = client;
        this.listener = client;
        l3_2 stateListener = new l3_2(this);
        l9.h_2 messageListener = new l9.h_2(23, this);
        source = new CompositeLifecycle(client.host, this, stateListener, messageListener);
        // Starts NotConnected with an empty address map, which addRequest fills.
        key = ConnectionState.NotConnected;
        store = new HashMap<>();
    }
}
