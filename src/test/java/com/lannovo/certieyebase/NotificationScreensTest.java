package com.lannovo.certieyebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.lannovo.sytetix.R;

import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ui.ReceivedNotificationFragment;

/**
 * The received-notification and notification-settings screens, with the vendor stand-in answering
 * notification_list, subscribe_setting and subscribe (stubs/server-data/api).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationScreensTest {
    @Rule
    public final VendorStandIn vendor = new VendorStandIn(0);

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    private static SyteTixFragmentReceivedNotificationHistory history(SyteTixActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof SyteTixFragmentReceivedNotificationHistory) {
                return (SyteTixFragmentReceivedNotificationHistory) fragment;
            }
        }
        return null;
    }

    private static SyteTixFragmentNotificationSettings settings(SyteTixActivity activity) {
        return (SyteTixFragmentNotificationSettings) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_l2);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pushMessageIsListedAndItsTapOpensIt() throws Exception {
        SyteTixActivity activity = SyteTixActivityTest.launch(C2DMReceiverTest.tap(C2DMReceiverTest.deliverPush()));
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ReceivedNotificationFragment);
        assertEquals(R.id.notification_history, SyteTixActivityTest.destination(activity));
        View row = history(activity).historyItemViews.get(0);
        assertEquals("Shop", text(row, R.id.txtReceivedNotificationTitle));
        assertEquals("Hello", text(row, R.id.txtReceivedNotificationMessage));
        View opened = activity.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView();
        assertEquals("Hello", text(opened, R.id.txtReceivedNotificationMessage));
    }

    @Test
    public void subscribingAndUnsubscribingChangeTheSettingsRow() throws Exception {
        SyteTixActivity activity = SyteTixActivityTest.launch(new Intent());
        // the history screen's "Received notifications" button
        NavHostFragment.findNavController(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments().get(0)).navigate(R.id.action_record);
        await(() -> activity.findViewById(R.id.btnReceivedNotification) != null);
        activity.findViewById(R.id.btnReceivedNotification).performClick();
        await(() -> history(activity) != null && !history(activity).historyItemViews.isEmpty());
        history(activity).historyItemViews.get(0).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ReceivedNotificationFragment);
        activity.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView()
                .findViewById(R.id.btnReceivedNotificationNotSettings).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_l2) instanceof SyteTixFragmentNotificationSettings
                && !settings(activity).itemViews.isEmpty());
        // each import of a list into the store builds the rows again: let the last one land
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        View row = (View) settings(activity).itemViews.get(0);
        assertEquals("Shop", text(row, R.id.txtNotificationSettingsBrand));
        assertEquals(activity.getString(R.string.n4sk_unlimited), text(row, R.id.btnNotificationPerMonth));
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_unsub).getVisibility());

        row.findViewById(R.id.btnNotificationSettingsUnsubscribedLeftButton).performClick();
        await(() -> row.findViewById(R.id.layout_sub).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row.findViewById(R.id.layout_unsub).getVisibility());

        row.findViewById(R.id.btnNotificationSettingsSubscribedLeftButton).performClick();
        await(() -> row.findViewById(R.id.layout_unsub).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row.findViewById(R.id.layout_sub).getVisibility());
    }
}
