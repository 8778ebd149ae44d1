/*
 * Tests the saved pictures screen and the screen that shows one of its pictures. The saved
 * pictures screen lists pictures from a folder chosen by frame type, newest first. Pictures are
 * written through TestSupport and registered with MediaStoreProvider. Deletion is checked both on
 * disk and in the media store, through rows.
 */
package com.IxroVel.RepublicDayFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.IxroVel.RepublicDayFrames.imageoutput.ActivityImageDisplay;
import com.IxroVel.RepublicDayFrames.imageoutput.ActivityImageOutput;
import com.IxroVel.RepublicDayFrames.imageoutput.ImageOutputMediaModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import stubs.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {
    private File older, newer, square;

    @Before
    public void setUp() throws Exception {
        AppFlags.frameType = 0;
        MediaStoreProvider.register();
        // A picture in an unrelated folder. The counts below show that the list leaves it out.
        TestSupport.picture("DCIM/Camera", "other.jpg", 30, 40, 5000);
    }

    private void savePictures() throws Exception {
        // The two plain pictures go in MyLovePic and the square one in MySquareLovePic. The last
        // argument sets the newest-first order, so LovePic2 (2000) is listed before LovePic1
        // (1000).
        older = TestSupport.picture("LovePicFrame/MyLovePic", "LovePic1.jpg", 30, 40, 1000);
        newer = TestSupport.picture("LovePicFrame/MyLovePic", "LovePic2.jpg", 30, 40, 2000);
        square = TestSupport.picture("LovePicFrame/MySquareLovePic", "LovePic3.jpg", 30, 30, 3000);
    }

    private static String shown(GridView grid, int position) {
        // Reads the path from the adapter's model for that position, not from the item's view.
        return ((ImageOutputMediaModel) grid.getAdapter().getItem(position)).url;
    }

    private int rows(Activity activity, String path) {
        // Counts the media store rows whose DATA column equals path; try-with-resources closes the
        // cursor. A deleted picture must give 0.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void listsThePicturesOfTheFrameTypeNewestFirst() throws Exception {
        // Opened before savePictures runs, so nothing is listed and the empty view shows.
        ActivityImageOutput empty = Robolectric.setupActivity(ActivityImageOutput.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyView).getVisibility());

        savePictures();
        ActivityImageOutput creations = Robolectric.setupActivity(ActivityImageOutput.class);
        GridView grid = creations.findViewById(R.id.gridviewSavedImages);
        assertEquals(View.GONE, creations.findViewById(R.id.emptyView).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer.getPath(), shown(grid, 0));
        assertEquals(older.getPath(), shown(grid, 1));

        // frmSquare switches the list to the square folder, which holds one picture.
        creations.findViewById(R.id.frmSquare).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(square.getPath(), shown(grid, 0));
    }

    @Test
    public void aTappedPictureOpensAndItsDeleteAndHomeComeBack() throws Exception {
        savePictures();
        ActivityImageOutput creations = Robolectric.setupActivity(ActivityImageOutput.class);
        GridView grid = creations.findViewById(R.id.gridviewSavedImages);
        grid.performItemClick(null, 0, 0);
        // The tap starts the display screen for a result and passes the path as the imagePath
        // extra.
        Intent open = shadowOf(creations).getNextStartedActivityForResult().intent;
        assertEquals(newer.getPath(), open.getStringExtra("imagePath"));

        // The display screen is built from the captured intent, because Robolectric records
        // started activities without launching them.
        ActivityImageDisplay display = Robolectric.buildActivity(ActivityImageDisplay.class, open).setup().get();
        display.findViewById(R.id.btnDelete).performClick();
        assertFalse(newer.exists());
        assertEquals(0, rows(creations, newer.getPath()));
        assertEquals(Activity.RESULT_OK, shadowOf(display).getResultCode());
        // The display's result is delivered by hand. The grid must then settle at one item.
        shadowOf(creations).receiveResult(open, Activity.RESULT_OK, shadowOf(display).getResultIntent());
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter().getCount() == 1));

        grid.performItemClick(null, 0, 0);
        open = shadowOf(creations).getNextStartedActivityForResult().intent;
        display = Robolectric.buildActivity(ActivityImageDisplay.class, open).setup().get();
        display.findViewById(R.id.btnHome).performClick();
        // Home opens the launcher. Once its result reaches the list screen, that screen finishes
        // too.
        assertEquals(ActivityMainLauncher.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
        shadowOf(creations).receiveResult(open, Activity.RESULT_OK, shadowOf(display).getResultIntent());
        assertTrue(creations.isFinishing());
    }

    @Test
    public void aLongPressDeletesThePictureOnlyWhenConfirmed() throws Exception {
        savePictures();
        ActivityImageOutput creations = Robolectric.setupActivity(ActivityImageOutput.class);
        GridView grid = creations.findViewById(R.id.gridviewSavedImages);
        // The grid creates its child views after setup, so the test waits for both before
        // long-pressing one.
        assertTrue(TestSupport.waitFor(() -> grid.getChildCount() == 2));

        // Child 1 is the older picture. Item 0 of the first dialog leads to a confirmation, and
        // its negative button must leave the file and the list untouched.
        grid.getChildAt(1).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs whatever was posted to the main looper, so a queued delete would show up before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(older.exists());
        assertEquals(2, grid.getAdapter().getCount());

        grid.getChildAt(1).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The positive button deletes. The grid drops to one item, the file and its media row are
        // removed, and the newer picture stays.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter().getCount() == 1));
        assertFalse(older.exists());
        assertEquals(newer.getPath(), shown(grid, 0));
        assertEquals(0, rows(creations, older.getPath()));
    }
}
