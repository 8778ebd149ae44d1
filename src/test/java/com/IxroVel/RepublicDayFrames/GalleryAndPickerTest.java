/*
 * Exercises the frame picker and the picture gallery. The picker filters frames by
 * AppFlags.frameType and hands the picked drawable back through a static field. The gallery tests
 * go from a folder list to one folder's pictures and back, pick a camera photo, and check how
 * folder entries compare. Static values such as AppFlags.frameType and
 * ActivityVideoGallery.selectedImagePath outlive a test, so they are reset where a test relies on
 * them.
 */
package com.IxroVel.RepublicDayFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.IxroVel.RepublicDayFrames.frames.ActivityFrames;
import com.IxroVel.RepublicDayFrames.videogallery.ActivityVideoGallery;
import com.IxroVel.RepublicDayFrames.videogallery.AdapterBucket;
import com.IxroVel.RepublicDayFrames.videogallery.AdapterVideoItem;
import com.IxroVel.RepublicDayFrames.videogallery.CustomList_Bucket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class GalleryAndPickerTest {

    @Before
    public void setUp() {
        // frameType is static, so it is reset before each test. Tapping frmSquare below switches
        // it to 1.
        AppFlags.frameType = 0;
        MediaStoreProvider.register();
    }

    @Test
    public void pickerListsEachFrameSetAndLeavesThePickedFrame() {
        ActivityFrames picker = Robolectric.setupActivity(ActivityFrames.class);
        GridView grid = picker.findViewById(R.id.gridviewSavedImages);
        // The two counts are the sizes of the two frame sets: the default set when the picker
        // opens, and the square set after frmSquare.
        assertEquals(17, grid.getAdapter().getCount());
        picker.findViewById(R.id.frmSquare).performClick();
        assertEquals(1, AppFlags.frameType);
        assertEquals(12, grid.getAdapter().getCount());

        // Position and id 4 pick the fifth square frame. The picker stores that drawable id
        // statically, sets RESULT_OK and finishes.
        grid.performItemClick(null, 4, 4);
        assertEquals(R.drawable.square_love_frm05, ActivityFrames.mySelectedFrame);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void galleryShowsOneTilePerFolderThenItsPicturesNewestFirst() throws Exception {
        // The last argument of TestSupport.picture sets the order checked below, with higher
        // values listed first. So Saved (3000) comes before Camera (2000 and 1000).
        File older = TestSupport.picture("DCIM/Camera", "older.jpg", 40, 30, 1000);
        File newer = TestSupport.picture("DCIM/Camera", "newer.jpg", 40, 30, 2000);
        File saved = TestSupport.picture("Pictures/Saved", "saved.jpg", 40, 30, 3000);
        ActivityVideoGallery gallery = Robolectric.setupActivity(ActivityVideoGallery.class);
        GridView grid = gallery.findViewById(R.id.gridview12);
        AdapterBucket folders = (AdapterBucket) grid.getAdapter();
        // Three pictures in two folders give two tiles. Each tile's bucketUrl is the newest
        // picture in its folder, so the Camera tile shows newer.jpg.
        assertEquals(2, folders.getCount());
        assertEquals("Saved", folders.getItem(0).bucketName);
        assertEquals(saved.getPath(), folders.getItem(0).bucketUrl);
        assertEquals(newer.getPath(), folders.getItem(1).bucketUrl);

        // Clicking a folder tile swaps the same GridView over to an AdapterVideoItem for that
        // folder and titles the screen with the folder name.
        folders.getView(1, null, grid).performClick();
        AdapterVideoItem pictures = (AdapterVideoItem) grid.getAdapter();
        assertEquals(2, pictures.getCount());
        assertEquals(newer.getPath(), pictures.getItem(0).url);
        assertEquals(older.getPath(), pictures.getItem(1).url);
        assertEquals("Camera", ((TextView) gallery.findViewById(R.id.txt)).getText().toString());

        // Back from a folder's pictures restores the folder adapter instead of closing the screen.
        gallery.onBackPressed();
        assertTrue(grid.getAdapter() instanceof AdapterBucket);
        assertFalse(gallery.isFinishing());
        // This getView belongs to the folder adapter, so it is the Camera tile. After its click
        // the adapter has changed, so the next getView is Camera's second picture, the older one.
        // Tapping its image selects it and ends the screen with RESULT_OK.
        grid.getAdapter().getView(1, null, grid).performClick();
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageView).performClick();
        assertEquals(older.getPath(), ActivityVideoGallery.selectedImagePath);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());

        ActivityVideoGallery folderList = Robolectric.setupActivity(ActivityVideoGallery.class);
        // On the folder list, btn closes the screen.
        folderList.findViewById(R.id.btn).performClick();
        assertTrue(folderList.isFinishing());
    }

    @Test
    public void galleryWithoutMediaSaysSo() {
        // No pictures are created in this test, so the gallery opens on an empty media store and
        // says so in a toast.
        Robolectric.setupActivity(ActivityVideoGallery.class);
        assertEquals("No Media Files available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraAsksForAPhotoUnderImageCamAndReturnsItsPath() {
        ActivityVideoGallery gallery = Robolectric.setupActivity(ActivityVideoGallery.class);
        gallery.findViewById(R.id.btnCamera).performClick();
        // The capture intent asks the camera for a new file under ImageCam in external storage.
        Intent capture = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.getPath().startsWith(Environment.getExternalStorageDirectory() + "/ImageCam/ImageCam_"));

        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(output.getPath(), ActivityVideoGallery.selectedImagePath);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());

        // the screen is recreated while the camera app is in front: the photo's path still returns
        ActivityVideoGallery.selectedImagePath = null;
        ActivityController<ActivityVideoGallery> controller = Robolectric.buildActivity(ActivityVideoGallery.class).setup();
        controller.get().findViewById(R.id.btnCamera).performClick();
        capture = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // recreate replaces the activity with a new instance, and the result goes to that new
        // instance. So the output path it asked for must still be known there.
        ActivityVideoGallery recreated = controller.recreate().get();
        shadowOf(recreated).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), ActivityVideoGallery.selectedImagePath);
        assertTrue(recreated.isFinishing());
    }

    @Test
    public void bucketsAreEqualByTheirIdAlone() {
        // Equality and hashCode use only the numeric id: name, path and flag are ignored. A null
        // name is stored as an empty string, and List.contains finds any bucket with the same id.
        CustomList_Bucket camera = new CustomList_Bucket(7, "Camera", "/a.jpg", false);
        assertEquals(camera, new CustomList_Bucket(7, "Other", "/b.jpg", true));
        assertEquals(camera.hashCode(), new CustomList_Bucket(7, null, null, false).hashCode());
        assertNotEquals(camera, new CustomList_Bucket(8, "Camera", "/a.jpg", false));
        assertNotEquals(camera, "Camera");
        assertEquals("", new CustomList_Bucket(7, null, null, false).bucketName);
        List<CustomList_Bucket> folders = new ArrayList<>();
        folders.add(camera);
        assertTrue(folders.contains(new CustomList_Bucket(7, "Camera", "/c.jpg", false)));
    }
}
