/*
 * Boots the app in Robolectric as the home screen would, resolving the launcher activity from the
 * package manager instead of naming it. It then prints the visible texts of the main screen.
 * launch is shared by the other tests as their way into the main activity, so they go through the
 * real manifest entry and application class.
 */
package com.mirario.percentage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: launches the app's launcher activity as the launcher would (found through the
 * manifest, under its ApplicationCustom) on Robolectric, and prints what the main screen shows.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage reads the manifest's launcher entry; if none is declared it
        // returns null and the next line throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, post-create, resume and visible, so
        // callers get a fully shown screen.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /**
     * Walks the view tree depth first and prints each TextView that has text; an empty TextView
     * matches neither branch and prints nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        System.out.println(activity.getApplication().getClass().getSimpleName() + " started " + activity.getClass().getSimpleName());
        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        System.out.println("Tabs:");
        // Only the tab indicator's subtree is printed, so the tab labels are what appears under
        // Tabs.
        printTexts(activity.findViewById(R.id.indicator));
    }
}
