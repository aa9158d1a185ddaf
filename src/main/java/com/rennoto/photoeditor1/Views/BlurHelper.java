/*
 * Blurs a bitmap with two passes of a sliding-window box blur. The first pass averages along each
 * row into a scratch array, and the second averages down each column back into the pixel array.
 * Both passes use the same boxBlur routine, which is told by step and lineStep how to walk the
 * flat pixel array.
 */
package com.rennoto.photoeditor1.Views;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs in Java (RenderScript draws nothing under Robolectric): a box blur run along the rows,
 * then down the columns.
 */
public class BlurHelper
{
    /** Returns a blurred copy of the bitmap; radius 0 returns an unblurred copy. */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius)
    {
        // A mutable ARGB_8888 copy, so the input bitmap is never changed and getPixels yields
        // packed ARGB ints.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius <= 0) {
            return result;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        int[] rows = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        // Rows pass: length is width, there are height lines, neighbours are 1 apart and lines are
        // width apart. The columns pass below swaps these, so length is height, neighbours are
        // width apart and lines are 1 apart.
        boxBlur(pixels, rows, width, height, 1, width, radius);
        boxBlur(rows, pixels, height, width, width, 1, radius);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Sets each pixel of each line to the mean of the radius pixels either side of it, the edge
     * pixel repeated past the ends. step is the distance between a line's pixels, lineStep
     * between the starts of lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius)
    {
        // Number of pixels in the window; for example, radius 2 averages 5 pixels.
        int count = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int[] sum = new int[4];
            // Primes the window for pixel 0. Indexes below 0 clamp to 0, so with radius 2 pixel 0
            // counts three times, plus pixels 1 and 2.
            for (int i = -radius; i <= radius; i++) {
                add(sum, in[start + Math.max(0, Math.min(i, length - 1)) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates each channel's mean. Each mean stays within 0..255,
                // so the shifted channels never overlap.
                out[start + i * step] = (sum[0] / count) << 24 | (sum[1] / count) << 16
                        | (sum[2] / count) << 8 | sum[3] / count;
                // Slides the window one pixel along: it adds the pixel entering at i+radius+1 and
                // removes the one leaving at i-radius, both clamped to the line, so the sum always
                // covers exactly count pixels.
                add(sum, in[start + Math.min(i + radius + 1, length - 1) * step], 1);
                add(sum, in[start + Math.max(i - radius, 0) * step], -1);
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign)
    {
        // The unsigned shift keeps alpha positive. For the other channels, the 0xff mask already
        // drops the sign bits.
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * (pixel >> 16 & 0xff);
        sum[2] += sign * (pixel >> 8 & 0xff);
        sum[3] += sign * (pixel & 0xff);
    }
}
