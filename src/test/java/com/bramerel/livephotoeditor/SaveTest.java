/*
 * Drives the save and share flow of EditGIFActivity from end to end and checks its output. The
 * first test opens the editor with a photo, adds a sticker and confirms the save dialog, then
 * decodes the written file with javax ImageIO to check frame count, delays, size and pixel
 * colours, and builds ShareActivity from the started intent to check its chooser. The other tests
 * cover a LIVE_EDITOR path that cannot become a folder, generateGIF's in-memory bytes and
 * onEncodeGIF's scaled file. Content supplies the editor, the photo, the served frames and
 * stickers, and waitFor for work that finishes later.
 */
package com.bramerel.livephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

/** Saving and sharing the GIF, generateGIF and onEncodeGIF. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
    /**
     * Gives each test a fresh directory, passed to Content.photo, so files from one test never
     * reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public final Content.Served content = new Content.Served();

    /** The frames of a GIF; delays[i] gets frame i's delay in hundredths of a second. */
    private static ArrayList<BufferedImage> frames(InputStream gif, int[] delays) throws IOException {
        // Takes the first registered GIF reader; the JDK ships one, so next() has something to
        // return.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        ArrayList<BufferedImage> frames = new ArrayList<>();
        try (ImageInputStream in = ImageIO.createImageInputStream(gif)) {
            reader.setInput(in);
            // getNumImages(true) scans the whole stream, because a GIF's header does not state how
            // many frames follow.
            for (int i = 0; i < reader.getNumImages(true); i++) {
                frames.add(reader.read(i));
                // In the standard GIF plugin's native metadata tree, the GraphicControlExtension
                // node carries delayTime in hundredths of a second.
                IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
                // Delays are read only while i is inside the array, so callers pass new int[0] to
                // skip them; frames beyond the array's length are still decoded.
                if (i < delays.length) {
                    delays[i] = Integer.parseInt(control.getAttribute("delayTime"));
                }
            }
        }
        return frames;
    }

    /** The colour quantizer may move a channel by a few steps. */
    private static void assertNear(int expected, int actual) {
        // Shifts 0, 8 and 16 compare blue, green and red and leave alpha out, allowing 12 steps
        // each; for example, 0x1E40AF against 0x2040A8 passes, since red is off by 2 and blue by
        // 7.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals((expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 12);
        }
    }

    private static Bitmap solid(int width, int height, int color) {
        // eraseColor fills every pixel, so any sampled point has the given colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void yesSavesEveryFrameAsAGifAndSharesIt() throws Exception {
        // Grants the permissions before the editor opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Content.PERMISSIONS);
        EditGIFActivity editor = Content.openEditor(0, Content.photo(folder.getRoot()));
        // The photo loads after the activity starts, so the test waits until the gallery view
        // holds a drawable.
        Content.waitFor(() -> editor.imgGallery.getDrawable() != null);
        editor.ivBottomSticker.performClick();
        // Waits for the first thumbnail to be bound and loaded before tapping it.
        Content.waitFor(() -> editor.recyclerViewHome.getChildCount() > 0
                && ((ImageView) editor.recyclerViewHome.getChildAt(0)).getDrawable() != null);
        editor.recyclerViewHome.getChildAt(0).performClick();
        // A width above zero means the sticker has been laid out, so it shows in the captured
        // frames.
        Content.waitFor(() -> editor.mViews.size() == 1 && editor.mViews.get(0).getWidth() > 0);
        editor.ivBottomSave.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Want to Save ?", title.getText().toString());
        // In this dialog, the negative button is the one that goes on to save.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Running the main looper's queue delivers the click; waitFor then covers the encoding
        // until ShareActivity is started.
        shadowOf(Looper.getMainLooper()).idle();
        Content.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);

        // getNextStartedActivity removes the intent that peekNextStartedActivity only looked at.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Uri gifUri = share.getParcelableExtra("URI");
        File gif = new File(gifUri.getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "LIVE_EDITOR"), gif.getParentFile());
        assertTrue(gif.getName().matches("\\d{8}_\\d{6}\\.gif"));
        // Ten slots, so the delays of all ten expected frames are read.
        int[] delays = new int[10];
        ArrayList<BufferedImage> frames;
        try (InputStream in = new FileInputStream(gif)) {
            frames = frames(in, delays);
        }
        assertEquals(10, frames.size());
        int[] hundredMs = new int[10];
        Arrays.fill(hundredMs, 10);
        // Every frame should wait 10 hundredths, that is 100 ms; comparing the toString forms puts
        // both arrays in a failure message.
        assertEquals(Arrays.toString(hundredMs), Arrays.toString(delays));
        // The frames have the frameLayout's size, so the whole editing area is captured.
        assertEquals(editor.frameLayout.getWidth(), frames.get(0).getWidth());
        assertEquals(editor.frameLayout.getHeight(), frames.get(0).getHeight());
        // Each frame's corner shows its own downloaded frame, the photo lies over it and the
        // 96 x 96 round sticker over the photo's middle, with no delete control on its corner.
        BufferedImage first = frames.get(0);
        int x = first.getWidth() / 2;
        int y = first.getHeight() / 2;
        // Corner colours are compared exactly, and frames 0 and 1 differ there, which shows that
        // each frame keeps its own background.
        assertEquals(0xE63946, first.getRGB(2, 2) & 0xFFFFFF);
        assertEquals(0xF4A261, frames.get(1).getRGB(2, 2) & 0xFFFFFF);
        // 70 px left of centre lies outside the sticker's 48 px half-width, so the photo shows
        // there.
        assertNear(0x1E40AF, first.getRGB(x - 70, y));
        assertNear(0xFFD60A, first.getRGB(x, y));
        // The point (x-46, y-46) lies inside the sticker's 96 x 96 box but about 65 px from its
        // centre, outside the round sticker, so it shows the photo only when no delete control is
        // drawn there.
        assertNear(0x1E40AF, first.getRGB(x - 46, y - 46));

        // setup() runs the activity's create, start and resume steps; the chooser is expected to
        // be started within them, with no further action.
        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        Intent chooser = shadowOf(shareActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/gif", send.getType());
        // The shared stream is the same URI that the editor handed to ShareActivity.
        assertEquals(gifUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withNoFolderToWriteInNeitherSaveNorOnEncodeGifReportsAGif() throws Exception {
        // A file where the LIVE_EDITOR folder goes leaves no place to write a GIF.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Content.PERMISSIONS);
        // createNewFile returns true only when nothing was there, so a plain file now sits where
        // the folder has to go.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "LIVE_EDITOR").createNewFile());
        EditGIFActivity editor = Content.openEditor(0, Content.photo(folder.getRoot()));
        // onEncodeGIF is called first, with the folder blocked, before the dialog's save.
        editor.onEncodeGIF();
        editor.ivBottomSave.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Content.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Could not save the GIF", ShadowToast.getTextOfLatestToast());
        // Only one toast appears in all, and no activity is started, so neither path reports
        // success or opens ShareActivity.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void generateGifHoldsEachFrameInOrder() throws Exception {
        // The activity is built without setup, so generateGIF works only on the bitmaps it is
        // given.
        EditGIFActivity editor = Robolectric.buildActivity(EditGIFActivity.class).get();
        ArrayList<Bitmap> input = new ArrayList<>(Arrays.asList(
                solid(30, 20, Color.RED), solid(30, 20, Color.GREEN), solid(30, 20, Color.BLUE)));
        // generateGIF returns the GIF's bytes, which are decoded from memory; the empty delays
        // array skips reading the metadata.
        ArrayList<BufferedImage> frames = frames(new ByteArrayInputStream(editor.generateGIF(input)), new int[0]);
        assertEquals(3, frames.size());
        assertEquals(30, frames.get(0).getWidth());
        // Pure primaries come through quantizing unchanged, so these checks use exact equality
        // rather than assertNear.
        assertEquals(0xFF0000, frames.get(0).getRGB(5, 5) & 0xFFFFFF);
        assertEquals(0x00FF00, frames.get(1).getRGB(5, 5) & 0xFFFFFF);
        assertEquals(0x0000FF, frames.get(2).getRGB(5, 5) & 0xFFFFFF);
    }

    @Test
    public void onEncodeGifWritesA50By50GifUnderLiveEditor() throws Exception {
        EditGIFActivity editor = Robolectric.buildActivity(EditGIFActivity.class).get();
        // The bitmaps field is set directly, to two 80 x 80 frames, so the 50 x 50 output has to
        // be scaled down.
        editor.bitmaps = new ArrayList<>(Arrays.asList(solid(80, 80, Color.RED), solid(80, 80, Color.BLUE)));
        editor.onEncodeGIF();
        // The result toast may come after onEncodeGIF returns, so the test waits for it.
        Content.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("done : "));

        File[] gifs = new File(Environment.getExternalStorageDirectory(), "LIVE_EDITOR").listFiles();
        assertEquals(1, gifs.length);
        ArrayList<BufferedImage> frames;
        try (InputStream in = new FileInputStream(gifs[0])) {
            frames = frames(in, new int[0]);
        }
        assertEquals(2, frames.size());
        assertEquals(50, frames.get(1).getWidth());
        assertEquals(50, frames.get(1).getHeight());
        // After scaling 80 to 50, pixel (25, 25) is the centre of the second, blue frame.
        assertEquals(0x0000FF, frames.get(1).getRGB(25, 25) & 0xFFFFFF);
    }
}
