/*
 * Drives the frame editor's sticker and text layers with clicks and touches. Each test starts a
 * fresh ActivityFrameDecorator and reads its fields directly. Each sticker and text is kept in a
 * numbered field, with at most five of each; deleting one clears its field and the next add fills
 * it again. Helpers fetch a sticker's controls by child index, send single touch events, and add
 * text through the input dialog.
 */
package com.IxroVel.RepublicDayFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxroVel.RepublicDayFrames.stickerview.StickerImageView;
import com.IxroVel.RepublicDayFrames.stickerview.StickerViewTxt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class StickersAndTextTest {
    private ActivityFrameDecorator editor;

    @Before
    public void setUp() {
        AppFlags.frameType = 0;
        MediaStoreProvider.register();
        editor = Robolectric.setupActivity(ActivityFrameDecorator.class);
    }

    // A sticker's children: its main view, border, flip, delete, then the scale handle.
    private static View control(StickerViewTxt sticker, int index) {
        // Called with 3 for the delete control and 4 for the scale handle.
        return sticker.getChildAt(index);
    }

    private static void touch(View view, int action, float x, float y) {
        // obtain sets both the local and the raw coordinates to x and y, which lets the handle
        // test pass screen positions.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void addText(String text) {
        // Opens the text dialog, fills it and confirms. Callers assume the text is accepted.
        editor.findViewById(R.id.llBtnText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edTxtInput)).setText(text);
        dialog.findViewById(R.id.btnAddTxtOk).performClick();
    }

    @Test
    public void stickersAreAddedSelectedMovedScaledTurnedFlippedAndDeleted() throws Exception {
        editor.findViewById(R.id.llBtnStickers).performClick();
        assertEquals(View.VISIBLE, editor.llStickerBar.getVisibility());
        ViewGroup strip = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.listviewSticker)).getChildAt(0);
        // Six taps go past the limit, so the sixth only shows a toast and five stickers stay.
        assertEquals(35, strip.getChildCount());
        for (int i = 0; i < 6; i++) {
            strip.getChildAt(i).performClick();
        }
        assertEquals("You can apply only 5 sticker", ShadowToast.getTextOfLatestToast());
        assertEquals(5, editor.frameLayoutStickerView.getChildCount());
        ImageView full = (ImageView) editor.iv_sticker3.getMainView();
        assertEquals(64, ((BitmapDrawable) full.getDrawable()).getBitmap().getWidth());

        final StickerImageView sticker = editor.iv_sticker1;
        // Touching a sticker selects it and shows its delete control, while other stickers keep
        // theirs hidden.
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(View.VISIBLE, control(sticker, 3).getVisibility());
        assertEquals(View.INVISIBLE, control(editor.iv_sticker5, 3).getVisibility());
        // Dragging moves the sticker by the pointer's offset: (130, 150) minus (100, 100) gives a
        // translation of 30, 50.
        touch(sticker, MotionEvent.ACTION_MOVE, 130, 150);
        assertEquals(30f, sticker.getTranslationX(), 0.01f);
        assertEquals(50f, sticker.getTranslationY(), 0.01f);

        assertTrue(TestSupport.waitFor(() -> sticker.getWidth() > 0));
        int[] parent = new int[2];
        editor.frameLayoutStickerView.getLocationOnScreen(parent);
        // The sticker's centre in screen coordinates, the same frame the handle events use.
        float centerX = parent[0] + sticker.getX() + sticker.getWidth() / 2f;
        float centerY = parent[1] + sticker.getY() + sticker.getHeight() / 2f;
        View handle = control(sticker, 4);
        // Down 50 px right of the centre, then a move to 100 px below it. The distance doubles,
        // giving scale 2, and the angle goes from 0 to 90 degrees, giving rotation 90.
        touch(handle, MotionEvent.ACTION_DOWN, centerX + 50, centerY);
        touch(handle, MotionEvent.ACTION_MOVE, centerX, centerY + 100);
        assertEquals(2f, sticker.getScaleX(), 0.01f);
        assertEquals(90f, sticker.getRotation(), 0.01f);

        // Flip mirrors only the main view, with an x scale of -1.
        sticker.getImageViewFlip().performClick();
        assertEquals(-1f, sticker.getMainView().getScaleX(), 0.01f);

        // Delete removes the view and nulls its field. The next sticker added fills that slot and
        // becomes the layout's last child.
        control(sticker, 3).performClick();
        assertNull(editor.iv_sticker1);
        assertEquals(4, editor.frameLayoutStickerView.getChildCount());
        editor.findViewById(R.id.llBtnStickers).performClick();
        strip = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.listviewSticker)).getChildAt(0);
        strip.getChildAt(9).performClick();
        assertEquals(5, editor.frameLayoutStickerView.getChildCount());
        assertSame(editor.iv_sticker1, editor.frameLayoutStickerView.getChildAt(4));

        // Saving hides every control except the main view on every sticker.
        editor.findViewById(R.id.llBtnSave).performClick();
        for (int i = 0; i < 5; i++) {
            StickerViewTxt each = (StickerViewTxt) editor.frameLayoutStickerView.getChildAt(i);
            for (int c = 1; c < 5; c++) {
                assertFalse(control(each, c).isShown());
            }
        }
    }

    @Test
    public void textIsAddedColouredGivenAFontAndDeleted() throws Exception {
        editor.findViewById(R.id.llBtnText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edTxtInput)).setText("   ");
        dialog.findViewById(R.id.btnAddTxtOk).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edTxtInput)).setText(" Hello ");
        dialog.findViewById(R.id.btnAddTxtOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Hello", editor.iv_sticker_txt1.getText());
        TextView first = (TextView) editor.iv_sticker_txt1.getMainView();
        // New text starts black and has no flip control.
        assertEquals(Color.BLACK, first.getCurrentTextColor());
        assertEquals(View.GONE, editor.iv_sticker_txt1.getImageViewFlip().getVisibility());
        assertTrue(TestSupport.waitFor(() -> first.getWidth() > 0));
        // The test's reference size of 125 sp, in pixels. The text must end smaller than this and
        // on a single line.
        float set = 125 * editor.getResources().getDisplayMetrics().scaledDensity;
        assertTrue(first.getTextSize() < set);
        assertEquals(1, first.getLineCount());

        addText("World");
        // The newest text becomes the selected one, so the colour and font changes below apply
        // only to the second text.
        assertEquals(2, editor.selectedTextId);
        assertTrue(TestSupport.waitFor(() -> editor.colorPickerTxt.getWidth() > 0));
        // x falls halfway through the fourth of twelve equal slices of the picker's width. The
        // test expects that slice to be red and the first text to stay black.
        touch(editor.colorPickerTxt, MotionEvent.ACTION_DOWN, editor.colorPickerTxt.getWidth() * 3.5f / 12, 5);
        assertEquals(Color.RED, ((TextView) editor.iv_sticker_txt2.getMainView()).getCurrentTextColor());
        assertEquals(Color.BLACK, first.getCurrentTextColor());

        // The chosen font button is marked by a left margin of 4, while the others keep 0.
        editor.findViewById(R.id.fontBtn5).performClick();
        assertSame(editor.face5, ((TextView) editor.iv_sticker_txt2.getMainView()).getTypeface());
        assertEquals(4, ((LinearLayout.LayoutParams) editor.findViewById(R.id.fontBtn5).getLayoutParams()).leftMargin);
        assertEquals(0, ((LinearLayout.LayoutParams) editor.findViewById(R.id.fontBtn1).getLayoutParams()).leftMargin);

        addText("Three");
        addText("Four");
        addText("Five");
        // With five texts placed, the add button refuses a sixth and shows a toast.
        editor.findViewById(R.id.llBtnText).performClick();
        assertEquals("You can apply only 5 Text", ShadowToast.getTextOfLatestToast());

        // Deleting the first text frees its field, and the next text added is stored there.
        control(editor.iv_sticker_txt1, 3).performClick();
        assertNull(editor.iv_sticker_txt1);
        assertEquals(4, editor.frameLayoutTxtView.getChildCount());
        addText("Again");
        assertEquals("Again", editor.iv_sticker_txt1.getText());
    }
}
