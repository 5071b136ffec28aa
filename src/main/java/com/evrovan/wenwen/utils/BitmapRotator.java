package com.evrovan.wenwen.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evrovan.wenwen.utils.images.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Rotates pictures (camera pictures of some phones come out on their side) and draws on them.
 */
public class BitmapRotator {

	/** Longest side of a picture before upload, in pixels. */
	private static final int UPLOAD_MAX_SIZE = 1280;

	/**
	 * The bitmap turned a quarter clockwise.
	 */
	public static Bitmap rotate(Bitmap bitmap) {
		return rotate(bitmap, 90);
	}

	/**
	 * The bitmap turned by degrees clockwise; the same bitmap for 0 or when memory runs out.
	 */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		try {
			Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			if (rotated != bitmap) {
				bitmap.recycle();
			}
			return rotated;
		} catch (OutOfMemoryError e) {
			return bitmap;
		}
	}

	/**
	 * The picture at path, scaled down for upload and turned a quarter clockwise, as JPEG bytes;
	 * null when the file can't be decoded.
	 */
	public static InputStream rotate(String path) {
		Bitmap bitmap = ImageLoader.decodeSampledBitmapFromFile(path, UPLOAD_MAX_SIZE,
				UPLOAD_MAX_SIZE);
		if (bitmap == null) {
			return null;
		}
		bitmap = rotate(bitmap, 90);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * A copy of the coin picture with the score written in its middle.
	 */
	public static Bitmap drawScoreOnBitmap(Bitmap bitmap, String score) {
		Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(copy);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setFakeBoldText(true);
		paint.setTextSize(copy.getHeight() * 0.6f);
		Rect bounds = new Rect();
		paint.getTextBounds(score, 0, score.length(), bounds);
		float x = (copy.getWidth() - bounds.width()) / 2f - bounds.left;
		float y = (copy.getHeight() + bounds.height()) / 2f - bounds.bottom;
		canvas.drawText(score, x, y, paint);
		return copy;
	}
}
