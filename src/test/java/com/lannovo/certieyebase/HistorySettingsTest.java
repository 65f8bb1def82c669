package com.lannovo.certieyebase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BundleCodec;
import app.ui.ImagePageFragment;
import app.ui.ReportDialogFragment;
import app.ui.VideoFragment;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lannovo.sytetix.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import niska.sdk.internal.JNIProccessor;
import p.niska.core.ScanRecord;

/** The history and settings tabs of a returning user (the first launch has been made before). */
@RunWith(RobolectricTestRunner.class)
public class HistorySettingsTest {
    @Rule
    public final VendorStandIn vendor = new VendorStandIn(1);

    private SyteTixActivity start() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.lannovo.sytetix.control", 0).edit()
                .putString("firstOpened", "1").commit();
        return SyteTixActivityTest.launch(new Intent());
    }

    /** Runs the main loop for a while, so that the worker threads the screens start can finish. */
    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    static void tab(SyteTixActivity activity, int id) throws InterruptedException {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav_bar)).findViewById(id).performClick();
        idle(1000);
        assertEquals(id == R.id.graph_scan ? R.id.action_scan : id, SyteTixActivityTest.destination(activity));
    }

    private static RecyclerView.ViewHolder row(View root, int list, int position) throws InterruptedException {
        RecyclerView view = root.findViewById(list);
        view.scrollToPosition(position);
        idle(100);
        return view.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void scannedRecordIsListedAgainAndOpensItsResult() throws Exception {
        SyteTixActivity activity = start();
        Bundle content = new Bundle();
        content.putString("request_time", "1700000000");
        content.putString("result", "2");
        // A path of 128 to 255 characters has a string length that does not fit a signed byte.
        content.putString("mark-snappng", "/sdcard/SyteTix/" + "s".repeat(180) + ".png");
        // Stored as the result path stores a scan (ScanRecordLoader), off the main thread.
        Thread store = new Thread(() -> activity.prefs.insertScanRecord(new ScanRecord(0, content)));
        store.start();
        store.join();

        tab(activity, R.id.action_record);
        tab(activity, R.id.graph_scan);
        tab(activity, R.id.action_record);
        RecyclerView.ViewHolder row = row(activity.getWindow().getDecorView(), R.id.history_list, 0);
        TextView title = row.itemView.findViewById(R.id.history_item_title);
        assertEquals(activity.getString(R.string.n4sk_history_valid),
                ((TextView) row.itemView.findViewById(R.id.history_item_highlight)).getText().toString());
        assertNotEquals("Data corrupted during android os upgrade", title.getText().toString());

        row.itemView.findViewById(R.id.history_list_front).performClick();
        idle(1000);
        assertEquals(R.id.action_result, SyteTixActivityTest.destination(activity));
    }

    /**
     * The system makes the activity anew over a result shown from its bundle (MainFragment.showResult), with the
     * result's image, then video page, and the offline report dialog over it: the pages come back with what they
     * showed; the dialog, whose output is gone, is closed.
     */
    @Test
    public void pagesOverAResultComeBackAfterARestart() throws Exception {
        start();
        ActivityController<SyteTixActivity> controller = SyteTixActivityTest.start(new Intent());
        Bundle result = new Bundle();
        result.putString("id", "42");
        result.putString("mark_name", "Harbour Tea 250 g");
        controller.get().mainFragment.showResult(result);
        controller.get().replaceFragment(R.id.main_frame_l4, new ImagePageFragment("/images/42.png", result, new ArrayList()));
        new ReportDialogFragment(new JNIProccessor.ProcessorOutput(), result).show(controller.get().getFragmentManager(), "Offline");
        idle(100);
        controller.recreate();
        idle(100);
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        assertEquals("42", ((SyteTixFragmentResult) fragments.findFragmentById(R.id.main_frame)).resultBundle.getString("id"));
        assertEquals("/images/42.png", ((ImagePageFragment) fragments.findFragmentById(R.id.main_frame_l4)).title);
        assertNull(controller.get().getFragmentManager().findFragmentByTag("Offline"));

        controller.get().replaceFragment(R.id.main_frame_l4, new VideoFragment(result, "https://video.example/42"));
        idle(100);
        controller.recreate();
        idle(100);
        VideoFragment video = (VideoFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.main_frame_l4);
        assertEquals("https://video.example/42", video.markName);
        assertEquals("Harbour Tea 250 g", ((TextView) video.getView().findViewById(R.id.txtMarkName)).getText().toString());
        SyteTixActivityTest.close(controller);
    }

    /** A record is stored as InsertAdapter stores it and read back as the history reads it. */
    @Test
    public void storedRecordKeepsItsThumbnailAsAFileBesideTheSnapshot() throws Exception {
        Bundle content = new Bundle();
        content.putString("mark-snappng", File.createTempFile("snap", ".png").getPath());
        content.putByteArray("thumbnail", new byte[] {1, 2, 3});
        Bundle stored = BundleCodec.decodeBundle(BundleCodec.encodeBundle(content));
        assertFalse(stored.containsKey("thumbnail"));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(stored.getString("mark-thumbnail")).toPath()));
    }

    @Test
    public void settingsTabRowsOpen() throws Exception {
        SyteTixActivity activity = start();
        tab(activity, R.id.action_setting);

        row(activity.getWindow().getDecorView(), R.id.recycleView, 3).itemView.performClick();
        idle(300);
        assertEquals(R.id.action_privacy, SyteTixActivityTest.destination(activity));
        // The page has no address, so its open-in-browser button leaves it as it is.
        activity.findViewById(R.id.btnOpenInBrowser).performClick();
        assertEquals(R.id.action_privacy, SyteTixActivityTest.destination(activity));
        activity.onBackPressed();
        idle(300);

        row(activity.getWindow().getDecorView(), R.id.recycleView, 4).itemView.performClick();
        idle(300);
        assertEquals(R.id.action_about, SyteTixActivityTest.destination(activity));
        assertTrue(((TextView) activity.findViewById(R.id.about_desc02)).getText().toString().endsWith("1.0"));
        activity.onBackPressed();
        idle(300);

        row(activity.getWindow().getDecorView(), R.id.recycleView, 5).itemView.performClick();
        idle(300);
        Intent licences = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OssLicensesMenuActivity.class.getName(), licences.getComponent().getClassName());

        // The legacy top bar's settings list, outside the navigation host, navigates it too.
        activity.findViewById(R.id.bar3_03).performClick();
        idle(300);
        row(activity.findViewById(R.id.main_frame), R.id.recycleView, 3).itemView.performClick();
        idle(300);
        assertEquals(R.id.action_privacy, SyteTixActivityTest.destination(activity));
    }
}
