package com.lannovo.certieyebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lannovo.sytetix.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.VendorServer;

/**
 * The launcher activity through the real Application, with the startup check answered by the vendor
 * stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class SyteTixActivityTest {
    private VendorServer server;

    /** Starts the vendor stand-in; the app's version (the manifest's versionCode) is 1. */
    private void serve(int appVersion) throws Exception {
        server = new VendorServer(0, appVersion, new File("stubs/server-data")).start();
        System.setProperty("sytetix.vendor.url", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("sytetix.vendor.url");
        if (server != null) {
            server.stop();
        }
    }

    /** Launches the activity and runs the main loop until the startup check has ended. */
    static SyteTixActivity launch(Intent intent) throws InterruptedException {
        return start(intent).get();
    }

    /** As launch, giving the activity's controller. */
    static ActivityController<SyteTixActivity> start(Intent intent) throws InterruptedException {
        // Robolectric connects every bound service with no binder; the custom tabs service of the
        // browser gets one that declines each call, as a browser that offers no session does.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.android.chrome"),
                new android.content.ComponentName("com.android.chrome", "CustomTabsService"), new android.os.Binder());
        ActivityController<SyteTixActivity> controller = Robolectric.buildActivity(SyteTixActivity.class, intent).setup();
        SyteTixActivity activity = controller.get();
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (activity.findViewById(R.id.nav_host_fragment).getVisibility() == View.VISIBLE
                    || ShadowAlertDialog.getLatestAlertDialog() != null) {
                break;
            }
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Closes the activity (pause and stop where it still runs, then destroy) and runs the main loop. */
    static void close(ActivityController<SyteTixActivity> controller) {
        if (controller.get().getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            controller.pause().stop();
        }
        controller.destroy();
        ShadowLooper.idleMainLooper();
    }

    static int destination(SyteTixActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getNavController().getCurrentDestination().getId();
    }

    @Test
    public void firstLaunchReachesOnboardingAndSecondShowsNormalMenu() throws Exception {
        serve(0);
        SyteTixActivity first = launch(new Intent());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, first.findViewById(R.id.nav_host_fragment).getVisibility());
        assertEquals(R.id.action_start, destination(first));
        Menu firstMenu = ((BottomNavigationView) first.findViewById(R.id.bottom_nav_bar)).getMenu();
        assertEquals(1, firstMenu.size());

        SyteTixActivity second = launch(new Intent());
        assertEquals(R.id.action_scan, destination(second));
        Menu menu = ((BottomNavigationView) second.findViewById(R.id.bottom_nav_bar)).getMenu();
        assertNotNull(menu.findItem(R.id.action_record));
        assertNotNull(menu.findItem(R.id.action_setting));
    }

    private static AlertDialog assertStartupDialog(int message) throws InterruptedException {
        SyteTixActivity activity = launch(new Intent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(message), org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void appverAnswerShowsVersionDialog() throws Exception {
        serve(2);
        AlertDialog dialog = assertStartupDialog(R.string.n4sk_dialog_version);
        // Update opens the download page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent page = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://downloads.example/", page.getData().toString());
    }

    @Test
    public void unreachableServerShowsNetworkDialog() throws Exception {
        serve(0);
        server.stop();
        server = null;
        assertStartupDialog(R.string.n4sk_dialog_network);
    }

    @Test
    public void launchIntentsAreRouted() throws Exception {
        serve(0);
        Intent scan = new Intent("android.intent.action.SCAN");
        scan.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(scan, 0);
        assertEquals(SyteTixActivity.class.getName(), target.activityInfo.name);

        // A returning user's launches: the first one (onboarding) is closed, and each later one opens
        // its screen over the scan tab.
        start(new Intent()).pause().stop().destroy();
        ActivityController<SyteTixActivity> camera = start(new Intent().putExtra("auto-start-camera", "true"));
        SyteTixActivity activity = camera.get();
        assertEquals(R.id.action_scan_normal, destination(activity));
        assertTrue(activity.findViewById(R.id.splash_fragment) == null
                || ((androidx.fragment.app.FragmentContainerView) activity.findViewById(R.id.splash_fragment)).getFragment() == null);
        close(camera);

        SyteTixActivity notified = launch(C2DMReceiverTest.tap(C2DMReceiverTest.deliverPush()));
        assertEquals(R.id.notification_history, destination(notified));
    }
}
