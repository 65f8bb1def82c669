package com.lannovo.certieyebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import app.camera.CameraHintView;
import com.google.android.material.slider.Slider;
import app.camera.Resolution;
import app.ui.ProcessorPage;
import app.ui.SyteTixFragmentHost;
import com.lannovo.sytetix.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import niska.sdk.internal.AlignmentDeviceView;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.JNIProccessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The scan screen's controls and checks, on the camera screen the auto-start extra opens. */
@RunWith(RobolectricTestRunner.class)
public class ScanScreenControlsTest {
    @Rule
    public final VendorStandIn vendor = new VendorStandIn(0);
    private ActivityController<SyteTixActivity> controller;
    private SyteTixFragmentHost screen;
    private CameraScanner scanner;

    @Before
    public void openScanScreen() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller = SyteTixActivityTest.start(new Intent().putExtra("auto-start-camera", "true"));
        SyteTixActivity activity = controller.get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        screen = (SyteTixFragmentHost) host.getChildFragmentManager().getPrimaryNavigationFragment();
        for (int i = 0; i < 100 && (scanner = screen.presenter.cameraController.cameraSession) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull(scanner);
    }

    /** The user leaves the app: what the camera's threads still post finds no window to draw in. */
    @After
    public void closeScanScreen() {
        SyteTixActivityTest.close(controller);
    }

    /** Waits until the camera thread has run what the controls posted to it. */
    private void awaitCameraThread() throws InterruptedException {
        CountDownLatch posted = new CountDownLatch(1);
        screen.presenter.cameraController.handler.post(posted::countDown);
        posted.await(5, TimeUnit.SECONDS);
    }

    private static MotionEvent touch(long down, int action, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 800;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchOnThePreviewZoomsTheCamera() throws Exception {
        View preview = screen.getView();
        long down = SystemClock.uptimeMillis();
        int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        preview.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 400));
        preview.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | pointer1, 400, 700));
        preview.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 250, 850));
        preview.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 100, 1000));
        preview.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_UP | pointer1, 100, 1000));
        preview.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 100));
        awaitCameraThread();
        // The gesture starts once the fingers are 600 px apart and ends with them 900 px apart.
        assertEquals(1.5f, scanner.scaleFactor, 0.01f);
        Matrix transform = scanner.createTransformForSize(new Resolution(1000, 600));
        float[] corners = {0, 0, 1000, 600};
        transform.mapPoints(corners);
        assertEquals(1500f, corners[2] - corners[0], 1f);
        assertEquals(900f, corners[3] - corners[1], 1f);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void zoomSliderSetsTheProcessorsZoom() throws Exception {
        Slider slider = screen.getView().findViewById(R.id.zoom_slider);
        slider.setValue(2f);
        awaitCameraThread();
        assertEquals(2f, scanner.processor.mConfig.zoom, 0.001f);
    }

    @Test
    public void holdSteadyTurnsTheGuideToItsPrimaryColour() throws Exception {
        ProcessorPage page = screen.presenter;
        JNIProccessor.ReferenceResult result = new JNIProccessor.ReferenceResult();
        result.referenceResult = "MOVE_CLOSER";
        scanner.processor.callReferenceSquareDetected(result);
        ShadowLooper.idleMainLooper();
        AlignmentDeviceView guide = page.alignmentView;
        assertEquals(AlignmentDeviceView.DEFAULT_COLOR, guide.getColor());
        CameraHintView hint = page.infoView;
        assertEquals("MOVE_CLOSER", hint.messageView.getText().toString());
        result.referenceResult = "HOLD_STEADY";
        scanner.processor.callReferenceSquareDetected(result);
        ShadowLooper.idleMainLooper();
        assertEquals(AlignmentDeviceView.PRIMARY_COLOR, guide.getColor());
        assertEquals("HOLD_STEADY", hint.messageView.getText().toString());
    }

    @Test
    public void aCapturesFocusReachesTheLabelExceptWhilePaused() throws Exception {
        awaitCameraThread();
        // No focus reading on this camera: the capture reports 1000, the camera's "no reading".
        scanner.paused = true;
        scanner.camera.setFlashEnabled(false);
        ShadowLooper.idleMainLooper();
        assertEquals(null, screen.presenter.label);
        scanner.paused = false;
        scanner.camera.setFlashEnabled(false);
        ShadowLooper.idleMainLooper();
        assertEquals("1000", screen.presenter.label);
    }

    @Test
    public void torchTipShowsOnlyWhileTheTorchIsOff() {
        View tip = screen.getView().findViewById(R.id.torch_tip);
        for (int i = 0; i < 2; i++) {
            screen.presenter.torchButton.performClick();
            ShadowLooper.idleMainLooper();
            boolean torchOn = screen.presenter.torchEnabled.getValue();
            assertEquals(torchOn ? View.GONE : View.VISIBLE, tip.getVisibility());
        }
    }
}
