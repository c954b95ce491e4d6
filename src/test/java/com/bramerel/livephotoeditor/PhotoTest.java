/*
 * Tests the photo's gestures, the permission flow and the gallery pick in EditGIFActivity.
 * Gestures go to the frame layout through Content.touch and are read back from imgGallery's
 * translation, scale and rotation. Permission tests either leave everything denied and answer the
 * request by hand, or grant all three first. Both end by checking the QuoteCards folder, which
 * appears once every permission is granted.
 */
package com.bramerel.livephotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Moving the photo, changing it, and the permissions it needs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public final Content.Served content = new Content.Served();
    /**
     * The QuoteCards folder under the external Pictures directory, whose presence shows that all
     * permissions were handled as granted.
     */
    private final File quoteCards = new File(Environment.getExternalStorageDirectory(),
            Environment.DIRECTORY_PICTURES + "/QuoteCards");


    @Test
    public void photoIsDraggedPinchedAndTurned() throws Exception {
        EditGIFActivity editor = Content.openEditor(0, Content.photo(folder.getRoot()));
        android.widget.FrameLayout frame = editor.frameLayout;
        Content.touch(frame, MotionEvent.ACTION_DOWN, 100, 100);
        // One finger moving from (100, 100) to (130, 150) moves the photo by 30 and 50.
        Content.touch(frame, MotionEvent.ACTION_MOVE, 130, 150);
        Content.touch(frame, MotionEvent.ACTION_UP, 130, 150);
        assertEquals(30, editor.imgGallery.getTranslationX(), 0.01);
        assertEquals(50, editor.imgGallery.getTranslationY(), 0.01);

        Content.touch(frame, MotionEvent.ACTION_DOWN, 100, 200);
        // The second finger's index, 1, goes in the action's pointer-index bits. This event only
        // sets the base: span 100 and angle 0 around the midpoint (150, 200).
        Content.touch(frame, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200);
        // The span grows from 100 to 200 while the midpoint stays at (150, 200), so the scale
        // doubles and the translation does not change.
        Content.touch(frame, MotionEvent.ACTION_MOVE, 50, 200, 250, 200);
        assertEquals(2, editor.imgGallery.getScaleX(), 0.01);
        // The fingers turn upright at the same span and midpoint. Scale stays 2, rotation goes
        // from 0 to 90, and translation X stays 30.
        Content.touch(frame, MotionEvent.ACTION_MOVE, 150, 100, 150, 300);
        assertEquals(2, editor.imgGallery.getScaleY(), 0.01);
        assertEquals(90, editor.imgGallery.getRotation(), 0.01);
        assertEquals(30, editor.imgGallery.getTranslationX(), 0.01);
    }

    @Test
    public void missingPermissionsAreAskedAndTheirAnswersHandled() throws Exception {
        EditGIFActivity editor = Content.openEditor(0, null);
        // Nothing was granted, so all three permissions are asked for, in PERMISSIONS order.
        assertArrayEquals(Content.PERMISSIONS, shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        int denied = PackageManager.PERMISSION_DENIED;
        int granted = PackageManager.PERMISSION_GRANTED;

        // 100 is the request code RuntimePermissionHelper uses. One denial gives the toast and
        // leaves no folder.
        editor.onRequestPermissionsResult(100, Content.PERMISSIONS, new int[]{granted, denied, granted});
        assertEquals("Please allow all permissions", ShadowToast.getTextOfLatestToast());
        assertFalse(quoteCards.exists());
        // With all three granted, the folder is made.
        editor.onRequestPermissionsResult(100, Content.PERMISSIONS, new int[]{granted, granted, granted});
        assertTrue(quoteCards.isDirectory());
    }

    @Test
    public void withAllPermissionsNothingIsAskedAndTheFolderIsMade() throws Exception {
        // Granting before the editor opens means no request is made and the folder is made at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Content.PERMISSIONS);
        EditGIFActivity editor = Content.openEditor(0, null);
        assertNull(shadowOf(editor).getLastRequestedPermission());
        assertTrue(quoteCards.isDirectory());
    }

    @Test
    public void galleryPicksThePhotoOrIsCancelled() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Content.PERMISSIONS);
        EditGIFActivity editor = Content.openEditor(0, null);
        editor.ivBottomGallery.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The AppCompat dialog's own title view.
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Select Pictures", title.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so that the pick intent has been started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        Uri photo = Content.photo(folder.getRoot());
        // RESULT_OK with the photo's Uri as data loads the photo.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Content.waitFor(() -> editor.imgGallery.getDrawable() != null);
        // RESULT_OK with no data intent is treated as cancelled.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
    }
}
