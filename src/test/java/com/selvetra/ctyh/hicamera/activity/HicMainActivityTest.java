/*
 * Robolectric tests of the path from the home cards through the photo picker. Images are written
 * under the public Pictures and DCIM folders with set modification times. With storage granted,
 * each card must open the picker, which lists only the image files newest first and hands the
 * tapped path to that card's screen before finishing. A refused permission leaves the list empty.
 */
package com.selvetra.ctyh.hicamera.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;

import com.selvetra.ctyh.hicamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HicMainActivityTest {

    /**
     * Writes an 8x8 PNG whatever the name's extension, creating folders, and sets its modification
     * time to time x 10^9 ms, so 1000 becomes 10^12 ms and a larger time means newer.
     */
    static File image(String folder, String name, long time) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(time * 1000000000L);
        return file;
    }

    @Test
    public void cardOpensPickerAndTapOpensItsScreenWithThePath() throws Exception {
        // Three images and a text file, the text file newest: the expected list B.PNG, c.jpeg,
        // a.jpg shows that subfolders and DCIM are searched, upper-case extensions count and
        // notes.txt is left out.
        File older = image(Environment.DIRECTORY_PICTURES, "a.jpg", 1000);
        File newest = image(Environment.DIRECTORY_PICTURES, "trip/B.PNG", 1700);
        image(Environment.DIRECTORY_PICTURES, "notes.txt", 1800);
        File dcim = image(Environment.DIRECTORY_DCIM, "Camera/c.jpeg", 1500);
        // Granted before the picker starts, unlike the second test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HicPhotosActivity.STORAGE_PERMISSIONS);
        HicMainActivity home = Robolectric.setupActivity(HicMainActivity.class);
        int[] cards = {R.id.showCartoon, R.id.showEdit};
        Class<?>[] screens = {HicCartoonActivity.class, HicEditActivity.class};
        for (int i = 0; i < 2; i++) {
            home.findViewById(cards[i]).performClick();
            Intent open = shadowOf(home).getNextStartedActivity();
            assertEquals(HicPhotosActivity.class.getName(), open.getComponent().getClassName());
            HicPhotosActivity picker =
                    Robolectric.buildActivity(HicPhotosActivity.class, open).setup().get();
            GridView grid = picker.findViewById(R.id.hic_photo_grid);
            assertEquals(3, grid.getCount());
            assertEquals(newest, grid.getItemAtPosition(0));
            assertEquals(dcim, grid.getItemAtPosition(1));
            assertEquals(older, grid.getItemAtPosition(2));

            // i 0 taps position 0, B.PNG, from the cartoon card; i 1 taps position 2, a.jpg, from
            // the edit card; the path arrives as HIC_IMAGE_PATH.
            grid.performItemClick(grid.getChildAt(2 * i), 2 * i, 2 * i);
            Intent picked = shadowOf(picker).getNextStartedActivity();
            assertEquals(screens[i].getName(), picked.getComponent().getClassName());
            assertEquals(grid.getItemAtPosition(2 * i).toString(),
                    picked.getStringExtra("HIC_IMAGE_PATH"));
            assertTrue(picker.isFinishing());
        }
        // Back on the home screen finishes it.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void refusedStoragePermissionListsNothing() throws Exception {
        image(Environment.DIRECTORY_PICTURES, "a.jpg", 1000);
        HicPhotosActivity picker = Robolectric.setupActivity(HicPhotosActivity.class);
        // Without a grant the picker requests STORAGE_PERMISSIONS; answering denied leaves the
        // grid empty although a.jpg exists.
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        assertArrayEquals(HicPhotosActivity.STORAGE_PERMISSIONS, asked.requestedPermissions);
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(0, ((GridView) picker.findViewById(R.id.hic_photo_grid)).getCount());
    }
}
