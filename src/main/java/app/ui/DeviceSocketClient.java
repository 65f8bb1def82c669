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

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Pushes this device's status as one JSON text message over a websocket. It observes
 * DeviceInfoPublisher, so every notification from it sends a fresh message.
 */
public final class DeviceSocketClient extends ScanState {
    public WebSocket socket;
    public boolean connected;
    public String extraInfo;
    public boolean overlayEnabled;
    public final BaseApplication host;
    public final Handler handler;
    public final SwitchedHolder bleManager;
    public final String deviceModel;
    public final OkHttpClient httpClient;

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * The socket is opened from the constructor.
     */
    public DeviceSocketClient(BaseApplication baseApplication) {
        super(baseApplication);
        this.host = baseApplication;
        this.handler = new Handler();
        new HandlerRegistration(this, this.handler, new Object[0]);
        this.bleManager = new SwitchedHolder(this);
        // Identifies the device as brand and model joined by a slash, e.g. "acme" and "X1" give
        // "acme/X1".
        this.deviceModel = Build.BRAND + "/" + Build.MODEL;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.pingInterval(1L, TimeUnit.SECONDS);
        httpClient = builder.build();
        connect();
    }

    /**
     * Starts the websocket handshake and then registers as an observer. The socket field is set
     * even when the handshake is refused.
     */
    @Override
    public final void connect() {
        Request buildRequest = new Request.Builder().url("wss://socket.service.example/ws").build();
        OkHttpClient okHttpClient = this.httpClient;
        // newWebSocket adds the upgrade headers and enqueues the handshake; a request that
        // already carries Sec-WebSocket-Extensions fails the socket instead of connecting.
        WebSocket webSocket = okHttpClient.newWebSocket(buildRequest, this);
        // The socket is assigned before observer registration, so update() cannot reach sendConfig
        // with a null socket.
        this.socket = webSocket;
        DeviceInfoPublisher deviceState = DeviceInfoPublisher.getInstance();
        DeviceInfoPublisher.getInstance().addObserver(this);
    }

    /**
     * Logs the failure, then posts DialogDismisser on the handler after a 500 ms delay.
     */
    @Override
    public final void onFailure(WebSocket webSocket, Throwable exc, Response response) {
        Log.i("websocket", "websocket failure " + exc.getMessage() + " " + exc);
        exc.printStackTrace();
        this.handler.postDelayed(new DialogDismisser(25, this), 500L);
    }

    /**
     * Builds {"action":"pong","device":{...}} from the flag values, description, overlay,
     * connection and BLE state, then queues it on the socket.
     */
    @Override
    public final void sendConfig() {
        try {
            Log.i("InterfaceX", "sendConfig start");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("action", "pong");
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("device", this.deviceModel);
            DeviceInfoPublisher deviceState = DeviceInfoPublisher.getInstance();
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("mode", JNIProccessor.autoMode.getValue());
            jSONObject3.put("automode", JNIProccessor.cachedMark.getValue());
            jSONObject3.put("autoinfo", JNIProccessor.cachedSquare.getValue());
            jSONObject3.put("local", JNIProccessor.rejectFlag.getValue());
            jSONObject3.put("capture", JNIProccessor.getIsRejectMode());
            jSONObject3.put("preview", JNIProccessor.getIsPreviewMode());
            jSONObject3.put("lightmode", JNIProccessor.cachedType.getValue());
            Iterator<String> keys = jSONObject3.keys();
            wc.i_2.e("keys(...)", keys);
            while (keys.hasNext()) {
                String next = keys.next();
                jSONObject2.put(next, jSONObject3.get(next));
            }
            JNIProccessor jNIProccessor = JNIProccessor.getInstance();
            if (jNIProccessor != null) {
                String str = jNIProccessor.status;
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
            wc.i_2.e("<get-keys>(...)", keySet);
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
            wc.i_2.e("toString(...)", jSONObject5);
            Log.i("InterfaceX", "sendConfig end ".concat(jSONObject5));
            WebSocket webSocket = this.socket;
            if (webSocket == null) {
                wc.i_2.m("ws");
                throw null;
            }
            // Queued on the socket; once it is closing the message is dropped, and a queue that
            // would exceed 16 MiB closes the socket with code 1001 instead.
            webSocket.send(jSONObject5);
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
