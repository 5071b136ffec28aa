package com.evrovan.wenwen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapDecoder {

    /**
     * 图片缩放比例
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // The ratio uses the shorter side. For example, 4000x3000 requested at 1000x1000 gives
        // round(3000/1000) = 3, and 12,000,000 / 9 stays under the 2,000,000 cap, so the result is
        // 3.
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and
            // width
            if (width > height)
                inSampleSize = Math.round((float) height / (float) reqHeight);
            else
                inSampleSize = Math.round((float) width / (float) reqWidth);
            // This offers some additional logic in case the image has a
            // strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases this will ensure that the
            // final image is still within the request bounds.
            final float totalPixels = width * height;
            // Anything more than 2x the requested pixels we'll sample down
            // further
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // For a panorama of 8000x1000 requested at 500x500, the start is 2. The loop then
            // grows it to 4, where 8,000,000 / 16 = 500,000 no longer exceeds the cap.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * 关键在于此处的inSampleSize缩放比例
     *
     * @param file
     * @param reqWidth
     * @param reqHeight
     * @return
     * @throws java.io.FileNotFoundException
     */
    public static Bitmap decodeSampledBitmap(final File file, final int reqWidth, final int reqHeight) throws FileNotFoundException {
        // The first pass only fills outWidth and outHeight without allocating pixels. The second
        // pass decodes with the computed sample size.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        // The first stream is consumed, so the real decode opens a new one.
        FileInputStream boundsStream = new FileInputStream(file);
        try {
            BitmapFactory.decodeStream(boundsStream, null, options);
        } finally {
            closeQuietly(boundsStream);
        }
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        LogUtils.debug("Test", "options.inSampleSize-->" + options.inSampleSize);
        LogUtils.debug("Test", "options.inSampleSize-->" + file.getAbsolutePath());
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        FileInputStream decodeStream = new FileInputStream(file);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(decodeStream, null, options);
        } finally {
            closeQuietly(decodeStream);
        }
        LogUtils.debug("Test", "options.inSampleSize2-->" + bitmap);
        int degree = 0;
        // BitmapFactory does not apply EXIF orientation, so it is applied here. Only the three
        // pure rotations are handled. Mirrored and undefined orientations leave degree at 0.
        try {
        	ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
        	int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        	LogUtils.debug("Test", "options.TAG_ORIENTATION-->" + orientation);
            switch (orientation) {
	            case ExifInterface.ORIENTATION_ROTATE_90:
	            	degree = 90;
	                break;
	            case ExifInterface.ORIENTATION_ROTATE_180:
	            	degree = 180;
	                break;
	            case ExifInterface.ORIENTATION_ROTATE_270:
	            	degree = 270;
	                break;
        	}
        } catch (IOException e) {
            // Unreadable EXIF leaves the image unrotated. A missing file has already thrown
            // FileNotFoundException above.
            e.printStackTrace();
        }
        if (degree != 0) {
            bitmap = BitmapRotator.rotate(bitmap, degree);
        }

        return bitmap;
    }

    private static void closeQuietly(FileInputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
