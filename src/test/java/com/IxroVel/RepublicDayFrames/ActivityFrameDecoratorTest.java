/*
 * Drives the frame editor under Robolectric: each test opens ActivityFrameDecorator, acts on its
 * views, and checks its fields, started activities and saved files. Before each test, setUp resets
 * the static frame type to portrait and registers a stub media-store provider. Several tests
 * switch the frame type to square midway, so that reset keeps tests independent. Test pictures are
 * written by TestSupport, and its colour helper's results are compared against letters.
 */
package com.IxroVel.RepublicDayFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.IxroVel.RepublicDayFrames.frames.ActivityFrames;
import com.IxroVel.RepublicDayFrames.imageoutput.ActivityImageDisplay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ActivityFrameDecoratorTest {
    /**
     * openEditor sets this field from the display metrics; expected frame sizes are computed from
     * it rather than written in as numbers.
     */
    private int displayWidth;

    @Before
    public void setUp() {
        // Static state carries over between tests, so the frame type is set back to 0 each time.
        AppFlags.frameType = 0;
        MediaStoreProvider.register();
    }

    private ActivityFrameDecorator openEditor() {
        ActivityFrameDecorator editor = Robolectric.setupActivity(ActivityFrameDecorator.class);
        displayWidth = editor.getResources().getDisplayMetrics().widthPixels;
        return editor;
    }

    private ActivityFrameDecorator editorWithPhoto() {
        ActivityFrameDecorator editor = openEditor();
        // The image button starts the gallery pick, and TestSupport completes it with the picture
        // the test wrote.
        editor.findViewById(R.id.llBtnImage).performClick();
        TestSupport.pickThroughGallery(editor, 0, 0);
        return editor;
    }

    @Test
    public void opensWithTheFrameFittedToTheDisplayWidth() {
        ActivityFrameDecorator editor = openEditor();
        assertEquals(R.drawable.frm_love01, editor.resFrame);
        assertEquals(displayWidth, editor.mainFrame.getWidth());
        // Portrait frames are 90:120, so a 1080-pixel-wide display expects a height of 1080*120/90
        // = 1440.
        assertEquals(displayWidth * 120 / 90, editor.mainFrame.getHeight());

        AppFlags.frameType = 1;
        editor = openEditor();
        assertEquals(R.drawable.square_love_frm01, editor.resFrame);
        // Square frames are as tall as the display is wide.
        assertEquals(displayWidth, editor.mainFrame.getHeight());

        // A frameId extra overrides the frame type's default frame.
        Intent withFrame = new Intent().putExtra("frameId", R.drawable.square_love_frm05);
        editor = Robolectric.buildActivity(ActivityFrameDecorator.class, withFrame).setup().get();
        assertEquals(R.drawable.square_love_frm05, editor.resFrame);
    }

    @Test
    public void photoFromTheGalleryIsTurnedFittedDraggedAndRefittedToAPickedFrame() throws Exception {
        // The picture is 200x100, and its orientation tag is set to a 90-degree turn that the
        // editor has to apply.
        File photo = TestSupport.picture("DCIM/Trip", "trip.jpg", 200, 100, 1000);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        ActivityFrameDecorator editor = editorWithPhoto();

        // After the turn, the source's dimensions are swapped.
        assertEquals(100, editor.bitmap.getWidth());
        assertEquals(200, editor.bitmap.getHeight());
        assertEquals(editor.myPhotoFrame.getWidth(), editor.fittedPhoto.getWidth());
        assertEquals(editor.myPhotoFrame.getHeight(), editor.fittedPhoto.getHeight());
        // turned clockwise: the green top of the picture is now its right side
        int middleY = editor.fittedPhoto.getHeight() / 2;
        // The turned picture is half as wide as it is tall, so it fills the height and is centred,
        // and its right edge sits at (W + H/2)/2. For example, a 1080x1440 area gives (1080+720)/2
        // = 900.
        int imageRight = (editor.fittedPhoto.getWidth() + editor.fittedPhoto.getHeight() / 2) / 2;
        assertEquals('g', TestSupport.colour(editor.fittedPhoto, imageRight - 5, middleY));

        // A drag from (10,10) to (60,30) should shift the image matrix by (50,20).
        editor.myImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        editor.myImage.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 30, 0));
        float[] values = new float[9];
        editor.myImage.getImageMatrix().getValues(values);
        assertEquals(50f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, values[Matrix.MTRANS_Y], 0.01f);

        // This stands in for the picker: the chosen frame goes into its static field, then an OK
        // result for request 1122 is delivered.
        ActivityFrames.mySelectedFrame = R.drawable.square_love_frm02;
        Intent picker = new Intent(editor, ActivityFrames.class);
        editor.startActivityForResult(picker, 1122);
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, null);
        assertEquals(R.drawable.square_love_frm02, editor.resFrame);
        // The square frame makes the photo area displayWidth on each side, and the photo is fitted
        // again to that area.
        assertEquals(displayWidth, editor.fittedPhoto.getWidth());
        assertEquals(displayWidth, editor.fittedPhoto.getHeight());
    }

    @Test
    public void theFrameStripReplacesTheFrameAndItsLastTileOpensThePicker() {
        ActivityFrameDecorator editor = openEditor();
        editor.findViewById(R.id.llBtnPhotoFrame).performClick();
        assertEquals(View.VISIBLE, editor.llFrameBar.getVisibility());
        // The strip is the scroll view's first child, which is the row of tiles.
        ViewGroup strip = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.listviewHorizontal)).getChildAt(0);
        assertEquals(18, strip.getChildCount());
        // The tile at index 3 is the fourth frame.
        strip.getChildAt(3).performClick();
        assertEquals(R.drawable.frm_love04, editor.resFrame);

        strip = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.listviewHorizontal)).getChildAt(0);
        // The last tile, at index 17, starts ActivityFrames for a result instead of selecting a
        // frame, and the frame bar closes.
        strip.getChildAt(17).performClick();
        assertEquals(ActivityFrames.class.getName(),
                shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(View.GONE, editor.llFrameBar.getVisibility());
    }

    @Test
    public void flipMirrorsThePhotoAndDoesNothingWithoutOne() throws Exception {
        ActivityFrameDecorator editor = openEditor();
        editor.findViewById(R.id.llBtnFlip).performClick();
        editor.findViewById(R.id.flipHorizontal).performClick();
        // With no photo loaded, flipping leaves fittedPhoto null rather than failing.
        assertNull(editor.fittedPhoto);

        TestSupport.picture("DCIM/Trip", "flat.jpg", 200, 100, 1000);
        editor = editorWithPhoto();
        Bitmap before = editor.fittedPhoto;
        // The fitted 200x100 picture is half as tall as it is wide and centred vertically, so top
        // is its first row. For example, a 1080x1440 area gives (1440-540)/2 = 450.
        int top = (before.getHeight() - before.getWidth() / 2) / 2;
        assertEquals('r', TestSupport.colour(before, 10, top + 60));
        editor.findViewById(R.id.flipHorizontal).performClick();
        // Flipping produces a new bitmap instead of changing the old one.
        assertNotSame(before, editor.fittedPhoto);
        assertEquals('b', TestSupport.colour(editor.fittedPhoto, 10, top + 60));
        assertEquals('g', TestSupport.colour(editor.fittedPhoto, 10, top + 10));
        // The vertical flip then moves blue up to where green was.
        editor.findViewById(R.id.flipVertical).performClick();
        assertEquals('b', TestSupport.colour(editor.fittedPhoto, 10, top + 10));
        assertEquals(before.getWidth(), editor.fittedPhoto.getWidth());
    }

    @Test
    public void theBorderBarTogglesKeepsItsWidthWithinRangeAndColoursTheBorder() throws Exception {
        ActivityFrameDecorator editor = openEditor();
        View bar = editor.findViewById(R.id.llBorderOptionsBar);
        editor.findViewById(R.id.llBtnBorder).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Decrementing at 0 keeps the border at 0; thirty increments stop at 25, and the inner
        // image's margin follows.
        editor.findViewById(R.id.btnBorderSizeDec).performClick();
        assertEquals(0, editor.border);
        for (int i = 0; i < 30; i++) {
            editor.findViewById(R.id.btnBorderSizeInc).performClick();
        }
        assertEquals(25, editor.border);
        assertEquals("25", ((TextView) editor.findViewById(R.id.borderSizeTxt)).getText().toString());
        assertEquals(25, ((ViewGroup.MarginLayoutParams) editor.selectedImageViewInner.getLayoutParams()).leftMargin);

        // The test waits for layout to give the palette a width, because the palette ignores
        // touches until then.
        assertTrue(TestSupport.waitFor(() -> editor.colorPickerBorder.getWidth() > 0));
        // x = 1 falls in the first band, black.
        editor.colorPickerBorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 5, 0));
        assertEquals(Color.BLACK, editor.finalColorBorder);
        // A second click on the border button hides the bar again.
        editor.findViewById(R.id.llBtnBorder).performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void saveWritesTheFramedPictureAndOpensIt() throws Exception {
        ActivityFrameDecorator editor = openEditor();
        editor.findViewById(R.id.llBtnSave).performClick();
        Intent display = shadowOf(editor).getNextStartedActivity();
        assertEquals(ActivityImageDisplay.class.getName(), display.getComponent().getClassName());
        String path = display.getStringExtra("imagePath");
        // Portrait saves go under LovePicFrame/MyLovePic, with a LovePic file-name prefix.
        assertTrue(path, path.contains("/LovePicFrame/MyLovePic/LovePic"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved picture has the exact pixel size of the framed view.
        assertEquals(editor.selectedImageView.getWidth(), saved.getWidth());
        assertEquals(editor.selectedImageView.getHeight(), saved.getHeight());

        AppFlags.frameType = 1;
        File blocked = new File(Environment.getExternalStorageDirectory(), "LovePicFrame/MySquareLovePic");
        assertTrue(blocked.createNewFile());   // a file where the folder goes: the picture can't be written
        editor = openEditor();
        editor.findViewById(R.id.llBtnSave).performClick();
        // When saving fails, no display screen is started and a toast reports the failure.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Failed to save image. Try again.", ShadowToast.getTextOfLatestToast());
        // Once the blocking file is removed, saving into the square folder succeeds.
        assertTrue(blocked.delete());
        editor.findViewById(R.id.llBtnSave).performClick();
        assertTrue(shadowOf(editor).getNextStartedActivity().getStringExtra("imagePath").contains("/LovePicFrame/MySquareLovePic/"));
    }

    @Test
    public void scalePreserveRatioFitsByWidthOrHeightAndCentres() {
        // Null input gives null.
        assertNull(ActivityFrameDecorator.scalePreserveRatio(null, 10, 10));
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        // A zero target width returns the same bitmap, unscaled.
        assertEquals(wide, ActivityFrameDecorator.scalePreserveRatio(wide, 0, 10));
        // Fitting 200x100 into 100x100 gives a 100x50 picture, centred with 25 transparent rows
        // above and below, so row 20 is empty and row 30 is red.
        Bitmap letterboxed = ActivityFrameDecorator.scalePreserveRatio(wide, 100, 100);
        assertEquals(100, letterboxed.getWidth());
        assertEquals(Color.TRANSPARENT, letterboxed.getPixel(50, 20));
        assertEquals(Color.RED, letterboxed.getPixel(50, 30));
        Bitmap tall = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.RED);
        // The tall case mirrors this, with transparent columns at the sides instead.
        Bitmap pillarboxed = ActivityFrameDecorator.scalePreserveRatio(tall, 100, 100);
        assertEquals(Color.TRANSPARENT, pillarboxed.getPixel(20, 50));
        assertEquals(Color.RED, pillarboxed.getPixel(30, 50));
    }

    @Test
    public void getExifOrientationMapsOnlyThePlainTurns() throws Exception {
        File photo = TestSupport.picture("DCIM", "exif.jpg", 20, 10, 1000);
        // A picture with no orientation tag gives 0.
        assertEquals(0, ActivityFrameDecorator.getExifOrientation(photo.getPath()));
        // Only the three plain turns map to degrees; a flip and the normal value both give 0.
        int[][] cases = {{ExifInterface.ORIENTATION_ROTATE_90, 90}, {ExifInterface.ORIENTATION_ROTATE_180, 180},
                {ExifInterface.ORIENTATION_ROTATE_270, 270}, {ExifInterface.ORIENTATION_FLIP_HORIZONTAL, 0},
                {ExifInterface.ORIENTATION_NORMAL, 0}};
        for (int[] c : cases) {
            ExifInterface exif = new ExifInterface(photo.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(c[0]));
            exif.saveAttributes();
            assertEquals(c[1], ActivityFrameDecorator.getExifOrientation(photo.getPath()));
        }
        // A missing file gives 0 instead of throwing.
        assertEquals(0, ActivityFrameDecorator.getExifOrientation(new File(photo.getParent(), "missing.jpg").getPath()));
    }
}
