/*
 * Launches the app as a launcher would, through StartApp, and checks that the screen it lands on
 * is HicMainActivity, titled HiCamera, with its back arrow GONE.
 */
package com.selvetra.ctyh.hicamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selvetra.ctyh.hicamera.activity.HicMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesHomeWithItsTitle() {
        BaseActivity home = StartApp.launch();
        assertTrue(home instanceof HicMainActivity);
        assertEquals("HiCamera", home.toolbar.titleView.getText().toString());
        assertEquals(View.GONE, home.toolbar.backButton.getVisibility());
    }
}
