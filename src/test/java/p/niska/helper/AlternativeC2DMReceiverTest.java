package p.niska.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import com.lannovo.certieyebase.VendorStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** An "RPC-UPLOAD-" push starts the log upload, which the vendor stand-in receives. */
@RunWith(RobolectricTestRunner.class)
public class AlternativeC2DMReceiverTest {
    @Rule
    public final VendorStandIn vendor = new VendorStandIn(0);

    @Test
    public void uploadPushSendsTheLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getExternalFilesDir(null), "Report.lens.0.log").toPath(), "blur 0.4".getBytes(StandardCharsets.UTF_8));

        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "RPC-UPLOAD-42"));
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(AlternativeService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AlternativeService.class, started).create().get().onHandleIntent(started);

        Map<String, String> form = vendor.server.forms().get(0);
        assertEquals("log_upload", form.get("request"));
        assertEquals("Report.lens.0.log", form.get("name"));
        assertEquals("blur 0.4", form.get("log"));
    }
}
