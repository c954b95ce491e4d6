/*
 * Tests the sticker panel of EditGIFActivity and the stickers it places over the picture. Before
 * each test, the editor opens with no photo, the panel is shown, and the test waits until the
 * first thumbnails have loaded. addSticker taps one thumbnail and waits for a new StickerView at
 * the end of mViews, laid out and ready for touches. The tests then check stacking order and
 * mCurrentView, deletion through the corner control, raising a lower sticker by touch, and the
 * message shown for a sticker that cannot be fetched.
 */
package com.bramerel.livephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bramerel.livephotoeditor.view.StickerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The sticker panel and the stickers over the picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersTest {
    @Rule
    public final Content.Served content = new Content.Served();
    /**
     * A new editor is opened before each test, so stickers never carry over between tests.
     */
    private EditGIFActivity editor;

    @Before
    public void openStickerPanel() throws Exception {
        // Passes null where SaveTest passes a photo.
        editor = Content.openEditor(0, null);
        editor.ivBottomSticker.performClick();
        assertEquals(View.VISIBLE, editor.relativeLayout.getVisibility());
        // The adapter reports all 94 stickers, while the RecyclerView creates child views only for
        // the visible ones.
        assertEquals(94, editor.recyclerViewHome.getAdapter().getItemCount());
        // The taps below come once the thumbnails are in, so the served stickers are in Picasso's
        // memory cache.
        Content.waitFor(() -> editor.recyclerViewHome.getChildCount() > 2
                && ((ImageView) editor.recyclerViewHome.getChildAt(0)).getDrawable() != null
                && ((ImageView) editor.recyclerViewHome.getChildAt(1)).getDrawable() != null);
    }

    private StickerView addSticker(int position) throws InterruptedException {
        // The count is taken before the tap, because the new sticker is expected at index count,
        // at the end of mViews.
        int count = editor.mViews.size();
        editor.recyclerViewHome.getChildAt(position).performClick();
        // A width above zero means the sticker is laid out, so the touches sent later reach it.
        Content.waitFor(() -> editor.mViews.size() > count && editor.mViews.get(count).getWidth() > 0);
        return (StickerView) editor.mViews.get(count);
    }

    @Test
    public void tappedStickerIsAddedOverThePictureInEdit() throws Exception {
        StickerView sticker = addSticker(0);
        // The last child of the frameLayout is drawn on top of the others.
        assertSame(sticker, editor.frameLayout.getChildAt(editor.frameLayout.getChildCount() - 1));
        assertSame(sticker, editor.mCurrentView);
    }

    @Test
    public void deleteControlRemovesTheSticker() throws Exception {
        addSticker(0);
        // The 96 x 96 sticker sits centred; its delete control is on its top-left corner.
        float left = (editor.frameLayout.getWidth() - 96) / 2f;
        float top = (editor.frameLayout.getHeight() - 96) / 2f;
        Content.touch(editor.frameLayout, MotionEvent.ACTION_DOWN, left, top);
        Content.touch(editor.frameLayout, MotionEvent.ACTION_UP, left, top);
        assertEquals(0, editor.mViews.size());
        // After the delete, the frameLayout is back to its two non-sticker children, so the
        // sticker's view was removed as well as its mViews entry.
        assertEquals(2, editor.frameLayout.getChildCount());
    }

    @Test
    public void touchingALowerStickerBringsItUpAndEditsIt() throws Exception {
        StickerView first = addSticker(0);
        // The second sticker is centred over the first, so it covers the first.
        StickerView second = addSticker(1);
        assertSame(second, editor.mCurrentView);
        float x = editor.frameLayout.getWidth() / 2f;
        float y = editor.frameLayout.getHeight() / 2f;
        // Drag the upper sticker off the lower one, then touch the lower one.
        Content.touch(editor.frameLayout, MotionEvent.ACTION_DOWN, x, y);
        // A 100 px move is wider than the 96 px sticker, so the centre point no longer touches the
        // upper sticker.
        Content.touch(editor.frameLayout, MotionEvent.ACTION_MOVE, x + 100, y);
        Content.touch(editor.frameLayout, MotionEvent.ACTION_UP, x + 100, y);
        Content.touch(editor.frameLayout, MotionEvent.ACTION_DOWN, x, y);
        Content.touch(editor.frameLayout, MotionEvent.ACTION_UP, x, y);

        assertSame(first, editor.mCurrentView);
        assertSame(first, editor.frameLayout.getChildAt(editor.frameLayout.getChildCount() - 1));
        // The touched sticker moves to the end of mViews, which keeps mViews in the same order as
        // the drawing.
        assertSame(first, editor.mViews.get(1));
    }

    @Test
    public void stickerThatIsNotServedShowsTheWaitMessage() throws Exception {
        // Position 2 is g3.png, which the content stand-in does not hold.
        editor.recyclerViewHome.getChildAt(2).performClick();
        Content.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wait Sticker collection not loaded !!", ShadowToast.getTextOfLatestToast());
        // No StickerView is added when the sticker cannot be fetched.
        assertFalse(editor.mViews.size() > 0);
    }
}
