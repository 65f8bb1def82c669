package com.lannovo.certieyebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import app.ui.ScanState;
import com.lannovo.sytetix.R;
import com.lannovo.sytetix.SyteTixApp;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.VendorServer;

/**
 * The beta flavour's remote control, created as BaseApplication.createWSController creates it,
 * against a websocket server on this machine (the vendor URL setting points the socket there).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
    private final MockWebServer socketServer = new MockWebServer();
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private WebSocket serverSide;
    private VendorServer vendor;

    @Before
    public void startSocketServer() throws Exception {
        socketServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!"/ws".equals(request.getPath())) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        serverSide = webSocket;
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        received.add(text);
                    }
                });
            }
        });
        socketServer.start();
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("sytetix.vendor.url");
        socketServer.shutdown();
        if (vendor != null) {
            vendor.stop();
        }
    }

    /** createWSController's `ws = ScanState(this)`, with the socket's host on this machine. */
    private ScanState createRemoteControl(SyteTixApp app) {
        String vendorUrl = System.getProperty("sytetix.vendor.url");
        System.setProperty("sytetix.vendor.url", socketServer.url("/").toString());
        app.ws = new ScanState(app);
        if (vendorUrl != null) {
            System.setProperty("sytetix.vendor.url", vendorUrl);
        }
        return app.ws;
    }

    /** The next status message the client sends, as its "device" object. */
    private JSONObject nextStatus() throws Exception {
        String text = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("no message from the client", text);
        JSONObject message = new JSONObject(text);
        assertEquals("pong", message.getString("action"));
        return message.getJSONObject("device");
    }

    @Test
    public void answersWithItsStatusAndOpensTheScanScreenOnRequest() throws Exception {
        vendor = new VendorServer(0, 0, new File("stubs/server-data")).start();
        System.setProperty("sytetix.vendor.url", vendor.url());
        SyteTixActivity activity = SyteTixActivityTest.launch(new Intent());
        createRemoteControl((SyteTixApp) activity.getApplication());

        JSONObject status = nextStatus();
        assertEquals(true, status.getBoolean("status"));
        assertEquals("NotConnected", status.getJSONObject("ble").getString("status"));

        serverSide.send("{\"action\":\"ping\"}");
        nextStatus();

        serverSide.send("{\"action\":\"scan\",\"oo\":false}");
        for (int i = 0; i < 200 && SyteTixActivityTest.destination(activity) != R.id.action_scan_normal; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(R.id.action_scan_normal, SyteTixActivityTest.destination(activity));
    }

    @Test
    public void attachedUsbSerialDeviceIsFoundListedAndOpened() throws Exception {
        SyteTixApp app = (SyteTixApp) RuntimeEnvironment.getApplication();
        UsbManager usbManager = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        // A CH340 USB-to-serial adapter (vendor 0x1A86, product 0x7523): one interface with a bulk OUT endpoint.
        UsbInterface data = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_VENDOR_SPEC, 1, 2);
        data.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 32, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0x80, 49);
        configuration.setInterfaces(new UsbInterface[]{data});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 6790, 29987, 0xff, 0, 0, "wch.cn",
                "USB Serial", "2.64", new UsbConfiguration[]{configuration}, null, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "A1";
                    }
                });
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true);

        createRemoteControl(app);
        nextStatus();
        // The device search asked for the permission; the system answers through the intent it was given.
        app.sendBroadcast(new Intent("com.lannovo.sytetix.HID.action.USB_PERMISSION").setPackage(app.getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        ShadowLooper.idleMainLooper();
        JSONObject ble = nextStatus().getJSONObject("ble");
        assertEquals("USB Serial/A1", ble.getJSONArray("devices").getString(0));

        serverSide.send("{\"action\":\"connect\",\"device\":\"USB Serial/A1\"}");
        for (ble = nextStatus().getJSONObject("ble"); !ble.has("device"); ble = nextStatus().getJSONObject("ble")) {
            assertEquals("Connected", ble.getString("status"));
        }
        assertEquals("Connected", ble.getString("status"));
        assertEquals("USB Serial/A1", ble.getString("device"));
    }
}
