/*
 * Launches the main screen the way the launcher does. It then checks that the latest dialog
 * Robolectric recorded is an AlertDialog with the expected title.
 */
package com.ht.kdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsExpiryAlert() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ht.kdc");
        assertNotNull(launch);
        // setup() runs create, start, resume and visible, so a dialog shown in any of those
        // callbacks is already recorded.
        Robolectric.buildActivity(KDCMainActivity.class, launch).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("软件已过期.", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
    }
}
