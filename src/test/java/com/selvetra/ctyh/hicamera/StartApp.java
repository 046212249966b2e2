/*
 * Robolectric helper and test: launch builds the manifest's launcher activity through setup,
 * follows the activity it started next, builds that too and returns it as a BaseActivity.
 */
package com.selvetra.ctyh.hicamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BaseActivity;

/**
 * The start: runs the app as a launcher would (PclApp from the manifest, then the launcher
 * activity) and prints each activity it reaches. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static BaseActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selvetra.ctyh.hicamera");
        Activity launcher = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        System.out.println("Started " + launcher.getClass().getName());
        // Only the first activity the launcher started is followed; if it started none, next is
        // null and activityClass throws.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The cast fails unless the reached screen extends BaseActivity, whose toolbar is read
        // below.
        BaseActivity reached = (BaseActivity) Robolectric.buildActivity(activityClass(next), next).setup().get();
        System.out.println("Reached " + reached.getClass().getName() + " titled \""
                + reached.toolbar.titleView.getText() + "\"");
        return reached;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() {
        launch();
    }
}
