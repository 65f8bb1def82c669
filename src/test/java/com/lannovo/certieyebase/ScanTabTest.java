package com.lannovo.certieyebase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.sytetix.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.IntBinaryOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.camera.CalibrationDialogFactory;
import app.camera.CameraController2;
import app.camera.DefaultCalibrationDialogFragment;
import app.camera.FocusCamera;
import app.camera.PlasticCoverCalibration;
import app.camera.TooDarkCalibrationDialog;
import app.ui.ProcessorPage;
import app.ui.SyteTixFragmentHost;
import app.upload.LocalFtpServer;
import p.niska.reflection.WrapperInterface;

/**
 * The scan tab of a second launch, with Robolectric's shadow camera as the back camera: frames go in through
 * the camera's preview callback, as the device delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTabTest {
    @Rule
    public final VendorStandIn vendor = new VendorStandIn(0);
    @Rule
    public final LocalFtpServer ftp = new LocalFtpServer();
    private ActivityController<SyteTixActivity> controller;
    private SyteTixActivity activity;
    private ShadowCamera camera;
    private Camera.Size size;

    @Before
    public void openScanTab() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SyteTixActivityTest.launch(new Intent());
        Object earlier = FocusCamera.sharedCamera;
        controller = SyteTixActivityTest.start(new Intent());
        activity = controller.get();
        assertEquals(R.id.action_scan, SyteTixActivityTest.destination(activity));
        awaitCamera(earlier);
    }

    /** The user leaves the app: what the camera's threads still post finds no window to draw in. */
    @After
    public void closeScanTab() {
        SyteTixActivityTest.close(controller);
    }

    /** Waits until a camera other than earlier (any, for null) is previewing with a buffer queued for its next frame. */
    private void awaitCamera(Object earlier) throws InterruptedException {
        waitFor(() -> FocusCamera.sharedCamera != null && FocusCamera.sharedCamera != earlier && !Shadows.shadowOf(real()).isReleased()
                && Shadows.shadowOf(real()).isPreviewing() && !Shadows.shadowOf(real()).getAddedCallbackBuffers().isEmpty());
        camera = Shadows.shadowOf(real());
        size = real().getParameters().getPreviewSize();
        // The camera takes frames 500 ms after its preview started.
        Thread.sleep(600);
    }

    private static Camera real() {
        return (Camera) ((WrapperInterface) FocusCamera.sharedCamera).underlyingObject();
    }

    /** Runs the main loop until the condition holds, for at most 20 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /** A mark: 5-pixel squares, light and dark, with sharp edges (the processor stand-in reads 336379430531). */
    private static final IntBinaryOperator MARK = (x, y) -> (x / 5 + y / 5) % 2 == 0 ? 220 : 20;
    private static final IntBinaryOperator DARK = (x, y) -> 20;

    /**
     * The mark with soft edges: light and dark 30-pixel squares that fade into each other over their whole width.
     * Its coarse light pattern is as even as the sharp one's, so the processor stand-in reads the same mark.
     */
    private static final IntBinaryOperator SOFT_MARK =
            (x, y) -> 120 + (Math.abs(x % 60 - 30) * 4 - 60) * (Math.abs(y % 60 - 30) * 4 - 60) * 100 / 3600;
    /** Another mark with soft edges, the squares over a light ramp: 506265004451, a protective brand's. */
    private static final IntBinaryOperator PROTECTIVE_MARK = (x, y) -> SOFT_MARK.applyAsInt(x, y) * 3 / 4 + x / 10;

    /** The camera fills its queued buffer (NV21, luma first) and hands it to the preview callback. */
    private void frame(IntBinaryOperator luma) {
        List<byte[]> buffers = camera.getAddedCallbackBuffers();
        byte[] data = buffers.get(buffers.size() - 1);
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) luma.applyAsInt(i % size.width, i / size.width);
        }
        camera.invokePreviewCallback(data);
    }

    /** The dialog of that class shown by the activity or by any of its fragments, or null. */
    private static <T> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : shown(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private TooDarkCalibrationDialog tooDarkDialog() {
        return shown(activity.getSupportFragmentManager(), TooDarkCalibrationDialog.class);
    }

    /** The page the navigation shows. */
    private Fragment page() {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private List<String> pageTexts() {
        return page() == null || page().getView() == null ? new ArrayList<>() : texts(page().getView(), new ArrayList<>());
    }

    @Test
    public void darkFrameShowsTooDarkDialogAndScanningGoesOn() throws Exception {
        frame(DARK);
        waitFor(() -> tooDarkDialog() != null);
        // The session follows the frame's dark state (what its glare refocus times from).
        assertTrue(shown(activity.getSupportFragmentManager(), SyteTixFragmentHost.class).presenter.cameraController.cameraSession.darkMode);
        tooDarkDialog().getBinding().positiveButton.performClick();
        waitFor(() -> tooDarkDialog() == null);

        frame(DARK);
        waitFor(() -> tooDarkDialog() != null);
    }

    /** A mark frame, then the main loop until the result page shows. */
    private void markToResult() throws InterruptedException {
        frame(MARK);
        waitFor(() -> SyteTixActivityTest.destination(activity) == R.id.action_result);
    }

    @Test
    public void markReachesPreloadThenResultAndBackTheScanScreen() throws Exception {
        List<Integer> visited = new ArrayList<>();
        ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController()
                .addOnDestinationChangedListener((navController, destination, arguments) -> visited.add(destination.getId()));
        markToResult();
        assertEquals(Arrays.asList(R.id.action_scan, R.id.action_preload, R.id.action_result), visited);
        // The page names the mark as the vendor stand-in's record of it does (stubs/server-data/repos-data/scan/
        // 336379430531, the id that the processor stand-in reads in this frame), with the verdict of its sharp edges.
        waitFor(() -> pageTexts().containsAll(Arrays.asList("Harbour Tea 250 g", "HT-0042",
                activity.getString(R.string.n4sk_result_success1desc03))));

        // Back leaves the result for the scan screen (not the preload page), whose camera judges the next frame:
        // the same mark with soft edges reads as unrecognized.
        activity.onBackPressed();
        waitFor(() -> SyteTixActivityTest.destination(activity) == R.id.action_scan);
        awaitCamera(null);
        frame(SOFT_MARK);
        waitFor(() -> pageTexts().contains(activity.getString(R.string.n4sk_unrecognized)));
        assertFalse(pageTexts().contains(activity.getString(R.string.n4sk_result_success1desc03)));
    }

    /** The system makes the activity anew while the preload page loads: its result went to the old page. */
    @Test
    public void restartOnThePreloadPageGoesBackToTheScanScreen() throws Exception {
        frame(MARK);
        // One main-loop task at a time, so that the load's own end (on the main loop) has not run yet.
        for (int i = 0; i < 2000 && SyteTixActivityTest.destination(activity) != R.id.action_preload; i++) {
            if (Shadows.shadowOf(activity.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                Shadows.shadowOf(activity.getMainLooper()).runOneTask();
            }
        }
        assertEquals(R.id.action_preload, SyteTixActivityTest.destination(activity));
        controller.recreate();
        activity = controller.get();
        waitFor(() -> SyteTixActivityTest.destination(activity) == R.id.action_scan);
    }

    @Test
    public void reportWithAnAddressReachesTheVendor() throws Exception {
        frame(MARK);
        waitFor(() -> pageTexts().contains("Harbour Tea 250 g"));
        page().getView().findViewById(R.id.result_report2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(dialog).getView()).setText("buyer@example.com");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String sent = activity.getString(R.string.n4sk_report_sent);
        // The upload's success, as the page's report listener shows it.
        waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, vendor.server.reports().size());
        assertTrue(vendor.server.reports().get(0).contains("<id>336379430531</id>"));
        assertTrue(vendor.server.reports().get(0).contains("<email>buyer@example.com</email>"));
    }

    /** The sharp mark as a square of that side in the middle of a plain frame: the mark held nearer or farther. */
    private IntBinaryOperator markOfSide(int side) {
        return (x, y) -> Math.abs(x - size.width / 2) < side / 2 && Math.abs(y - size.height / 2) < side / 2 ? MARK.applyAsInt(x, y) : 120;
    }

    @Test
    public void threeFailedReadsOfAKnownBrandLeadToACalibrationThatShowsItsProgressPointsAndVerdict() throws Exception {
        // The mark's record names a protective brand (stubs/server-data/repos-data/scan/506265004451); its soft
        // edges fail each read.
        for (int i = 0; i < 2; i++) {
            frame(PROTECTIVE_MARK);
            // The first two failures ask about a plastic cover; "scan again" goes on scanning.
            waitFor(() -> shown(activity.getSupportFragmentManager(), PlasticCoverCalibration.class) != null);
            shown(activity.getSupportFragmentManager(), PlasticCoverCalibration.class).getBinding().cancelButton.performClick();
            waitFor(() -> shown(activity.getSupportFragmentManager(), PlasticCoverCalibration.class) == null);
        }
        frame(PROTECTIVE_MARK);
        waitFor(() -> shown(activity.getSupportFragmentManager(), DefaultCalibrationDialogFragment.class) != null);
        shown(activity.getSupportFragmentManager(), DefaultCalibrationDialogFragment.class).getBinding().confirmButton.performClick();
        waitFor(() -> shown(activity.getSupportFragmentManager(), CalibrationDialogFactory.class) != null);
        shown(activity.getSupportFragmentManager(), CalibrationDialogFactory.class).getBinding().confirmButton.performClick();
        ProcessorPage camera = shown(activity.getSupportFragmentManager(), SyteTixFragmentHost.class).presenter;
        waitFor(() -> camera.resultBar != null);

        // Sharp frames of the mark at three sizes: the run's progress, then its verdict once two came before.
        int[] sides = {300, 360, 420};
        for (int i = 0; i < sides.length; i++) {
            int points = i + 1;
            frame(markOfSide(sides[i]));
            waitFor(() -> camera.chartLeft.getData().i.size() > 0 && ((d5.e_2) camera.chartLeft.getData().i.get(0)).o.size() == points);
            assertEquals(i < 2, camera.resultBar.getText().toString().startsWith("校準進行中，已掃描"));
        }
        assertTrue(camera.resultBar.getText().toString().startsWith("校準完成"));
        // The points' sizes are the mark's sides in the frame.
        List<d5.c_2> sizes = ((d5.e_2) camera.chartLeft.getData().i.get(0)).o;
        for (int i = 0; i < sides.length; i++) {
            assertEquals(sides[i], sizes.get(i).m, 3);
        }
        // Each calibration scan goes to the vendor (SnapshotUploadTask): its JSON part, as the first of its parts.
        waitFor(() -> vendor.server.uploads().size() == 3);
        assertTrue(vendor.server.uploads().get(0).contains("name=\"file\"; filename=\"json\""));
    }

    @Test
    public void oneScanIsOneHistoryRowAndClearEmptiesTheList() throws Exception {
        markToResult();
        HistorySettingsTest.tab(activity, R.id.action_record);
        RecyclerView list = activity.findViewById(R.id.history_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());

        RecyclerView.Adapter<?> scanned = list.getAdapter();
        activity.findViewById(R.id.history_clear).performClick();
        waitFor(() -> list.getAdapter() != scanned && list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void modeButtonKeepsTheCameraPreviewingAndAMarkReachesTheResult() throws Exception {
        Object earlier = FocusCamera.sharedCamera;
        activity.findViewById(R.id.mode_toggle).performClick();
        awaitCamera(earlier);
        markToResult();
    }

    private static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    @Test
    public void rejectModeCaptureArrivesAtTheFtpServerAndTheOverlayCountsIt() throws Exception {
        // The camera's pictures are JPEG, as a device's are; the user takes each picture by hand.
        real().getParameters().setPictureFormat(ImageFormat.JPEG);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("sytetix_manual_take_picture", true).commit();
        View retry = activity.findViewById(R.id.retryToggleButton);
        retry.performClick();
        try {
            activity.findViewById(R.id.reject_flash).performClick();
            TextView overlay = activity.findViewById(R.id.floating_text_view);
            waitFor(() -> overlay.getText().toString().contains("done:1"));
            assertTrue(overlay.getText().toString().contains("remaining:0"));
            // The saved capture (under the empty backup prefixes, as nothing published any) is on the server.
            List<String> sent = ftp.server.getFileSystem().listNames("/default");
            assertEquals(1, sent.size());
            File saved = new File(activity.getExternalFilesDir(null), sent.get(0));
            FileEntry arrived = (FileEntry) ftp.server.getFileSystem().getEntry("/default/" + sent.get(0));
            try (InputStream in = arrived.createInputStream()) {
                assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
            }
            assertTrue(((TextView) activity.findViewById(R.id.counterFloatText)).getText().toString().contains("Last:" + saved.getName()));
        } finally {
            retry.performClick();
        }
    }

    @Test
    public void leavingTheCameraScreenKeepsTheCameraThread() throws Exception {
        // The user leaves the app: the camera is closed on the camera thread, which stays for the next camera.
        controller.pause().stop();
        waitFor(() -> camera.isReleased());
        assertTrue(CameraController2.cameraThread.isAlive());
        CountDownLatch ran = new CountDownLatch(1);
        new Handler(CameraController2.cameraThread.getLooper()).post(ran::countDown);
        assertTrue(ran.await(2, TimeUnit.SECONDS));
    }
}
