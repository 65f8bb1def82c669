package com.lannovo.certieyebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.sytetix.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import app.camera.CameraController2;
import app.camera.FocusCamera;
import app.camera.TooDarkCalibrationDialog;
import p.niska.reflection.WrapperInterface;

/**
 * The scan tab of a second launch, with Robolectric's shadow camera as the back camera: frames go in through
 * the camera's preview callback, as the device delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTabTest {
    @Rule
    public final VendorStandIn vendor = new VendorStandIn(0);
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

    /** The camera fills its queued buffer (NV21, luma first) and hands it to the preview callback. */
    private void frame(boolean mark) {
        List<byte[]> buffers = camera.getAddedCallbackBuffers();
        byte[] data = buffers.get(buffers.size() - 1);
        for (int i = 0; i < data.length; i++) {
            int x = i % size.width;
            int y = i / size.width;
            // A mark: 5-pixel squares, light and dark; a dark frame: all dark.
            data[i] = (byte) (mark && (x / 5 + y / 5) % 2 == 0 ? 220 : 20);
        }
        camera.invokePreviewCallback(data);
    }

    private TooDarkCalibrationDialog tooDarkDialog() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TooDarkCalibrationDialog) {
                return (TooDarkCalibrationDialog) fragment;
            }
        }
        return null;
    }

    @Test
    public void darkFrameShowsTooDarkDialogAndScanningGoesOn() throws Exception {
        frame(false);
        waitFor(() -> tooDarkDialog() != null);
        tooDarkDialog().getBinding().positiveButton.performClick();
        waitFor(() -> tooDarkDialog() == null);

        frame(false);
        waitFor(() -> tooDarkDialog() != null);
    }

    /** A mark frame, then the main loop until the result page shows. */
    private void markToResult() throws InterruptedException {
        frame(true);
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
        // 336379430531, the id that the processor stand-in reads in this frame).
        SyteTixFragmentResult page = (SyteTixFragmentResult) ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor(() -> texts(page.getView(), new ArrayList<>()).containsAll(Arrays.asList("Harbour Tea 250 g", "HT-0042")));

        // Back leaves the result for the scan screen (not the preload page), whose camera judges the next frame.
        activity.onBackPressed();
        waitFor(() -> SyteTixActivityTest.destination(activity) == R.id.action_scan);
        awaitCamera(null);
        frame(false);
        waitFor(() -> tooDarkDialog() != null);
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
