/*
 * Presets that each build a 4x5 colour matrix and set it as the ImageView's colour filter, so the
 * view shows the effect while the bitmap stays unchanged. Each row gives one output channel (red,
 * green, blue, alpha) as weighted input channels plus an offset in 0..255 units. Most presets go
 * through tone, which puts per-channel scales on the diagonal and offsets in the last column. The
 * saturation presets first build a saturation matrix and concatenate tone after it. Every call
 * replaces the previous filter rather than stacking on it.
 */
package com.rennoto.photoeditor1.Views;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The effect presets. Each sets a colour-matrix filter on the view; none clears it. filter1 to
 * filter18 follow the effect strip's names (Grey, Sepia, Akkao, Old, Moon, Blue, Charm, Happy,
 * Candy, Smoky, Green, Toon, Moonrise, Midnight, Bloom, Gold, Happy, Smoky).
 */
public class FilterPresets
{
    public static void none(ImageView view)
    {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void filter1(ImageView view)
    {
        // Saturation 0 turns each pixel into its grey luminance, and the unit scales with zero
        // offsets leave that grey unchanged.
        saturation(view, 0f, 1f, 1f, 1f, 0, 0, 0);
    }

    /** Sepia. */
    public static void filter2(ImageView view)
    {
        set(view, new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Akkao: strong contrast. */
    public static void filter3(ImageView view)
    {
        // A scale above 1 with a negative offset stretches contrast: red 128 becomes 128*1.5-40 =
        // 152, while red 40 becomes 20.
        channels(view, 1.5f, 1.4f, 1.3f, -40, -50, -60);
    }

    /** Old: faded and yellowed. */
    public static void filter4(ImageView view)
    {
        set(view, new float[]{
                0.5f, 0.4f, 0.1f, 0, 30,
                0.3f, 0.5f, 0.1f, 0, 20,
                0.2f, 0.3f, 0.2f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Moon: bluish grey. */
    public static void filter5(ImageView view)
    {
        set(view, new float[]{
                0.25f, 0.5f, 0.1f, 0, 0,
                0.25f, 0.5f, 0.1f, 0, 10,
                0.25f, 0.5f, 0.1f, 0, 50,
                0, 0, 0, 1, 0});
    }

    /** Blue. */
    public static void filter6(ImageView view)
    {
        channels(view, 0.7f, 0.9f, 1.3f, 0, 0, 40);
    }

    /** Charm: pink. */
    public static void filter7(ImageView view)
    {
        channels(view, 1.15f, 0.9f, 1.05f, 25, 0, 20);
    }

    /** Happy: bright and saturated. */
    public static void filter8(ImageView view)
    {
        // setSaturation(1.6) pushes colours away from grey before the 1.1 scale and the +15 lift.
        saturation(view, 1.6f, 1.1f, 1.1f, 1.1f, 15, 15, 15);
    }

    /** Candy: red and blue swapped. */
    public static void filter9(ImageView view)
    {
        set(view, new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Smoky: washed out. */
    public static void filter10(ImageView view)
    {
        // Offset 60 raises black to 60, while scale 0.6 brings white to 0.6*255+60 = 213,
        // squeezing the range.
        saturation(view, 0.3f, 0.6f, 0.6f, 0.6f, 60, 60, 60);
    }

    /** Green. */
    public static void filter11(ImageView view)
    {
        channels(view, 0.8f, 1.3f, 0.8f, 0, 20, 0);
    }

    /** Toon: very saturated, hard contrast. */
    public static void filter12(ImageView view)
    {
        // Scale 1.5 with offset -60 sends every value up to 40 to 0 (40*1.5-60 = 0) and every
        // value from 210 up to 255 (210*1.5-60 = 255).
        saturation(view, 2.5f, 1.5f, 1.5f, 1.5f, -60, -60, -60);
    }

    /** Moonrise: violet dusk. */
    public static void filter13(ImageView view)
    {
        channels(view, 0.95f, 0.75f, 1.2f, 10, -10, 20);
    }

    /** Midnight: dark blue. */
    public static void filter14(ImageView view)
    {
        channels(view, 0.4f, 0.5f, 0.9f, 0, 0, 30);
    }

    /** Bloom: soft and light. */
    public static void filter15(ImageView view)
    {
        // Black rises to 60, and white would reach 0.8*255+60 = 264, which the filter clamps to
        // 255.
        channels(view, 0.8f, 0.8f, 0.8f, 60, 60, 60);
    }

    /** Gold. */
    public static void filter16(ImageView view)
    {
        channels(view, 1.2f, 1.0f, 0.5f, 30, 15, 0);
    }

    /** Happy, warm. */
    public static void filter17(ImageView view)
    {
        saturation(view, 1.3f, 1.1f, 1.0f, 0.8f, 30, 10, 0);
    }

    /** Smoky, cold. */
    public static void filter18(ImageView view)
    {
        saturation(view, 0.2f, 0.6f, 0.65f, 0.75f, 40, 40, 65);
    }

    /** Negative. */
    public static void filter19(ImageView view)
    {
        // Each channel c becomes 255 - c, so 200 turns into 55; alpha passes through unchanged.
        channels(view, -1f, -1f, -1f, 255, 255, 255);
    }

    /** Red only. */
    public static void filter20(ImageView view)
    {
        set(view, new float[]{
                1, 0, 0, 0, 0,
                0.3f, 0.3f, 0.3f, 0, 0,
                0.3f, 0.3f, 0.3f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Cross process. */
    public static void filter21(ImageView view)
    {
        channels(view, 1.3f, 1.1f, 0.7f, -20, 0, 40);
    }

    /** Cyan. */
    public static void filter22(ImageView view)
    {
        channels(view, 0.6f, 1.1f, 1.1f, 0, 20, 20);
    }

    /**
     * Shared by every preset. The new filter object replaces whatever filter the view had.
     */
    private static void set(ImageView view, float[] matrix)
    {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Scales each channel and adds its offset. */
    private static void channels(ImageView view, float r, float g, float b, float offR, float offG, float offB)
    {
        set(view, tone(r, g, b, offR, offG, offB));
    }

    /**
     * A diagonal matrix, so each output channel depends only on the same input channel. For
     * example, r 1.2 with offR 30 maps red 100 to 150, and alpha passes through.
     */
    private static float[] tone(float r, float g, float b, float offR, float offG, float offB)
    {
        return new float[]{
                r, 0, 0, 0, offR,
                0, g, 0, 0, offG,
                0, 0, b, 0, offB,
                0, 0, 0, 1, 0};
    }

    /** Sets the saturation, then scales each channel and adds its offset. */
    private static void saturation(ImageView view, float saturation, float r, float g, float b,
                                   float offR, float offG, float offB)
    {
        // A new ColorMatrix starts as the identity, which setSaturation then replaces with the
        // saturation matrix.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        // postConcat applies tone after the saturation step, so the scales and offsets act on the
        // already desaturated colours.
        cm.postConcat(new ColorMatrix(tone(r, g, b, offR, offG, offB)));
        view.setColorFilter(new ColorMatrixColorFilter(cm));
    }
}
