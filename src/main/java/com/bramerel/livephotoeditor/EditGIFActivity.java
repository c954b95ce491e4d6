/*
 * Downloads a numbered set of animation frames, lets the user lay a gallery or camera photo, a
 * color effect and draggable stickers over them, and saves the result as an animated GIF. onCreate
 * reads the photo Uri and set position from the intent, fills urlDownloadBitmap and starts
 * DownloadTask, which fills imgList and shows the first frame. The bottom buttons swap the
 * horizontal strip between CardMenuAdapter and StickerAdapter, open the photo picker dialog, or
 * start a save. A save redraws the frame_view_status container once per downloaded frame into
 * bitmaps, and SaveImageTask encodes those captures and opens ShareActivity with the file.
 */
package com.bramerel.livephotoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bramerel.livephotoeditor.view.StickerView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements View.OnClickListener itself so the four bottom buttons share one onClick, which tells
 * them apart by view id.
 */
public class EditGIFActivity extends AppCompatActivity implements View.OnClickListener {
    Button btnClose;
    /**
     * Holds the horizontal strip and its close button; set to GONE whenever the strip is not in
     * use.
     */
    RelativeLayout relativeLayout;
    /**
     * The frame_view_status container: stickers are added to it, and drawing it is what each saved
     * GIF frame captures.
     */
    FrameLayout frameLayout;
    /**
     * Shows the current downloaded frame; during a save it is stepped through every frame of
     * imgList.
     */
    ImageView gifImageView;
    /**
     * The user's photo, the target of the effect strip, and made visible once frames have
     * downloaded.
     */
    ImageView imgGallery;
    ImageView ivBottomEffect, ivBottomGallery, ivBottomSave, ivBottomSticker;
    RecyclerView recyclerViewHome;
    /**
     * The sticker currently in edit mode, or null before the first sticker is added;
     * setCurrentEdit and onEdit switch the previous one off before switching the new one on.
     */
    public StickerView mCurrentView;
    /**
     * Sticker views in stacking order, last on top, in the same order as they sit among
     * frameLayout's children; onTop and onDeleteClick keep both in step.
     */
    public ArrayList<View> mViews = new ArrayList<>();
    /**
     * Frame image addresses for the chosen set, in playback order; refilled by
     * fillUrlBitmapDownload and read by DownloadTask on its worker thread.
     */
    public ArrayList<String> urlDownloadBitmap = new ArrayList<>();
    /**
     * Sticker file names that StickerAdapter appends to a base address; its size is the sticker
     * strip's item count.
     */
    public ArrayList<String> stickerList = new ArrayList<>();
    /**
     * Downloaded frames in order; empty until DownloadTask.onPostExecute replaces the whole list.
     */
    public ArrayList<Bitmap> imgList = new ArrayList<>();
    /**
     * Non-cancelable loading dialog shown while DownloadTask runs.
     */
    ProgressDialog progressDialog;
    /**
     * Index of the frame set, read from the POS extra with 0 as default; fillUrlBitmapDownload
     * knows positions 0 to 35.
     */
    int position;
    /**
     * Output GIF, written by encodeGIF or SaveImageTask.doInBackground and read by
     * SaveImageTask.onPostExecute, which treats null as a failed save.
     */
    File file;
    /**
     * Holds only the most recent capture of the save loop; every capture is also added to bitmaps.
     */
    Bitmap bitmap;
    CardMenuAdapter adapterMain;
    Uri outputFileUri = null;
    /**
     * Request codes that onActivityResult uses to tell the picker result from the camera result.
     */
    private static final int GALLERY_PICTURE = 1;
    private static final int CAMERA_REQUEST = 2;
    /**
     * Frames captured for saving, rebuilt from scratch on each confirmed save and read by the GIF
     * encoders.
     */
    ArrayList<Bitmap> bitmaps;
    /**
     * Path of the latest camera file under Pictures/QuoteCards.
     */
    private String fileDir;
    /**
     * Photo Uri passed in under the URI extra and loaded into imgGallery when the screen opens.
     */
    Uri galleryImageUri;

    /**
     * Order matters here: the url list must be filled before DownloadTask starts, since its
     * background thread reads it. The views its onPostExecute touches are assigned further down,
     * which works because onPostExecute runs on the main thread only after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gif);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        // Both extras come from the launching activity; a missing POS falls back to frame set 0.
        galleryImageUri = getIntent().getParcelableExtra("URI");
        position = getIntent().getIntExtra("POS", 0);

        // Makes the QuoteCards folder used for camera captures, or first asks for storage
        // permissions on Android 6.0 and up.
        createDirectory();
        fillUrlBitmapDownload(position);
        // Called once here, because addStickerDataItems only appends to stickerList.
        addStickerDataItems();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching collection..");
        progressDialog.setCancelable(false);
        // onPreExecute shows the loading dialog configured above at once, on the main thread,
        // before any download starts.
        new DownloadTask().execute();

        relativeLayout = findViewById(R.id.relativeLayout);
        btnClose = findViewById(R.id.btn_close);
        frameLayout = findViewById(R.id.frame_view_status);

        gifImageView = findViewById(R.id.imgExerciseImage);
        imgGallery = findViewById(R.id.imgGallery);
        imgGallery.setOnTouchListener(new MultiTouchListener());
        // Glide loads the photo asynchronously; with the application context the request follows
        // the application's lifecycle rather than this activity's.
        Glide.with(getApplicationContext())
                .load(galleryImageUri)
                .into(imgGallery);

        ivBottomEffect = findViewById(R.id.ivBottomEffect);
        ivBottomGallery = findViewById(R.id.ivBottomGallery);
        ivBottomSave = findViewById(R.id.ivBottomSave);
        ivBottomSticker = findViewById(R.id.ivBottomSticker);
        ivBottomEffect.setOnClickListener(this);
        ivBottomSave.setOnClickListener(this);
        ivBottomGallery.setOnClickListener(this);
        ivBottomSticker.setOnClickListener(this);
        recyclerViewHome = findViewById(R.id.recycler_view);
        // The effect strip and the sticker strip both scroll horizontally in this one
        // RecyclerView; onClick swaps its adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewHome.setLayoutManager(linearLayoutManager);
        // Closing only hides the strip; its adapter stays set until the next button press replaces
        // it.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; the item is still passed on to the default
        // handling afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds g1.png to g40.png and then love1.png to love54.png, 94 names in all, so position 40
     * of the sticker strip is love1.png. It appends without clearing, so a second call would list
     * every sticker twice.
     */
    public void addStickerDataItems() {
        for (int i = 0; i < 40; i++) {
            stickerList.add("g" + (i + 1) + ".png");
        }
        for (int i = 0; i < 54; i++) {
            stickerList.add("love" + (i + 1) + ".png");
        }
    }

    @Override
    public void onClick(View v) {
        // The effect and sticker buttons show the strip with a fresh adapter on every tap; the
        // photo and save buttons hide it first.
        if (v.getId() == R.id.ivBottomEffect) {
            relativeLayout.setVisibility(View.VISIBLE);
            // Built anew on each tap, so every effect thumbnail is bound again each time the strip
            // opens.
            adapterMain = new CardMenuAdapter();
            recyclerViewHome.setAdapter(adapterMain);
        } else if (v.getId() == R.id.ivBottomGallery) {
            relativeLayout.setVisibility(View.GONE);
            startGalleryImageDialog();
        } else if (v.getId() == R.id.ivBottomSave) {
            relativeLayout.setVisibility(View.GONE);
            // The dialog's positive button is labelled No and only cancels; the negative button,
            // labelled Yes, runs the capture. setCancelable(true) in the chain overrides the false
            // set just before, so a tap outside also dismisses it.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Want to Save ?");
            alertDialogBuilder.setCancelable(false);
            // set dialog message
            alertDialogBuilder
                    .setMessage("Save creation need some times.")
                    .setCancelable(true)
                    .setPositiveButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // A fresh list, so captures from an earlier save are dropped rather
                            // than added to.
                            bitmaps = new ArrayList<>();
                            // Takes the active sticker out of edit mode before any frame is drawn,
                            // so each capture shows it as it looks outside editing; it is not
                            // switched back on afterwards.
                            if (mCurrentView != null) {
                                mCurrentView.setInEdit(false);
                            }
                            // One capture per downloaded frame, in frame order: with 10 frames the
                            // GIF gets 10 captures, each drawn after gifImageView has switched to
                            // the next frame. Each capture is a full ARGB_8888 bitmap of the
                            // container, so at 1080 by 1080 one takes 4,665,600 bytes and 20 of
                            // them about 93 MB.
                            for (int i = 0; i < imgList.size(); i++) {
                                // setImageBitmap swaps the drawable on the view at once, so the
                                // direct draw below already sees the new frame without waiting for
                                // a screen redraw.
                                gifImageView.setImageBitmap(imgList.get(i));
                                View viewSS = findViewById(R.id.frame_view_status);
                                viewSS.setDrawingCacheEnabled(true);
                                // Uses the container's current on-screen size, so every capture of
                                // one save has the same dimensions; Bitmap.createBitmap rejects a
                                // width or height of 0.
                                bitmap = loadBitmapFromView(viewSS, viewSS.getWidth(), viewSS.getHeight());
                                viewSS.setDrawingCacheEnabled(false);
                                bitmaps.add(bitmap);
                            }
                            // Encoding runs off the main thread in SaveImageTask, which reads the
                            // bitmaps list filled just above.
                            new SaveImageTask().execute();
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else if (v.getId() == R.id.ivBottomSticker) {
            // Same strip as the effect button, now listing stickers; tapping one adds it over the
            // container.
            relativeLayout.setVisibility(View.VISIBLE);
            StickerAdapter stickerAdapter = new StickerAdapter();
            recyclerViewHome.setAdapter(stickerAdapter);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, such as a cancelled picker or camera, fall through both
        // branches and change nothing.
        super.onActivityResult(requestCode, resultCode, data);

        if ((resultCode == Activity.RESULT_OK) && (requestCode == CAMERA_REQUEST)) {
            // The camera app writes into outputFileUri rather than returning the image in data, so
            // the stored Uri is loaded; it stays null until a camera request sets it.
            if (outputFileUri != null) {
                Glide.with(getApplicationContext())
                        .load(outputFileUri)
                        .into(imgGallery);
            }
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == GALLERY_PICTURE)) {

            // An OK result with no data gets a Cancelled toast and leaves the photo as it was.
            if (data != null) {
                Uri selectedImage = data.getData();

                Glide.with(getApplicationContext())
                        .load(selectedImage)
                        .into(imgGallery);

            } else {
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Asks whether the photo comes from the gallery or the camera; both choices start an activity
     * for result, and onActivityResult loads the returned image into imgGallery.
     */
    private void startGalleryImageDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Select Pictures");
        // Back and taps outside do not dismiss it, so one of the two buttons has to be chosen.
        alertDialogBuilder.setCancelable(false);

        // set dialog message
        alertDialogBuilder
                .setMessage("How do you want to set your picture?")
                .setPositiveButton("Gallery",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // ACTION_PICK on the external images table returns the chosen
                                // image's content Uri in the result data.
                                Intent gallIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(gallIntent, GALLERY_PICTURE);
                            }
                        })

                .setNegativeButton("Camera",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Starts the camera only if some app can handle the capture
                                // intent; otherwise the tap does nothing.
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    // The name carries a timestamp to the second, so a capture at
                                    // 14:05:09 gets a name ending in _140509.jpg and two captures
                                    // in the same second share a file.
                                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                                    // This path sits in the QuoteCards folder that createDirectory
                                    // makes; the camera app writes the file itself.
                                    fileDir = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES + "/QuoteCards/IMG_TEMP_" + timeStamp + ".jpg";
                                    File file = new File(fileDir);
                                    // Stored in the field before launching so onActivityResult can
                                    // find the image afterwards.
                                    outputFileUri = Uri.fromFile(file);

                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                                    startActivityForResult(intent, CAMERA_REQUEST);
                                }
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Each set lists its frames from a1 upward in playback order, and the counts differ: position
     * 1 gets 4 frames, position 9 gets 19. A position outside 0 to 35 leaves the list empty, so
     * DownloadTask gets no frames and the activity closes with a connection message.
     */
    public void fillUrlBitmapDownload(int pos) {
        // Cleared first so a repeat call replaces the set instead of adding to it.
        urlDownloadBitmap.clear();

        // Positions 0 to 9 read from folders n1 to n10, one folder per position in order.
        if (pos == 0) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n1/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n1/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n1/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n1/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n1/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n1/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n1/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n1/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n1/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n1/a10.png");
        } else if (pos == 1) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n2/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n2/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n2/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n2/a4.png");
        } else if (pos == 2) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n3/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n3/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n3/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n3/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n3/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n3/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n3/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n3/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n3/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n3/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n3/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n3/a12.png");
        } else if (pos == 3) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n4/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n4/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n4/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n4/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n4/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n4/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n4/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n4/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n4/a9.png");
        } else if (pos == 4) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n5/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n5/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n5/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n5/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n5/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n5/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n5/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n5/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n5/a9.png");
        } else if (pos == 5) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n6/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n6/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n6/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n6/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n6/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n6/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n6/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n6/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n6/a9.png");
        } else if (pos == 6) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n7/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n7/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n7/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n7/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n7/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n7/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n7/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n7/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n7/a9.png");
        } else if (pos == 7) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n8/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n8/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n8/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n8/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n8/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n8/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n8/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n8/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n8/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n8/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n8/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n8/a12.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n8/a13.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n8/a14.png");
        } else if (pos == 8) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n9/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n9/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n9/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n9/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n9/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n9/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n9/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n9/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n9/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n9/a10.png");
        } else if (pos == 9) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a12.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a13.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a14.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a15.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a16.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a17.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a18.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/n10/a19.png");
        } else if (pos == 10) {
            // Positions 10 to 19 read from folders l1 to l10.
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a12.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a13.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a14.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a15.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a16.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a17.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a18.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l1/a19.png");
        } else if (pos == 11) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l2/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l2/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l2/a3.png");
        } else if (pos == 12) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l3/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l3/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l3/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l3/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l3/a5.png");
        } else if (pos == 13) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l4/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l4/a2.png");
        } else if (pos == 14) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l5/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l5/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l5/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l5/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l5/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l5/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l5/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l5/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l5/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l5/a10.png");
        } else if (pos == 15) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l6/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l6/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l6/a3.png");
        } else if (pos == 16) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l7/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l7/a2.png");
        } else if (pos == 17) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l8/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l8/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l8/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l8/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l8/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l8/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l8/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l8/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l8/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l8/a10.png");
        } else if (pos == 18) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l9/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l9/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l9/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l9/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l9/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l9/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l9/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l9/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l9/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l9/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l9/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l9/a12.png");
        } else if (pos == 19) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l10/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l10/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l10/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l10/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l10/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l10/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l10/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l10/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l10/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l10/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l10/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l10/a12.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l10/a13.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l10/a14.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/l10/a15.png");
        } else if (pos == 20) {
            // Positions 20 to 29 read from folders f1 to f10.
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f1/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f1/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f1/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f1/a4.png");
        } else if (pos == 21) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f2/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f2/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f2/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f2/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f2/a5.png");
        } else if (pos == 22) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f3/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f3/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f3/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f3/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f3/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f3/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f3/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f3/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f3/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f3/a10.png");
        } else if (pos == 23) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f4/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f4/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f4/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f4/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f4/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f4/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f4/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f4/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f4/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f4/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f4/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f4/a12.png");
        } else if (pos == 24) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f5/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f5/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f5/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f5/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f5/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f5/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f5/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f5/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f5/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f5/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f5/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f5/a12.png");
        } else if (pos == 25) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f6/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f6/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f6/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f6/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f6/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f6/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f6/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f6/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f6/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f6/a10.png");
        } else if (pos == 26) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f7/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f7/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f7/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f7/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f7/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f7/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f7/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f7/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f7/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f7/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f7/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f7/a12.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f7/a13.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f7/a14.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f7/a15.png");
        } else if (pos == 27) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f8/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f8/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f8/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f8/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f8/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f8/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f8/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f8/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f8/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f8/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f8/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f8/a12.png");
        } else if (pos == 28) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f9/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f9/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f9/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f9/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f9/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f9/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f9/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f9/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f9/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f9/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f9/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f9/a12.png");
        } else if (pos == 29) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f10/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f10/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f10/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f10/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f10/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f10/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f10/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f10/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f10/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f10/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f10/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/f10/a12.png");
        } else if (pos == 30) {
            // Positions 30 to 35 read from folders a1 to a6; position 35 is the last one handled.
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a1/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a1/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a1/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a1/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a1/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a1/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a1/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a1/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a1/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a1/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a1/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a1/a12.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a1/a13.png");
        } else if (pos == 31) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a2/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a2/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a2/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a2/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a2/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a2/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a2/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a2/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a2/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a2/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a2/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a2/a12.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a2/a13.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a2/a14.png");
        } else if (pos == 32) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a12.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a13.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a14.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a15.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a16.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a17.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a18.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a3/a19.png");
        } else if (pos == 33) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a4/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a4/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a4/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a4/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a4/a5.png");
        } else if (pos == 34) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a12.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a13.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a14.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a15.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a16.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a17.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a18.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a19.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a5/a20.png");
        } else if (pos == 35) {
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a1.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a2.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a3.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a4.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a5.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a6.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a7.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a8.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a9.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a10.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a11.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a12.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a13.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a14.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a15.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a16.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a17.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a18.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a19.png");
            urlDownloadBitmap.add("http://content.example/livephotoeditor/a6/a20.png");
        }

    }

    /**
     * Moves edit mode from the previous sticker to stickerView; passing the current sticker again
     * turns it off and back on, leaving it in edit mode. stickerView must not be null.
     */
    public void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * layout first places v at the origin with the given size, so the drawing is not offset by its
     * position in the parent. The background drawable is painted first, or the canvas is filled
     * white when there is none, so transparent parts of the view come out white in the capture.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        // ARGB_8888 takes 4 bytes per pixel, so a 720 by 720 capture holds 2,073,600 bytes.
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(0, 0, width, height);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        v.draw(c);
        return b;
    }

    /**
     * Shows 20 effect thumbnails, each the same placeholder image passed through that position's
     * effect; tapping one applies the same effect to the user's photo through applyEffectCase.
     */
    public class CardMenuAdapter extends RecyclerView.Adapter<CardMenuAdapter.ViewHolder> {

        @Override
        public CardMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
            return new CardMenuAdapter.ViewHolder(itemLayoutView);
        }

        @Override
        public void onBindViewHolder(final CardMenuAdapter.ViewHolder holder, final int position) {
            // Every bind sets the placeholder again first, since the holder may be a recycled one
            // that showed another position.
            holder.imgSticker.setImageResource(R.drawable.frame_temp_img);
            applyEffectCase(position, holder.imgSticker);
            holder.imgSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, and sends the effect to imgGallery
                    // rather than to the thumbnail.
                    applyEffectCase(position, imgGallery);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Fixed at 20, matching cases 0 to 19 of applyEffectCase, so this strip never reaches
            // its default branch.
            return 20;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgSticker;

            ViewHolder(View itemView) {
                super(itemView);
                imgSticker = itemView.findViewById(R.id.imgSticker);
            }
        }
    }

    /**
     * Loads each sticker's image into its thumbnail; tapping one loads the image again and, when
     * it arrives, adds it as a new StickerView over the container.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

        @Override
        public StickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);

            return new StickerAdapter.ViewHolder(itemLayoutView);
        }

        @Override
        public void onBindViewHolder(final StickerAdapter.ViewHolder holder, final int position) {
            // Picasso holds a Target weakly, so the holder keeps it, and a rebind cancels the
            // thumbnail load of the sticker that the holder showed before.
            if (holder.thumbnail != null) {
                Picasso.get().cancelRequest(holder.thumbnail);
            }
            // Position maps straight into stickerList, so position 0 loads g1.png and position 93
            // loads love54.png.
            Picasso.get().load("http://content.example/photoframe/sticker/" + stickerList.get(position)).into(holder.thumbnail = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    holder.imgSticker.setImageBitmap(bitmap);
                }

                // A failed or pending thumbnail load leaves the view as it is.
                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });

            holder.imgSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped sticker is loaded into a second Target kept in holder.sticker;
                    // tapping again before the load arrives replaces that reference with a new
                    // Target.
                    Picasso.get().load("http://content.example/photoframe/sticker/" + stickerList.get(position)).into(holder.sticker = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Each arrival builds a new StickerView, so tapping the same sticker
                            // twice adds two separate copies.
                            final StickerView stickerView = new StickerView(EditGIFActivity.this);
                            stickerView.setBitmap(bitmap);
                            stickerView.setOperationListener(new StickerView.OperationListener() {
                                @Override
                                public void onDeleteClick() {
                                    // Removed from both mViews and frameLayout so the stacking
                                    // list and the container's children stay in step.
                                    mViews.remove(stickerView);
                                    frameLayout.removeView(stickerView);
                                }

                                @Override
                                public void onEdit(StickerView stickerView) {
                                    // Expects mCurrentView to be set, which setCurrentEdit does
                                    // for each sticker as it is added.
                                    mCurrentView.setInEdit(false);
                                    mCurrentView = stickerView;
                                    mCurrentView.setInEdit(true);
                                }

                                @Override
                                public void onTop(StickerView stickerView) {
                                    // Moves the sticker to the end of mViews and to the front of
                                    // frameLayout, returning early when it is already last. indexOf
                                    // returns -1 for a view not in mViews, and remove(-1) would
                                    // throw.
                                    int p = mViews.indexOf(stickerView);
                                    if (p == mViews.size() - 1) {
                                        return;
                                    }
                                    // With mViews [A, B, C] and A chosen, A is taken from index 0
                                    // and appended, giving [B, C, A], and bringChildToFront makes
                                    // it frameLayout's last child to match.
                                    View op = mViews.remove(p);
                                    mViews.add(mViews.size(), op);
                                    frameLayout.bringChildToFront(op);
                                }
                            });
                            // MATCH_PARENT makes the sticker view span the whole container, which
                            // is the view each save draws.
                            frameLayout.addView(stickerView, new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));

                            // Appended last because the new view is also frameLayout's last child,
                            // keeping both in the same order.
                            mViews.add(stickerView);
                            // The new sticker takes edit mode from whichever sticker had it.
                            setCurrentEdit(stickerView);

                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            // Shown when the full-size sticker image cannot be loaded after a tap.
                            Toast.makeText(getApplicationContext(), "Wait Sticker collection not loaded !!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            // 94 items, the names built by addStickerDataItems.
            return stickerList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgSticker;
            // The pending thumbnail and tapped-sticker loads, held here because Picasso does not.
            Target thumbnail;
            Target sticker;

            ViewHolder(View itemView) {
                super(itemView);
                imgSticker = itemView.findViewById(R.id.imgSticker);
            }
        }
    }

    /**
     * Downloads the chosen frame set on a worker thread and hands the decoded bitmaps to the main
     * thread, which shows the first frame or closes the activity when none came back.
     */
    private class DownloadTask extends AsyncTask<Void, Void, ArrayList<Bitmap>> {
        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected ArrayList<Bitmap> doInBackground(Void... voids) {

            HttpURLConnection connection = null;
            ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();

            // URLs are fetched one after another in list order, so the frames keep their order; a
            // URL that throws IOException is skipped and the rest move up, e.g. if a3 of 10 fails
            // the result holds 9 frames.
            for (int i = 0; i < urlDownloadBitmap.size(); i++) {
                try {
                    // Fetch the content using HttpURLConnection
                    URL url = new URL(urlDownloadBitmap.get(i));
                    // connection is reassigned on each pass and disconnected in finally, so each
                    // URL's connection is released whether or not reading it failed.
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();

                    // Decode the Input stream into Bitmap
                    bitmapArrayList.add(BitmapFactory.decodeStream(new BufferedInputStream(inputStream)));
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            return bitmapArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<Bitmap> frames) {
            // An empty list means no frame could be fetched or the position had no set; the
            // activity then closes with a toast instead of showing an empty editor.
            if (frames.size() != 0) {

                // Replaces imgList instead of adding to it, so it holds exactly the frames from
                // this run.
                imgList = frames;
                gifImageView.setImageBitmap(imgList.get(0));
                imgGallery.setVisibility(View.VISIBLE);
                // The loading dialog is dismissed only after the first frame is on screen.
                progressDialog.dismiss();

                // The stored timestamp is only read in this class; its default of -1 makes the gap
                // larger than the current time in milliseconds, so with no stored value the ad is
                // due whenever StartActivity.TIME_INTERVAL is below that.
                long timeStamp = getSharedPreferences("LIVE_PHOTO_EDITOR", MODE_PRIVATE).getLong("TIMESTAMP", -1);

                if ((System.currentTimeMillis() - timeStamp) > StartActivity.TIME_INTERVAL) {
                    // Shown only when StartActivity holds an ad and it has finished loading.
                    if (StartActivity.interstitialAd != null) {
                        if (StartActivity.interstitialAd.isLoaded()) {
                            StartActivity.interstitialAd.show();
                        }
                    }
                }

            } else {
                finish();
                Toast.makeText(EditGIFActivity.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps a position to an effect, and the numbers do not line up one to one. Position 1 calls
     * applyEffect2, 2 calls applyEffect3 and 3 calls applyEffect1. From 4 to 19, position n calls
     * applyEffect(n+1). Anything negative or 20 and up falls to applyEffect21. The effect goes to
     * whichever view is passed in.
     */
    private void applyEffectCase(int i, ImageView imageView) {
        switch (i) {
            // Position 0, the first thumbnail of the effect strip, applies applyEffectNone.
            case 0:
                EffectActivity.applyEffectNone(imageView);
                break;
            case 1:
                EffectActivity.applyEffect2(imageView);
                break;
            case 2:
                EffectActivity.applyEffect3(imageView);
                break;
            case 3:
                EffectActivity.applyEffect1(imageView);
                break;
            case 4:
                EffectActivity.applyEffect5(imageView);
                break;

            case 5:
                EffectActivity.applyEffect6(imageView);
                break;

            case 6:
                EffectActivity.applyEffect7(imageView);
                break;

            case 7:
                EffectActivity.applyEffect8(imageView);
                break;

            case 8:
                EffectActivity.applyEffect9(imageView);
                break;
            case 9:
                EffectActivity.applyEffect10(imageView);
                break;
            case 10:
                EffectActivity.applyEffect11(imageView);
                break;
            case 11:
                EffectActivity.applyEffect12(imageView);
                break;
            case 12:
                EffectActivity.applyEffect13(imageView);
                break;

            case 13:
                EffectActivity.applyEffect14(imageView);
                break;
            case 14:
                EffectActivity.applyEffect15(imageView);
                break;
            case 15:
                EffectActivity.applyEffect16(imageView);
                break;

            case 16:
                EffectActivity.applyEffect17(imageView);
                break;

            case 17:
                EffectActivity.applyEffect18(imageView);
                break;
            case 18:
                EffectActivity.applyEffect19(imageView);
                break;

            case 19:
                EffectActivity.applyEffect20(imageView);
                break;

            default:
                EffectActivity.applyEffect21(imageView);
                break;
        }
    }

    /**
     * Runs encodeGIF on a new plain thread and returns at once; encodeGIF posts its own toast back
     * to the main thread.
     */
    public void onEncodeGIF() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                encodeGIF();
            }
        }).start();
    }

    /**
     * Encodes bitmaps into a 50 by 50 GIF in the low-memory mode, each frame with a delay value of
     * 100, under LIVE_EDITOR on external storage. It reads the bitmaps field, so a save capture
     * must have filled it first, and it sets the shared file field.
     */
    private void encodeGIF() {
        File fileDir = Environment.getExternalStorageDirectory();
        File root = new File(fileDir.getAbsolutePath() + "/LIVE_EDITOR");
        root.mkdirs();
        // Named to the second, so two encodings in the same second, from here or from
        // SaveImageTask, aim at the same file.
        String fname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".gif";
        this.file = new File(root, fname);
        GifEncoder gifEncoder = new GifEncoder();
        try {
            gifEncoder.init(50, 50, file.getPath(), GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY);
            for (int i = 0; i < bitmaps.size(); i++) {
                gifEncoder.encodeFrame(bitmaps.get(i), 100);
            }
        } catch (FileNotFoundException e) {
            // If the output cannot be opened it logs and returns without closing the encoder and
            // without a toast.
            Log.e("@@@", "" + e.getMessage());
            return;
        }
        gifEncoder.close();


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // fileDir here is the local external storage root declared above, not the camera
                // path field, so the toast shows the root folder.
                Toast.makeText(EditGIFActivity.this, "done : " + fileDir, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Encodes the captured frames into a GIF under LIVE_EDITOR on external storage, then opens
     * ShareActivity with it, or says that it could not save when the file cannot be written. Its
     * own progressDialog shadows the activity's loading dialog.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the main thread in onPreExecute and not cancelable, so the user waits for
            // the encoding to finish.
            progressDialog = new ProgressDialog(EditGIFActivity.this);
            progressDialog.setMessage("Saving image....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // mkdirs runs on every save; when LIVE_EDITOR already exists it leaves it as it is.
            File fileDir = Environment.getExternalStorageDirectory();
            File root = new File(fileDir.getAbsolutePath() + "/LIVE_EDITOR");
            root.mkdirs();
            // Named from the current time to the second, so a save at 14:05:09 gets a name ending
            // in _140509.gif.
            String fname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".gif";
            file = new File(root, fname);

            GifEncoder gifEncoder = new GifEncoder();
            try {
                // The GIF takes the first capture's size, which every capture shares because all
                // were drawn at the container's size during one save; the fast encoding mode is
                // used here.
                gifEncoder.init(bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(),
                        file.getPath(), GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST);
                for (int i = 0; i < bitmaps.size(); i++) {
                    // Frames go in capture order, so the animation follows the downloaded frame
                    // order, each with the same delay value of 100.
                    gifEncoder.encodeFrame(bitmaps.get(i), 100);
                }
                gifEncoder.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Nothing was written, so onPostExecute has no GIF to share.
                file = null;
            }
            // The file field carries the result: onPostExecute runs after this on the main thread
            // and reads it.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (file == null) {
                Toast.makeText(EditGIFActivity.this, "Could not save the GIF", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri imageUri = Uri.fromFile(file);
            startActivity(new Intent(EditGIFActivity.this, ShareActivity.class).putExtra("URI", imageUri));
        }
    }

    /**
     * Makes sure Pictures/QuoteCards exists on external storage for camera captures. From Android
     * 6.0 up it first asks RuntimePermissionHelper whether all permissions are held; if not it
     * requests them, and onRequestPermissionsResult makes the folder once every one is granted.
     * Earlier versions grant permissions at install, so the folder is made directly.
     */
    private void createDirectory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RuntimePermissionHelper helper = RuntimePermissionHelper.getInstance(this);
            if (helper.isAllPermissionAvailable()) {
                File file = new File(Environment.getExternalStorageDirectory() + "/" +
                        Environment.DIRECTORY_PICTURES + "/QuoteCards/");
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                helper.setActivity(this);
                helper.requestPermissionsIfDenied();
            }

        } else {
            File file = new File(Environment.getExternalStorageDirectory() + "/" +
                    Environment.DIRECTORY_PICTURES + "/QuoteCards/");
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Encodes frameInput in memory with AnimatedGifEncoder and returns the bytes written between
     * start and finish; nothing goes to storage, so the whole GIF is held in memory at once.
     */
    public byte[] generateGIF(ArrayList<Bitmap> frameInput) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(byteArrayOutputStream);

        for (Bitmap bitmap : frameInput) {
            encoder.addFrame( bitmap );
        }

        encoder.finish();

        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Same permission request as createDirectory without making the folder; does nothing below
     * Android 6.0 or when all permissions are already held.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RuntimePermissionHelper helper = RuntimePermissionHelper.getInstance(this);
            if (!helper.isAllPermissionAvailable()) {
                helper.setActivity(this);
                helper.requestPermissionsIfDenied();
            }

        }
    }

    /**
     * Makes the QuoteCards folder once every requested permission is granted, and otherwise asks
     * the user with a toast to allow them all.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Pairs each permission name with its result by index across the two arrays.
        Map<String, Integer> perms = new HashMap<String, Integer>();

        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
        }
        // an empty result counts as not granted
        boolean allPermissionsGranted = false;
        // With results [GRANTED, DENIED] the flag turns true on the first pass, then false on the
        // second, and the loop stops; only an all-granted, non-empty result leaves it true.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }
            allPermissionsGranted = true;
        }

        if (allPermissionsGranted) {
            File file = new File(Environment.getExternalStorageDirectory() + "/" +
                    Environment.DIRECTORY_PICTURES + "/QuoteCards/");
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            Toast.makeText(this, "Please allow all permissions", Toast.LENGTH_SHORT).show();
        }

    }
}
