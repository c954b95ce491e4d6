/*
 * Tests the effects both through the editor's panel and directly on an ImageView. Views are
 * rendered with EditGIFActivity.loadBitmapFromView and their pixels compared. The panel test opens
 * the panel, applies one thumbnail's effect, undoes it with the first thumbnail, then closes the
 * panel.
 */
package com.bramerel.livephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The effects panel and the effects themselves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public final Content.Served content = new Content.Served();

    @Test
    public void thumbnailAppliesItsEffectToThePhotoAndCloseHidesThePanel() throws Exception {
        EditGIFActivity editor = Content.openEditor(0, Content.photo(folder.getRoot()));
        // The photo loads off the main thread, so the test waits for a drawable before taking the
        // baseline rendering.
        Content.waitFor(() -> editor.imgGallery.getDrawable() != null);
        Bitmap original = EditGIFActivity.loadBitmapFromView(editor.imgGallery, 200, 200);

        editor.ivBottomEffect.performClick();
        assertEquals(View.VISIBLE, editor.relativeLayout.getVisibility());
        assertEquals(20, editor.recyclerViewHome.getAdapter().getItemCount());
        // The RecyclerView lays out its children only when the looper runs, so child 1 may not
        // exist yet.
        Content.waitFor(() -> editor.recyclerViewHome.getChildCount() > 1);

        editor.recyclerViewHome.getChildAt(1).performClick();
        assertFalse(original.sameAs(EditGIFActivity.loadBitmapFromView(editor.imgGallery, 200, 200)));
        // The first thumbnail restores pixels identical to the baseline, so it acts as the
        // no-effect entry.
        editor.recyclerViewHome.getChildAt(0).performClick();
        assertTrue(original.sameAs(EditGIFActivity.loadBitmapFromView(editor.imgGallery, 200, 200)));

        editor.btnClose.performClick();
        assertEquals(View.GONE, editor.relativeLayout.getVisibility());
    }

    @Test
    public void effectsDrawDifferentPixelsAndNoneRestoresTheOriginal() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setImageResource(R.drawable.frame_temp_img);
        Bitmap original = EditGIFActivity.loadBitmapFromView(view, 60, 60);
        EffectActivity.applyEffect1(view);
        // Each snapshot is taken before the next effect, because a new effect replaces the filter
        // instead of adding to it.
        Bitmap grey = EditGIFActivity.loadBitmapFromView(view, 60, 60);
        EffectActivity.applyEffect3(view);
        Bitmap negative = EditGIFActivity.loadBitmapFromView(view, 60, 60);
        EffectActivity.applyEffectNone(view);

        assertFalse(grey.sameAs(original));
        assertFalse(grey.sameAs(negative));
        // Clearing the filter gives back the first rendering pixel for pixel.
        assertTrue(original.sameAs(EditGIFActivity.loadBitmapFromView(view, 60, 60)));
    }
}
