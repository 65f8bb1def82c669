package com.lannovo.certieyebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.sytetix.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import app.camera.CameraConfig;
import app.common.AppContextHolder;
import app.ui.ScanResultHandler;
import niska.sdk.internal.JNIProccessor;
import p.niska.core.ScanRecord;
import p.niska.layout.SyteTixPreferenceFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** The unsupported-device page, the help tutorial and the camera preferences, reached as the program leads to them. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndPreferencesTest {
    @Rule
    public final VendorStandIn vendor = new VendorStandIn(0);
    private SyteTixActivity activity;

    @Before
    public void start() throws Exception {
        activity = SyteTixActivityTest.launch(new Intent());
    }

    private NavHostFragment host() {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** Runs the main loop until the shown fragment is of the given class. */
    private <T extends Fragment> T await(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200 && !type.isInstance(host().getChildFragmentManager().getPrimaryNavigationFragment()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return type.cast(host().getChildFragmentManager().getPrimaryNavigationFragment());
    }

    @Test
    public void unsupportedVerdictReachesThePageAndItsLinksNavigate() throws Exception {
        Bundle content = new Bundle();
        content.putString("type", "qrcode");
        ScanRecord record = new ScanRecord(7, content);
        // The scan screen's context, which the processor output and the preload page read; nothing on this
        // branch sets it yet (the scan path's job).
        AppContextHolder.contextRef = new WeakReference<>(activity);
        JNIProccessor.ProcessorOutput output = new JNIProccessor.ProcessorOutput();
        output.result = 1;
        output.supported = false;
        NavController nav = host().getNavController();
        ScanResultHandler.navigateToPreload(nav, record, output);
        SyteTixFragmentUnsupportedDevice page = await(SyteTixFragmentUnsupportedDevice.class);
        assertEquals(R.id.not_support_result, nav.getCurrentDestination().getId());
        assertEquals(7, page.scanRecord.id);
        View view = page.requireView();
        assertEquals(activity.getString(R.string.n4sk_not_supported), ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.result_try_again_but).getVisibility());

        // The camera-info link opens the not-supported result with the page's record.
        view.findViewById(R.id.result_infobut_textview_plain_1).performClick();
        ShadowLooper.idleMainLooper();
        SyteTixFragmentUnsupportedDevice next = await(SyteTixFragmentUnsupportedDevice.class);
        assertTrue(next != page);
        assertEquals(7, next.scanRecord.id);
        // The supported-device link opens the supported-device list.
        next.requireView().findViewById(R.id.result_infobut_textview_plain_2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.action_supported_device, nav.getCurrentDestination().getId());
    }

    @Test
    public void helpRowShowsTheTutorialAndPagingMovesTheDots() throws Exception {
        host().getNavController().navigate(R.id.action_setting);
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        RecyclerView.ViewHolder help = list.findViewHolderForAdapterPosition(2);
        assertEquals(activity.getString(R.string.n4sk_setting_but01), ((TextView) help.itemView.findViewById(R.id.text)).getText().toString());
        help.itemView.performClick();
        SyteTixFragmentL2Tutorial tutorial = await(SyteTixFragmentL2Tutorial.class);
        SwipeScrollerView scroller = tutorial.requireView().findViewById(R.id.tutorialScrollView);
        bc.e_2 dots = tutorial.requireView().findViewById(R.id.dots_indicator);
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        scroller.scrollTo(2 * scroller.getWidth(), 0);
        ShadowLooper.idleMainLooper();
        assertEquals(2, dots.k);
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
    }

    @Test
    public void cameraPreferencesListTheCamerasAndStoreTheChoice() throws Exception {
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        for (String id : new String[] {"0", "1", "2"}) {
            StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder()
                    .addOutputSize(0x21 /* BLOB, listed as JPEG */, new Size(4000, 3000));
            if (!id.equals("2")) { // camera 2 gives no YUV frames
                sizes.addOutputSize(35, new Size(1920, 1080)).addOutputSize(35, new Size(640, 480)).addOutputSize(new Size(640, 480));
            }
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            Shadows.shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
            Shadows.shadowOf(cameras).addCamera(id, characteristics);
        }
        // The settings list's row for action_preference navigates as the row code does.
        host().getNavController().navigate(R.id.action_preference, null, null);
        SyteTixPreferenceFragment preferences = await(SyteTixPreferenceFragment.class);
        ListPreference cameraId = preferences.findPreference("sytetix_camera_id");
        for (int i = 0; i < 100 && cameraId.getEntryValues().length == 3; i++) { // the id scan
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("0", "1"), Arrays.asList(cameraId.getEntryValues()));
        assertEquals(Arrays.asList("4000x3000", "Default"),
                Arrays.asList(((ListPreference) preferences.findPreference("sytetix_capture_resolution")).getEntries()));
        // YUV sizes also offered for a SurfaceHolder.
        assertEquals(Arrays.asList("640x480", "Default"),
                Arrays.asList(((ListPreference) preferences.findPreference("sytetix_preview_resolution")).getEntries()));

        cameraId.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) preferences.getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("1", new CameraConfig(RuntimeEnvironment.getApplication(), Build.MODEL).resolvedCameraId());
    }
}
