package app.core;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import fd.e1_2;

import flow.s1_2;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import p.niska.core.AppDatabase_Impl;

import u2.l3_2;

import app.ui.ConnectionHandler;
import app.ui.ConnectionProvider;
import app.ui.ConnectionState;
import app.ui.DeviceSocketClient;
import app.ui.LazyCameraInit;

/**
 * One class serves several unrelated roles chosen by kind. Each constructor sets kind and gives
 * the five generic fields its own meaning, so a method only works on a holder built by the
 * matching constructor.
 */
public final class SwitchedHolder implements k9.c_2, jc.d, q5.b_2 {
    public final int kind;

    public Object key;
    public Object source;
    public Object separator;
    public Object store;
    public Object delegate;

    public SwitchedHolder(Object source, Object key, Object separator, Object store, Object delegate, int kind) {
        this.kind = kind;
        this.source = source;
        this.key = key;
        this.separator = separator;
        this.store = store;
        this.delegate = delegate;
    }

    /**
     * Builds a kind 6 holder and fills the deque while holding the deque's own lock, so peekTopic
     * and removeTopic never see a half-loaded queue.
     */
    public static SwitchedHolder createTopicQueue(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
        SwitchedHolder holder = new SwitchedHolder(preferences, executor);
        ArrayDeque queue;
        queue = (ArrayDeque) holder.store;
        synchronized (queue) {
            ((ArrayDeque) holder.store).clear();
            // A missing preference reads as the empty string and leaves the queue empty.
            String saved = ((SharedPreferences) holder.source).getString((String) holder.key, "");
            // Only a saved string that contains the separator is split. A lone entry with no
            // separator is not restored.
            if (!TextUtils.isEmpty(saved) && saved.contains((String) holder.separator)) {
                // Limit -1 keeps empty pieces. For example "a,,b," gives four pieces, and the two
                // empty ones are dropped below.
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

    @Override
    public Object a(Class type) {
        k9.q_2 qualified = k9.q_2.a(type);
        if (!((Set) this.source).contains(qualified)) {
            String message = "Attempting to request an undeclared dependency " + type + ".";
            throw new fd.q_2(message, 5);
        }
        Object obj = ((k9.c_2) this.delegate).a(type);
        // Only a request for ha.b_2 differs. The delegate's object is fetched but a new k9.r_2 is
        // returned in its place.
        if (!type.equals(ha.b_2.class)) {
            return obj;
        }
        ha.b_2 transportFactory = (ha.b_2) obj;
        return new k9.r_2();
    }

    /**
     * Deferred lookups are checked against separator, the deferred set.
     */
    @Override
    public k9.o_2 b(k9.q_2 key) {
        if (!((Set) this.separator).contains(key)) {
            throw new fd.q_2("Attempting to request an undeclared dependency Deferred<" + key + ">.", 5);
        }
        return ((k9.c_2) this.delegate).b(key);
    }

    @Override
    public ka.b_2 c(Class type) {
        // Goes through e, so the same Provider check on key applies.
        return e(k9.q_2.a(type));
    }

    /**
     * Set lookups are checked against store, the direct-set set.
     */
    @Override
    public Set d(k9.q_2 key) {
        if (!((Set) this.store).contains(key)) {
            throw new fd.q_2("Attempting to request an undeclared dependency Set<" + key + ">.", 5);
        }
        return ((k9.c_2) this.delegate).d(key);
    }

    /**
     * Provider lookups are checked against key, the provider set.
     */
    @Override
    public ka.b_2 e(k9.q_2 key) {
        if (!((Set) this.key).contains(key)) {
            throw new fd.q_2("Attempting to request an undeclared dependency Provider<" + key + ">.", 5);
        }
        return ((k9.c_2) this.delegate).e(key);
    }

    @Override
    public Object f(k9.q_2 key) {
        if (!((Set) this.source).contains(key)) {
            throw new fd.q_2("Attempting to request an undeclared dependency " + key + ".", 5);
        }
        return ((k9.c_2) this.delegate).f(key);
    }

    /**
     * Every required field is checked before throwing, so the message names all missing ones. For
     * example, null source and key give "Missing required properties: pc symbol". separator may be
     * null.
     */
    public s9.s0_2 build() {
        String missing = "";
        if (((Long) this.source) == null) {
            missing = " pc";
        }
        if (((String) this.key) == null) {
            missing = missing.concat(" symbol");
        }
        if (((Long) this.store) == null) {
            missing = q2.u_2.k(missing, " offset");
        }
        if (((Integer) this.delegate) == null) {
            missing = q2.u_2.k(missing, " importance");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new s9.s0_2((Long) this.source, (String) this.key, (String) this.separator, (Long) this.store, (Integer) this.delegate);
    }

    @Override
    public Object get() {
        Executor executor = (Executor) ((ic.a_2) this.source).get();
        p5.f_2 eventEncoder = (p5.f_2) ((ic.a_2) this.key).get();
        u5.c_2 eventClient = (u5.c_2) ((qd.f_2) this.separator).get();
        v5.d inMemoryEventStore = (v5.d) ((ic.a_2) this.store).get();
        w5.c_2 taskRunnerHolder = (w5.c_2) ((ic.a_2) this.delegate).get();
        return new t5.a_2(executor, eventEncoder, eventClient, inMemoryEventStore, taskRunnerHolder);
    }

    @Override
    public Object getValue() {
        l2.r0_2 viewModel = (l2.r0_2) this.delegate;
        if (viewModel == null) {
            l2.u0_2 factory = (l2.u0_2) ((vc.a_2) this.separator).b();
            l2.w0_2 viewModelStore = (l2.w0_2) ((LazyCameraInit) this.key).b();
            m2.b_2 extras = (m2.b_2) ((LazyCameraInit) this.store).b();
            viewModel = new qd.f_2(viewModelStore, factory, extras).x(a.a_2.s((wc.d) this.source));
            this.delegate = viewModel;
        }
        return viewModel;
    }

    /**
     * A URL must have been set through setUrl. Tags are copied into an unmodifiable map, so
     * changing this holder later does not change the built request.
     */
    public v9.b_2 buildRequest() {
        td.w_2 url;
        url = (td.w_2) this.source;
        if (url == null) throw new IllegalStateException("url == null");
        String method = (String) this.key;
        td.u_2 headers = ((i9.b_2) this.separator).t();
        d9.b_2 body = (d9.b_2) this.store;
        Map tags = (LinkedHashMap) this.delegate;
        byte[] bytes = ud.b_2.a;
        Intrinsics.checkNotNullParameter(tags, "<this>");
        // An empty tag map uses the shared kc.r_2.k instance instead of a new copy.
        Map map = tags.isEmpty()
                ? kc.r_2.k
                : Collections.unmodifiableMap(new LinkedHashMap(tags));
        Intrinsics.checkNotNullExpressionValue(map, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
        return new v9.b_2((td.w_2) url, (String) method, headers, (d9.b_2) body, map);
    }

    public k9.o_2 getDeferredOf(Class cls) {
        k9.q_2 qualified = k9.q_2.a(cls);
        return b(qualified);
    }

    public void addHeader(String name, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        i9.b_2 headers = (i9.b_2) this.separator;
        headers.getClass();
        p6.g_2.g(name);
        p6.g_2.h(value, name);
        headers.I(name);
        headers.s(name, value);
    }

    /**
     * An empty method is rejected. POST, PUT, PATCH, PROPPATCH and REPORT need a body, and a body
     * is refused for any method e.a_2.y rejects.
     */
    public void setMethod(String method, d9.b_2 body) {
        String message;
        Intrinsics.checkNotNullParameter(method, "method");
        if (method.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        if (body == null) {
            if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT")) {
                message = q2.u_2.l("method ", method, " must have a request body.");
                throw new IllegalArgumentException(message.toString());
            }
        } else {
            if (!e.a_2.y(method)) {
                message = q2.u_2.l("method ", method, " must not have a request body.");
                throw new IllegalArgumentException(message.toString());
            }

        }
        // Fields change only after both checks pass, so a rejected call leaves the old method and
        // body in place.
        this.key = method;
        this.store = body;
    }

    /**
     * A provider with a null address is not stored, but sendConfig runs either way.
     */
    public void addRequest(ConnectionProvider address) {
        if (address.getAddress() != null) {
            ((HashMap) store).put(address.getAddress(), address);
        }
        ((DeviceSocketClient) delegate).sendConfig();
    }

    /**
     * Returns the head without removing it, or null when the queue is empty.
     */
    public String peekTopic() {
        synchronized (((ArrayDeque) store)) {
            return (String) ((ArrayDeque) store).peek();
        }
    }

    /**
     * Only a removal that actually found the entry schedules the follow-up task, and it is
     * scheduled while the deque lock is still held.
     */
    public boolean removeTopic(Object op) {
        synchronized (((ArrayDeque) store)) {
            boolean found = ((ArrayDeque) store).remove(op);
            if (found) {
                c2.p_2 dismisser = new c2.p_2(20, this);
                ((ScheduledThreadPoolExecutor) delegate).execute(dismisser);
            }
            return found;
        }
    }

    /**
     * transportName and transformer are checked first, so if either is missing it throws
     * NullPointerException before anything is built or queued.
     */
    public void send(l5.a_2 event, l5.g_2 runnable) {
        o5.i_2 evt = (o5.i_2) this.source;
        String str = (String) this.key;
        if (str == null) {
            throw new NullPointerException("Null transportName");
        }
        l5.e_2 function = (l5.e_2) this.store;
        if (function == null) {
            throw new NullPointerException("Null transformer");
        }
        l5.c_2 encoding = (l5.c_2) this.separator;
        o5.p_2 factory = (o5.p_2) this.delegate;
        o5.i_2 e2 = evt.b(event.b);
        v9.b_2 builder = new v9.b_2(2);
        builder.g = new HashMap();
        builder.e = factory.a.d();
        builder.f = factory.b.d();
        builder.b = str;
        builder.d_2 = new o5.l_2(encoding, (byte[]) function.apply(event.a));
        builder.c = null;
        o5.h_2 newEvent = builder.e();
        t5.a_2 scheduler = (t5.a_2) factory.c;
        scheduler.getClass();
        f0.e_2 runnable2 = new f0.e_2(scheduler, e2, runnable, newEvent, 3);
        // Work is handed to the scheduler's executor, so send returns without waiting for
        // delivery.
        scheduler.b.execute(runnable2);
    }

    public Set getSetOf(Class cls) {
        k9.q_2 qualified = k9.q_2.a(cls);
        return d(qualified);
    }

    public void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        if (dd.n_2.O(url, "ws:", true)) {
            String substring = url.substring(3);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            url = Intrinsics.stringPlus("http:", substring);
        } else if (dd.n_2.O(url, "wss:", true)) {
            String substring = url.substring(4);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            url = Intrinsics.stringPlus("https:", substring);
        }
        Intrinsics.checkNotNullParameter(url, "<this>");
        td.v_2 urlBuilder = new td.v_2();
        urlBuilder.c(null, url);
        this.source = urlBuilder.a();
    }

    @Override
    public String toString() {
        // Only kind 1 has custom text. Base64 flag 0 is DEFAULT, which line-wraps and ends each
        // certificate string with a newline.
        switch (this.kind) {
            case 1: {
                StringBuilder sb = new StringBuilder();
                sb.append("FontRequest {mProviderAuthority: " + ((String) this.source) + ", mProviderPackage: " + ((String) this.key) + ", mQuery: " + ((String) this.separator) + ", mCertificates:");
                for (int i = 0; i < ((List) this.store).size(); i++) {
                    sb.append(" [");
                    List list2 = (List) ((List) this.store).get(i);
                    for (int j = 0; j < list2.size(); j++) {
                        sb.append(" \"");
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
     * The argument is ignored. Every field stays null.
     */
    public SwitchedHolder(boolean marker) {
        kind = 9;
    }

    /**
     * Binds the custom tabs service with flags 33, that is BIND_AUTO_CREATE (1) plus
     * BIND_WAIVE_PRIORITY (32).
     */
    public SwitchedHolder(l.l_2 context) {
        kind = 2;
        Intrinsics.checkNotNullParameter(context, "context");
        source = context;
        b7.w0_2 connection = new b7.w0_2(this);
        separator = connection;
        try {
            connection.l = context.getApplicationContext();
            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
            if (!TextUtils.isEmpty("com.android.chrome")) {
                intent.setPackage("com.android.chrome");
            }
            context.bindService(intent, connection, 33);
        } catch (Exception ignored) {}
    }

    /**
     * delegate stays null until getValue builds the view model.
     */
    public SwitchedHolder(wc.d viewModelClass, LazyCameraInit storeProducer, vc.a_2 factoryProducer, LazyCameraInit extrasProducer) {
        kind = 4;
        source = viewModelClass;
        this.key = storeProducer;
        this.separator = factoryProducer;
        this.store = extrasProducer;
    }

    public SwitchedHolder(id.g_2 upstream, LifecycleCoroutineScopeImpl scope) {
        kind = 10;
        source = new b4.e_2();
        id.z0_2 sharedFlow = id.a1_2.a(1, Integer.MAX_VALUE, 1);
        key = sharedFlow;
        u2.o_2 onSubscription = new u2.o_2(this, null);
        separator = new s1_2(sharedFlow, onSubscription);
        // The job starts in scope during construction. Its callback is attached before it is
        // stored in store.
        e1_2 job = fd.y_2.n(scope, null, 2, new u2.n_2(upstream, this, null), 1);
        job.I(new SwitchedCallback(10, this));
        store = job;
        u2.l_2 block = new u2.l_2(this, null);
        delegate = new id.j(block);
    }

    /**
     * Sorts each dependency by injection (0 direct, 2 deferred, anything else provider) and by
     * type (2 means a set). The lookup methods check against the resulting immutable sets.
     */
    public SwitchedHolder(k9.b_2 component, k9.c_2 container) {
        kind = 3;
        HashSet directInjections = new HashSet<>();
        HashSet providerInjections = new HashSet<>();
        HashSet deferredInjections = new HashSet<>();
        HashSet directSetInjections = new HashSet<>();
        HashSet providerSetInjections = new HashSet<>();
        for (k9.i_2 dependency : (Set<k9.i_2>) component.c) {
            int injection = dependency.c;
            boolean direct = injection == 0;
            int type = dependency.b;
            k9.q_2 qualified = dependency.a;
            if (direct) {
                if (type == 2) {
                    directSetInjections.add(qualified);
                    continue;
                }
                directInjections.add(qualified);
                continue;
            }
            if (injection == 2) {
                deferredInjections.add(qualified);
                continue;
            }
            if (type == 2) {
                providerSetInjections.add(qualified);
                continue;
            }
            providerInjections.add(qualified);
        }
        // When component.g is non-empty, ha.b_2 also counts as direct, which is what lets a()
        // serve it.
        if (!component.g.isEmpty()) {
            directInjections.add(k9.q_2.a(ha.b_2.class));
        }
        source = Collections.unmodifiableSet(directInjections);
        key = Collections.unmodifiableSet(providerInjections);
        separator = Collections.unmodifiableSet(deferredInjections);
        store = Collections.unmodifiableSet(directSetInjections);
        Collections.unmodifiableSet(providerSetInjections);
        this.delegate = container;
    }

    public SwitchedHolder(AppDatabase_Impl database) {
        kind = 0;
        separator = new d2.d();
        source = database;
        key = new InsertAdapter(this, database);
        store = new QueryStatement(database, 0);
        delegate = new QueryStatement(database, 1);
    }

    /**
     * Authority, package and certificates must be non-null, since getClass throws otherwise. query
     * may be null.
     */
    public SwitchedHolder(String providerAuthority, String providerPackage, String query, List certificates) {
        kind = 1;
        providerAuthority.getClass();
        source = providerAuthority;
        providerPackage.getClass();
        this.key = providerPackage;
        this.separator = query;
        certificates.getClass();
        store = (List) certificates;
        // Caches "authority-package-query", for example "a-b-q".
        delegate = new StringBuilder(providerAuthority).append("-").append(providerPackage).append("-").append(query).toString();
    }

    /**
     * The queue starts empty. createTopicQueue loads it from the "topic_operation_queue"
     * preference, which uses "," as separator.
     */
    public SwitchedHolder(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
        kind = 6;
        store = new ArrayDeque<>();
        source = preferences;
        key = "topic_operation_queue";
        separator = ",";
        this.delegate = executor;
    }

    /**
     * Only kind 9 gets defaults: method GET, an empty tag map and a header holder. Other kinds
     * leave every field null.
     */
    public SwitchedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                delegate = new LinkedHashMap<>();
                key = "GET";
                separator = new i9.b_2(27);
                return;
            default:
                return;
        }
    }

    /**
     * State starts as NotConnected, with an empty address map.
     */
    public SwitchedHolder(DeviceSocketClient client) {
        kind = 11;
        this.delegate = client;
        l3_2 stateListener = new l3_2(this);
        l9.h_2 messageListener = new l9.h_2(23, this);
        source = new ConnectionHandler(client.context, this, stateListener, messageListener);
        key = ConnectionState.NotConnected;
        store = new HashMap<>();
    }
}
