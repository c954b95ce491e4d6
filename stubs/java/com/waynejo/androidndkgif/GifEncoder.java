/*
 * Stand-in for com.waynejo.androidndkgif.GifEncoder, a native GIF library that no registry serves
 * and that cannot run here. It keeps the members that the app calls and really writes an animated
 * GIF to the given path, handing the encoding on to com.squareup:gifencoder.
 */
package com.waynejo.androidndkgif;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import com.squareup.gifencoder.ImageOptions;

public class GifEncoder {

    /** The native library's speed and memory trade-offs; here both encode the same way. */
    public enum EncodingType {
        ENCODING_TYPE_SIMPLE_FAST,
        ENCODING_TYPE_NORMAL_LOW_MEMORY
    }

    private OutputStream out;
    private com.squareup.gifencoder.GifEncoder encoder;
    private int width;
    private int height;

    public void init(int width, int height, String path, EncodingType encodingType) throws FileNotFoundException {
        this.width = width;
        this.height = height;
        out = new BufferedOutputStream(new FileOutputStream(path));
        try {
            encoder = new com.squareup.gifencoder.GifEncoder(out, width, height, 0);
        } catch (IOException e) {
            throw new FileNotFoundException(path + ": " + e.getMessage());
        }
    }

    /** Adds one frame shown for delayMs; a frame of another size is scaled to the size given to init. */
    public boolean encodeFrame(Bitmap bitmap, int delayMs) {
        if (encoder == null) {
            return false;
        }
        Bitmap frame = bitmap.getWidth() == width && bitmap.getHeight() == height
                ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] rgb = new int[width * height];
        frame.getPixels(rgb, 0, width, 0, 0, width, height);
        try {
            encoder.addImage(rgb, width, new ImageOptions().setDelay(delayMs, TimeUnit.MILLISECONDS));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void close() {
        if (encoder == null) {
            return;
        }
        try {
            encoder.finishEncoding();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        encoder = null;
    }
}
