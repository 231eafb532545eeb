/*
 * Launches the main screen from the package's launcher intent under Robolectric. It then prints
 * the launcher component, the text of each shown TextView in the window and the dialog Screens
 * reports. It asserts nothing.
 */
package com.ht.kdc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does, under Robolectric, and prints what the screen shows.
 * Run it alone: mvn -q test -Dtest=AppStart (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // next line would then throw.
        Intent launch = Screens.app().getPackageManager().getLaunchIntentForPackage("com.ht.kdc");
        System.out.println("== launcher intent: " + launch.getComponent().flattenToShortString());
        Activity screen = Robolectric.buildActivity(KDCMainActivity.class, launch).setup().get();
        print(screen.getWindow().getDecorView(), "  ");
        System.out.println("== dialog: " + Screens.shown());
    }

    /**
     * Recurses depth first through every ViewGroup. Only TextViews that are shown print, and the
     * indent is passed on unchanged, so all lines share one indent.
     */
    private static void print(View view, String indent) {
        if (view instanceof TextView && view.isShown())
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
    }
}
