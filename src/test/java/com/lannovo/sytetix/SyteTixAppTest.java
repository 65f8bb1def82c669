package com.lannovo.sytetix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application starts and its onCreate sets up its services and settings. */
@RunWith(RobolectricTestRunner.class)
public class SyteTixAppTest {
    @Test
    public void manifestApplicationStartsWithItsServicesAndProfile() {
        SyteTixApp app = (SyteTixApp) RuntimeEnvironment.getApplication();

        assertNotNull(app.getFirebaseAnalytics());
        assertNotNull(app.getNmgr());
        // The "publish" flavour creates no remote-control state.
        app.createWSController();
        assertNull(app.ws);
        // Profile 0: only a check for no bits passes, so debug logging stays off.
        assertTrue(app.checkProfile(0));
        assertFalse(app.checkProfile(0x80));
    }
}
