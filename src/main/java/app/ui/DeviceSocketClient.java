package app.ui;

import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import niska.sdk.internal.JNIProccessor;

import app.core.SwitchedHolder;
import app.ui.DeviceInfoPublisher;
import app.tasks.DialogDismisser;
import app.util.HandlerRegistration;

import app.flags.i4_2;

/**
 * Pushes this device's status as one JSON text message over a websocket. It observes
 * DeviceInfoPublisher, so every notification from it sends a fresh message.
 */
public final class DeviceSocketClient implements Observer {
    public he.f_2 socket;
    public boolean connected;
    public String extraInfo;
    public boolean overlayEnabled;
    public final BaseApplication host;
    public final Handler handler;
    public final SwitchedHolder bleManager;
    public final String deviceModel;
    public final td.c0_2 httpClient;

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * The socket is opened from the constructor, so a bad protocol list surfaces here as an
     * IllegalArgumentException.
     */
    public DeviceSocketClient(BaseApplication baseApplication) {
        this.host = baseApplication;
        this.handler = new Handler();
        new HandlerRegistration(this, this.handler, new s9.k1_2[0]);
        this.bleManager = new SwitchedHolder(this);
        // Identifies the device as brand and model joined by a slash, e.g. "acme" and "X1" give
        // "acme/X1".
        this.deviceModel = Build.BRAND + "/" + Build.MODEL;
        td.b0_2 builder = new td.b0_2();
        builder.z = ud.b_2.b("interval", 1L, TimeUnit.SECONDS);
        httpClient = new td.c0_2(builder);
        initialize();
    }

    /**
     * Starts the websocket handshake and then registers as an observer. The socket field is set
     * even when the handshake is refused.
     */
    public final void initialize() {
        SwitchedHolder switchedHolder = new SwitchedHolder(9);
        switchedHolder.setUrl("wss://socket.service.example/ws");
        v9.b_2 buildRequest = switchedHolder.buildRequest();
        td.c0_2 okHttpClient = this.httpClient;
        okHttpClient.getClass();
        he.f_2 webSocket = new he.f_2(wd.c_2.h, buildRequest, this, new Random(), okHttpClient.J, okHttpClient.K);
        // The extensions header is added below with a fixed value, so a request that already
        // carries one fails the socket instead of connecting.
        if (((td.u_2) buildRequest.d_2).a("Sec-WebSocket-Extensions") != null) {
            webSocket.c(new ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"));
        } else {
            td.b0_2 clientBuilder = okHttpClient.a();
            clientBuilder.e = new ra.j(10);
            List list = he.f_2.w;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "protocols");
            ArrayList protocols = kc.i_2.i0((Collection) list);
            td.d0_2 priorKnowledge = td.d0_2.H2_PRIOR_KNOWLEDGE;
            // The protocol list must contain h2_prior_knowledge or http/1.1. h2_prior_knowledge
            // must stand alone, and http/1.0 and null are not allowed. Any breach throws.
            if (protocols.contains(priorKnowledge) || protocols.contains(td.d0_2.HTTP_1_1)) {
                if (protocols.contains(priorKnowledge) && protocols.size() > 1) {
                    StringBuilder sb = new StringBuilder("protocols containing h2_prior_knowledge cannot use other protocols: ");
                    sb.append(protocols);
                    throw new IllegalArgumentException(sb.toString().toString());
                } else if (protocols.contains(td.d0_2.HTTP_1_0)) {
                    StringBuilder sb2 = new StringBuilder("protocols must not contain http/1.0: ");
                    sb2.append(protocols);
                    throw new IllegalArgumentException(sb2.toString().toString());
                } else if (protocols.contains(null)) {
                    throw new IllegalArgumentException("protocols must not contain null");
                } else {
                    // SPDY_3 is dropped quietly rather than rejected.
                    protocols.remove(td.d0_2.SPDY_3);
                    if (!protocols.equals(clientBuilder.s)) {
                        clientBuilder.B = null;
                    }
                    List unmodifiableList = Collections.unmodifiableList(protocols);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(unmodifiableList, "unmodifiableList(protocolsCopy)");
                    clientBuilder.s = unmodifiableList;
                    td.c0_2 okHttpClient2 = new td.c0_2(clientBuilder);
                    SwitchedHolder requestBuilder = buildRequest.q();
                    // Upgrade headers for the handshake. The key comes from the socket, and the
                    // version is fixed at 13.
                    requestBuilder.addHeader("Upgrade", "websocket");
                    requestBuilder.addHeader("Connection", "Upgrade");
                    requestBuilder.addHeader("Sec-WebSocket-Key", webSocket.f);
                    requestBuilder.addHeader("Sec-WebSocket-Version", "13");
                    requestBuilder.addHeader("Sec-WebSocket-Extensions", "permessage-deflate");
                    v9.b_2 buildRequest2 = requestBuilder.buildRequest();
                    xd.h_2 call = new xd.h_2(okHttpClient2, buildRequest2, true);
                    // The call is stored on the socket before it is enqueued, so the socket
                    // already holds it when the callback runs.
                    webSocket.g = call;
                    call.e(new i4_2(29, webSocket, buildRequest2));
                }
            } else {
                StringBuilder sb3 = new StringBuilder("protocols must contain h2_prior_knowledge or http/1.1: ");
                sb3.append(protocols);
                throw new IllegalArgumentException(sb3.toString().toString());
            }
        }
        // The socket is assigned before observer registration, so update() cannot reach sendConfig
        // with a null socket.
        this.socket = webSocket;
        DeviceState deviceState = DeviceState.INSTANCE;
        DeviceInfoPublisher.getInstance().addObserver(this);
    }

    /**
     * Logs the failure, then posts DialogDismisser on the handler after a 500 ms delay.
     */
    public final void onFailure(he.f_2 webSocket, Exception exc) {
        Log.i("websocket", "websocket failure " + exc.getMessage() + " " + exc);
        exc.printStackTrace();
        this.handler.postDelayed(new DialogDismisser(25, this), 500L);
    }

    /**
     * Builds {"action":"pong","device":{...}} from the flag values, description, overlay,
     * connection and BLE state, then queues it on the socket.
     */
    public final void sendConfig() {
        try {
            Log.i("InterfaceX", "sendConfig start");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("action", "pong");
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("device", this.deviceModel);
            DeviceState deviceState = DeviceState.INSTANCE;
            DeviceInfoPublisher.getInstance();
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("mode", JNIProccessor.autoMode.d());
            jSONObject3.put("automode", JNIProccessor.cachedMark.d());
            jSONObject3.put("autoinfo", JNIProccessor.cachedSquare.d());
            jSONObject3.put("local", JNIProccessor.rejectFlag.d());
            jSONObject3.put("capture", JNIProccessor.getIsRejectMode());
            jSONObject3.put("preview", JNIProccessor.getIsPreviewMode());
            jSONObject3.put("lightmode", JNIProccessor.cachedType.d());
            Iterator<String> keys = jSONObject3.keys();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
            while (keys.hasNext()) {
                String next = keys.next();
                jSONObject2.put(next, jSONObject3.get(next));
            }
            JNIProccessor jNIProccessor = JNIProccessor.getInstance();
            if (jNIProccessor != null) {
                String str = jNIProccessor.description;
                if (str != null) {
                    // extraInfo is appended after a newline. If it is null, string concatenation
                    // writes the text "null".
                    jSONObject2.put("desc", str + "\n" + this.extraInfo);
                }
            }
            jSONObject2.put("oo", this.overlayEnabled);
            jSONObject2.put("status", this.connected);
            SwitchedHolder switchedHolder = this.bleManager;
            switchedHolder.getClass();
            JSONObject jSONObject4 = new JSONObject();
            // "status" is the name of the BLE connection state. "devices" lists the stored keys.
            // "device" is included only when a connection with an address exists.
            jSONObject4.put("status", ((ConnectionState) switchedHolder.key).name());
            JSONArray jSONArray = new JSONArray();
            // HashMap key order is unspecified, so the order of the "devices" array can differ
            // between messages.
            Iterable<String> keySet = ((HashMap) switchedHolder.store).keySet();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(keySet, "<get-keys>(...)");
            for (String str2 : keySet) {
                jSONArray.put(str2);
            }
            jSONObject4.put("devices", jSONArray);
            DeviceConnection deviceConnection = (DeviceConnection) switchedHolder.separator;
            if (deviceConnection != null) {
                String address = deviceConnection.getAddress();
                if (address != null) {
                    jSONObject4.put("device", address);
                }
            }
            jSONObject2.put("ble", jSONObject4);
            jSONObject.put("device", jSONObject2);
            String jSONObject5 = jSONObject.toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jSONObject5, "toString(...)");
            Log.i("InterfaceX", "sendConfig end ".concat(jSONObject5));
            he.f_2 webSocket = this.socket;
            if (webSocket == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ws");
                throw null;
            }
            ie.m emptyBytes = ie.m.n;
            ie.m message = d2.d.j(jSONObject5);
            // Queue updates happen under the socket's lock. While t or q is set, the message is
            // dropped silently.
            synchronized (webSocket) {
                if (!webSocket.t && !webSocket.q) {
                    long queueSize = webSocket.p_3;
                    byte[] data = message.k;
                    // Close the socket when the outgoing queue would exceed 16 MiB.
                    if (data.length + queueSize > 16777216L) {
                        // Example: with 16 MiB minus 100 bytes queued, a 200-byte message closes
                        // the socket with code 1001 and is not queued.
                        webSocket.b(1001, null);
                    } else {
                        // p_3 tracks the bytes queued, so it grows by exactly this message's
                        // length.
                        webSocket.p_3 = queueSize + data.length;
                        webSocket.o.add(new he.d(message));
                        webSocket.h();
                    }
                }
            }
        } catch (Throwable th) {
            // Any throwable, including checked JSON errors, is rethrown unchecked so update()
            // needs no throws clause.
            throw sneakyThrow(th);
        }
    }

    /**
     * Every notification resends the whole status, whatever the observable or argument.
     */
    @Override // java.util.Observer
    public final void update(Observable observable, Object obj) {
        sendConfig();
    }
}
