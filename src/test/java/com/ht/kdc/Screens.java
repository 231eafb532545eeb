/*
 * Helpers shared by the Robolectric screen tests. They find the app's external files root, cut the
 * shadow network, and build a JobContext whose scripts folder exists. They launch screens with
 * that context as the "ApplicationContext" extra, read and write UTF-8 files, and inspect or press
 * the latest AlertDialog. The dialog helpers drain the main looper first, so a test starts a
 * screen and then calls shown or press, and the work the screen posted has already run.
 */
package com.ht.kdc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** What the tests share: the app's folders, the network switch, and reading dialogs. */
final class Screens {
    /**
     * Three numbered blocks, each a header line, one sentence and a blank line; tests write it as
     * a script and compare copied files with it byte for byte.
     */
    static final String SCRIPT = "0001-问候\n你好。\n\n0002-天气\n今天天气很好。\n\n0003-出行\n我们去公园吧。\n";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The root the start screen builds: the job folders, scripts/, info and history. */
    static String root() {
        return app().getExternalFilesDir(null) + "/HTR/";
    }

    static void networkOff() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection, which the screens that
        // refuse to run while online need.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static JobContext context() {
        JobContext c = new JobContext();
        c.setRootPath(root());
        // Made so that screens listing scripts find an existing folder, even when it holds no
        // files.
        new File(c.getScriptsDir()).mkdirs();
        return c;
    }

    static Intent intent(Class<? extends Activity> screen, String key, JobContext c) {
        return new Intent(app(), screen).putExtra(key, c);
    }

    static <T extends Activity> T start(Class<T> screen, JobContext c) {
        // setup drives the activity through create, start and resume, so a dialog raised on entry
        // already exists when the test looks.
        return Robolectric.buildActivity(screen, intent(screen, "ApplicationContext", c)).setup().get();
    }

    static void write(String path, String text) throws IOException {
        // Parent folders are made first because Files.write fails when the directory is missing.
        new File(path).getParentFile().mkdirs();
        Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** The latest dialog's title and message, as one line. */
    static String shown() {
        AlertDialog d = dialog();
        // An empty string when no dialog is up, so startsWith and contains checks fail instead of
        // throwing.
        if (d == null || !d.isShowing())
            return "";
        ShadowAlertDialog s = shadowOf(d);
        // Title and message are joined by a bar so one check can match either; a null title
        // appears as the text null.
        return s.getTitle() + "|" + s.getMessage();
    }

    static void press(int which) {
        // which is one of the AlertDialog BUTTON constants; idling after the click lets the
        // button's handler and any work it posts run.
        dialog().getButton(which).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started-activity intent recorded by the shadow, so successive calls return
     * different intents, or null when none is left.
     */
    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
