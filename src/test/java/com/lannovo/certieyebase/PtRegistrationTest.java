package com.lannovo.certieyebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import com.lannovo.sytetix.R;

import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import p.niska.core.ScanRecord;

/** The product registration form in the running program: submitted to the vendor stand-in, or refused with a blank field. */
@RunWith(RobolectricTestRunner.class)
public class PtRegistrationTest {
    @Rule
    public final VendorStandIn vendor = new VendorStandIn(0);

    /** The registration page with a scan record, inside the activity's navigation host (nothing routes to it). */
    private static SyteTixFragmentPtRegistration open(String firstName, String phone) throws Exception {
        SyteTixActivity activity = SyteTixActivityTest.launch(new android.content.Intent());
        Bundle content = new Bundle();
        content.putString("log_id", "log-7");
        content.putString("mark-s3-upload-id", "up-7");
        content.putString("mark-s3-suffix", "sg");
        content.putString("mark-s3-ap", "ap-southeast-1");
        content.putString("mark-s3-is-china", "0");
        content.putString("request_time", "1700000000");
        Bundle args = new Bundle();
        args.putParcelable("result", new ScanRecord(7, content));
        SyteTixFragmentPtRegistration page = new SyteTixFragmentPtRegistration();
        page.setArguments(args);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        host.getChildFragmentManager().beginTransaction().replace(host.getId(), page).commitNow();
        page.binding.firstName.setText(firstName);
        page.binding.lastName.setText("Lee");
        page.binding.phone.setText(phone);
        page.binding.email.setText("ann@shop.example");
        page.binding.age.setText("30");
        page.binding.occupation.setText("Buyer");
        return page;
    }

    @Test
    public void filledFormReachesVendor() throws Exception {
        SyteTixFragmentPtRegistration page = open("Ann", "555 0100");
        page.binding.submit.performClick();
        Map<String, String> form = null;
        for (int i = 0; i < 200 && form == null; i++) {
            Thread.sleep(50);
            form = registration();
        }
        assertEquals("log-7", form.get("log_id"));
        JSONObject fields = new JSONObject(StringEscapeUtils.unescapeXml(form.get("data")));
        assertEquals("Ann", fields.getString("firstName"));
        assertEquals("555 0100", fields.getString("phone"));
        assertEquals("Buyer", fields.getString("occupation"));
        for (int i = 0; i < 100 && SyteTixActivityTest.destination((SyteTixActivity) page.requireActivity()) != R.id.action_result; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(R.id.action_result, SyteTixActivityTest.destination((SyteTixActivity) page.requireActivity()));
    }

    @Test
    public void blankRequiredFieldIsRefused() throws Exception {
        SyteTixFragmentPtRegistration page = open("Ann", "   ");
        page.binding.submit.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Phone can not be empty!", Shadows.shadowOf(dialog).getMessage().toString());
        assertTrue(page.binding.phone.hasFocus());
        Thread.sleep(300);
        assertNull(registration());
    }

    private Map<String, String> registration() {
        return vendor.server.forms().stream().filter(f -> "pt_registration".equals(f.get("request"))).findFirst().orElse(null);
    }
}
