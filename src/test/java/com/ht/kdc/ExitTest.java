/*
 * Checks that confirming the recording screen's exit dialog, and ExitApplication.exitAll, each ask
 * System.exit for status 0. exitStatus installs a SecurityManager whose checkExit throws, so the
 * test JVM keeps running, and restores the previous manager afterwards.
 */
package com.ht.kdc;

import static com.ht.kdc.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

/** Job 15: the exit dialogs end the app; exitAll finishes every screen first. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    /**
     * Extends SecurityException so that checkExit's refusal leaves System.exit as an exception
     * carrying the requested status.
     */
    private static final class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    /** Runs the action and returns the status it asked System.exit for. */
    @SuppressWarnings("removal")
    private static int exitStatus(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything so that only exit is blocked; otherwise ordinary calls
        // made by the action could be refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }
        });
        try {
            action.run();
            // MIN_VALUE marks an action that never called exit, so it cannot match the expected 0.
            return Integer.MIN_VALUE;
        } catch (ExitCalled e) {
            return e.status;
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void exitDialogsEndTheApp() throws Exception {
        KDCScriptsActivity scripts = start(KDCScriptsActivity.class, context());
        android.content.Intent job = RecordingTest.job(16000, false);
        networkOff();
        KDCActivity recording = org.robolectric.Robolectric.buildActivity(KDCActivity.class, job).setup().get();
        recording.findViewById(R.id.kdcexitsw).performClick();
        assertEquals("退出|您确认要退出该软件吗?", shown());
        // The button press runs inside exitStatus so that the exit it triggers is caught.
        assertEquals(0, exitStatus(() -> press(AlertDialog.BUTTON_POSITIVE)));

        ExitApplication.getInstance().addActivity(scripts);
        assertEquals(0, exitStatus(() -> ExitApplication.getInstance().exitAll()));
        assertTrue(scripts.isFinishing());
    }
}
