/*
 * Blurs a bitmap in pure Java and wraps the result in a BitmapDrawable. The pixels go through
 * three box-blur rounds, each a horizontal pass followed by a vertical one, then two triangle
 * passes. Every pass writes its output transposed, so swapping width and height for the second
 * pass of each pair blurs the other axis and restores the original orientation in inPixels.
 */
package com.evrovan.wenwen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BlurUtils {

    /**
     * The integer part of each sigma is the box radius. The fractional part is the triangle
     * weight, which is 0 for 7.0.
     */
    private static float sigmaX = 7.0f;
    private static float sigmaY = 7.0f;
    private static int iterations = 3;

    public static Drawable blurBitmap(Bitmap bmp, Context context) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] inPixels = new int[width * height];
        int[] outPixels = new int[width * height];
        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.getPixels(inPixels, 0, width, 0, 0, width, height);
        // After each pair of passes the blurred image is back in inPixels, so the next round and
        // the triangle passes read from there.
        for (int i = 0; i < iterations; i++) {
            boxBlur(inPixels, outPixels, width, height, sigmaX);
            boxBlur(outPixels, inPixels, height, width, sigmaY);
        }
        triangleBlur(inPixels, outPixels, width, height, sigmaX);
        triangleBlur(outPixels, inPixels, height, width, sigmaY);
        newBmp.setPixels(inPixels, 0, width, 0, 0, width, height);
        return new BitmapDrawable(context.getResources(), newBmp);
    }

    /**
     * Sliding-window mean along each row, written transposed: pixel (x, y) goes to out[x * height
     * + y].
     */
    public static void boxBlur(int[] in, int[] out, int width, int height, float radius) {
        int widthMinus1 = width - 1;
        int r = (int) radius;
        int tableSize = 2 * r + 1;
        // Lookup table replacing division. With r = 7 the window is 15 wide and the largest
        // channel sum is 255 * 15 = 3825, within the 3840 entries.
        int divide[] = new int[256 * tableSize];

        for (int i = 0; i < 256 * tableSize; i++)
            divide[i] = i / tableSize;

        int inIndex = 0;

        for (int y = 0; y < height; y++) {
            int outIndex = y;
            int ta = 0, tr = 0, tg = 0, tb = 0;

            // Seeds the window for x = 0. Clamped indices repeat the edge pixel, so pixel 0 is
            // counted r + 1 times.
            for (int i = -r; i <= r; i++) {
                int rgb = in[inIndex + clamp(i, 0, width - 1)];
                ta += (rgb >> 24) & 0xff;
                tr += (rgb >> 16) & 0xff;
                tg += (rgb >> 8) & 0xff;
                tb += rgb & 0xff;
            }

            for (int x = 0; x < width; x++) {
                // Each channel sum is at most 255 * tableSize, so divide yields 0..255 and the
                // shifts cannot collide.
                out[outIndex] = (divide[ta] << 24) | (divide[tr] << 16) | (divide[tg] << 8) | divide[tb];

                // Slides the window: adds the pixel entering at x + r + 1 and removes the one
                // leaving at x - r, both clamped to the row like the seed loop so the sums stay
                // consistent at the edges.
                int i1 = x + r + 1;
                if (i1 > widthMinus1)
                    i1 = widthMinus1;
                int i2 = x - r;
                if (i2 < 0)
                    i2 = 0;
                int rgb1 = in[inIndex + i1];
                int rgb2 = in[inIndex + i2];

                ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
                // Masking before subtracting gives a signed multiple of 0x10000, and the
                // arithmetic shift turns it into the channel difference, which may be negative.
                tr += ((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16;
                tg += ((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8;
                tb += (rgb1 & 0xff) - (rgb2 & 0xff);
                outIndex += height;
            }
            inIndex += width;
        }
    }

    /**
     * Weights each inner pixel with its two neighbours, the neighbours scaled by the fractional
     * radius, and writes the result transposed like boxBlur.
     */
    public static void triangleBlur(int[] in, int[] out, int width, int height, float radius) {
        // Keeps only the fractional part. For 7.0 it becomes 0, so f is 1 and every pixel is
        // copied unchanged apart from the transpose.
        radius -= (int) radius;
        // Normalises the weights 1 + 2 * radius back to 1. The compound *= on the int sums
        // truncates toward zero.
        float f = 1.0f / (1 + 2 * radius);
        int inIndex = 0;

        for (int y = 0; y < height; y++) {
            int outIndex = y;

            // The first and last pixels of a row have only one neighbour and are copied as-is.
            out[outIndex] = in[inIndex];
            outIndex += height;
            for (int x = 1; x < width - 1; x++) {
                int i = inIndex + x;
                // neighbours weighted by the fractional radius, then the centre pixel
                int ta = (int) ((((in[i - 1] >> 24) & 0xff) + ((in[i + 1] >> 24) & 0xff)) * radius);
                int tr = (int) ((((in[i - 1] >> 16) & 0xff) + ((in[i + 1] >> 16) & 0xff)) * radius);
                int tg = (int) ((((in[i - 1] >> 8) & 0xff) + ((in[i + 1] >> 8) & 0xff)) * radius);
                int tb = (int) (((in[i - 1] & 0xff) + (in[i + 1] & 0xff)) * radius);
                ta += (in[i] >> 24) & 0xff;
                tr += (in[i] >> 16) & 0xff;
                tg += (in[i] >> 8) & 0xff;
                tb += in[i] & 0xff;
                ta *= f;
                tr *= f;
                tg *= f;
                tb *= f;
                out[outIndex] = (ta << 24) | (tr << 16) | (tg << 8) | tb;
                outIndex += height;
            }
            out[outIndex] = in[inIndex + width - 1];
            inIndex += width;
        }
    }


    /**
     * Returns a if x is below a, b if above b, else x; for example clamp(-3, 0, 9) is 0 and
     * clamp(12, 0, 9) is 9.
     */
    public static int clamp(int x, int a, int b) {
        return (x < a) ? a : (x > b) ? b : x;
    }

}
