/*
 * Encodes Bitmap frames into one animated GIF with the Square gifencoder library. start() only
 * stores the stream. The first addFrame() fixes the GIF size and creates the encoder, and each
 * frame is then copied as ARGB ints at that size. finish() closes the GIF and flushes. Calls must
 * come in that order, and an IOException becomes a false return.
 */
package com.bramerel.livephotoeditor;

import android.graphics.Bitmap;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an animated GIF of the added frames to the stream given to start(), at the size of the
 * first frame; later frames of another size are scaled to it. finish() ends the GIF.
 */
public class AnimatedGifEncoder {
    private OutputStream out;
    private GifEncoder encoder;
    private int width;
    private int height;

    public void start(OutputStream out) {
        this.out = out;
    }

    public boolean addFrame(Bitmap frame) {
        try {
            if (encoder == null) {
                width = frame.getWidth();
                height = frame.getHeight();
                // Width and height are fixed here from the first frame, so every later frame is
                // scaled to them.
                encoder = new GifEncoder(out, width, height, 0);
            }
            Bitmap scaled = frame.getWidth() == width && frame.getHeight() == height
                    ? frame : Bitmap.createScaledBitmap(frame, width, height, true);
            // The array is row-major with stride width, so a 320 x 240 GIF takes 76,800 ints per
            // frame.
            int[] rgb = new int[width * height];
            scaled.getPixels(rgb, 0, width, 0, 0, width, height);
            encoder.addImage(rgb, width, new ImageOptions());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean finish() {
        try {
            if (encoder != null) {
                encoder.finishEncoding();
            }
            out.flush();
            // Returns false when no frame was ever added, even though the stream was still
            // flushed.
            return encoder != null;
        } catch (IOException e) {
            return false;
        }
    }
}
