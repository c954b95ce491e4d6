/*
 * Builds 4 x 5 Android colour matrices and sets them on an ImageView as a ColorMatrixColorFilter,
 * so the picture's pixels stay unchanged and only its drawing changes. Each public method takes
 * one matrix from the builders at the bottom (saturation, scale, tint, contrast, hue) or spells
 * one out, and apply() wraps it. Because setColorFilter replaces the view's filter, effects never
 * stack, and applyEffectNone clears it. Composite effects join two matrices with postConcat, which
 * runs the second matrix on the output of the first.
 */
package com.bramerel.livephotoeditor;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The photo effects, each a colour matrix filter set on the view. An effect replaces the one
 * before it, and applyEffectNone takes it off.
 */
public class EffectActivity {

    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView imageView) {
        apply(imageView, saturation(0f));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView imageView) {
        ColorMatrix matrix = saturation(0f);
        // Grey comes first and the per-channel scaling second, so a grey of 200 becomes about 214,
        // 148 and 86.
        matrix.postConcat(scale(1.07f, 0.74f, 0.43f));
        apply(imageView, matrix);
    }

    /** Negative. */
    public static void applyEffect3(ImageView imageView) {
        // Each row gives one output channel as that row times (R, G, B, A, 1), and the last column
        // is an offset in 0 to 255 units. Here a red of 30 becomes -30 + 255 = 225, and alpha
        // keeps its value.
        apply(imageView, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    /** Warm. */
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, scale(1.2f, 1.05f, 0.75f));
    }

    /** Cool. */
    public static void applyEffect6(ImageView imageView) {
        apply(imageView, scale(0.75f, 1.0f, 1.25f));
    }

    /** Red tint. */
    public static void applyEffect7(ImageView imageView) {
        apply(imageView, tint(80, 0, 0));
    }

    /** Green tint. */
    public static void applyEffect8(ImageView imageView) {
        apply(imageView, tint(0, 80, 0));
    }

    /** Blue tint. */
    public static void applyEffect9(ImageView imageView) {
        apply(imageView, tint(0, 0, 80));
    }

    /** Hue turned by 60 degrees. */
    public static void applyEffect10(ImageView imageView) {
        apply(imageView, hue(60));
    }

    /** Hue turned by 120 degrees. */
    public static void applyEffect11(ImageView imageView) {
        apply(imageView, hue(120));
    }

    /** Hue turned by 180 degrees. */
    public static void applyEffect12(ImageView imageView) {
        apply(imageView, hue(180));
    }

    /** Hue turned by 240 degrees. */
    public static void applyEffect13(ImageView imageView) {
        apply(imageView, hue(240));
    }

    /** Hue turned by 300 degrees. */
    public static void applyEffect14(ImageView imageView) {
        apply(imageView, hue(300));
    }

    /** Brighter. */
    public static void applyEffect15(ImageView imageView) {
        apply(imageView, tint(60, 60, 60));
    }

    /** Darker. */
    public static void applyEffect16(ImageView imageView) {
        apply(imageView, scale(0.55f, 0.55f, 0.55f));
    }

    /** High contrast. */
    public static void applyEffect17(ImageView imageView) {
        apply(imageView, contrast(1.6f));
    }

    /** Low contrast. */
    public static void applyEffect18(ImageView imageView) {
        apply(imageView, contrast(0.5f));
    }

    /** Vivid: doubled saturation. */
    public static void applyEffect19(ImageView imageView) {
        apply(imageView, saturation(2f));
    }

    /** Faded: low saturation, warmed. */
    public static void applyEffect20(ImageView imageView) {
        ColorMatrix matrix = saturation(0.35f);
        // The scaling is applied after desaturation, so the warm cast lands on the already faded
        // colours.
        matrix.postConcat(scale(1.1f, 1.0f, 0.85f));
        apply(imageView, matrix);
    }

    /** Channels swapped: red, green and blue take blue, red and green. */
    public static void applyEffect21(ImageView imageView) {
        apply(imageView, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    private static void apply(ImageView imageView, ColorMatrix matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * A saturation of 0 gives grey and 1 leaves the colours as they are. Values above 1 push the
     * colours further from grey.
     */
    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // An alpha scale of 1 keeps transparency. Results above 255 are clamped when drawn: 200 x
        // 1.2 = 240, but 230 x 1.2 = 276 is drawn as 255.
        matrix.setScale(red, green, blue, 1f);
        return matrix;
    }

    private static ColorMatrix tint(float red, float green, float blue) {
        // Adds a fixed amount to each channel. With red 80, a red of 200 gives 280, which is drawn
        // as 255; applyEffect15 lifts all three channels the same way.
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, red,
                0, 1, 0, 0, green,
                0, 0, 1, 0, blue,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix contrast(float contrast) {
        // The offset keeps mid grey 128 fixed. With contrast 1.6 the offset is -76.8, so 128 stays
        // 128 and 200 becomes 243.2. With 0.5 the offset is 64, so 0 becomes 64 and 255 becomes
        // about 191.5.
        float offset = 128 * (1 - contrast);
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0});
    }

    /** Turns the hue by the given degrees, keeping the luminance. */
    private static ColorMatrix hue(float degrees) {
        float cos = (float) Math.cos(Math.toRadians(degrees));
        float sin = (float) Math.sin(Math.toRadians(degrees));
        // These are the luminance weights of red, green and blue, and they add up to 1. As a
        // result, the coefficients of every row below also sum to 1 at any angle, so grey pixels
        // stay grey. At 0 degrees cos is 1 and sin is 0, and the matrix reduces to the identity.
        float r = 0.213f;
        float g = 0.715f;
        float b = 0.072f;
        return new ColorMatrix(new float[]{
                r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0, 0,
                r - cos * r + sin * 0.143f, g + cos * (1 - g) + sin * 0.140f, b - cos * b - sin * 0.283f, 0, 0,
                r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0, 0,
                0, 0, 0, 1, 0});
    }
}
