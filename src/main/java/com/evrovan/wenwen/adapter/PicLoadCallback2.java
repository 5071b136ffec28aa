/*
 * Puts a bitmap into a PicShowAdapter cell once it has loaded, but only if the cell still shows
 * the same path. Depending on the adapter's extras and the device brand, the bitmap is first
 * passed through BitmapRotator.rotate.
 */
package com.evrovan.wenwen.adapter;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.evrovan.wenwen.utils.BitmapRotator;
import com.evrovan.wenwen.utils.ImageDisplayCallback;

class PicLoadCallback2 implements ImageDisplayCallback {

	final PicShowAdapter adapter;

	PicLoadCallback2(PicShowAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void display(ImageView view, Bitmap bmp, Object... objs) {
		if (view == null || bmp == null) {
			Log.e(adapter.TAG, "callback, bmp null");
			return;
		}
		// The first extra must be the path the load was started for; it is matched against the
		// path PicShowAdapter stores as the view's tag.
		String url = (String) objs[0];
		Log.e(adapter.TAG, view.toString());
		if (url != null && url.equals((String) view.getTag())) {//只处理仍与该视图对应的图片
			if (adapter.extras != null) {
				// extras must hold an Integer position and then a Boolean cropped flag, or the
				// casts fail. A path counts as clicked when indexOf finds it at that position, so
				// with duplicate paths only the first copy can match.
				int clickedPostion = (Integer) adapter.extras[0];//点击的位置
				boolean isCliped = (Boolean) adapter.extras[1];
				//点击position
				if (clickedPostion == adapter.paths.indexOf(url)
						//图片被裁剪过
						&& isCliped) {
							view.setImageBitmap(BitmapRotator.rotate(bmp));
					}
				//三星手机拍摄的照片需旋转
				else if (Build.BRAND.contains("samsung") && url.contains("camera")) {
					view.setImageBitmap(BitmapRotator.rotate(bmp));
				}else {
					view.setImageBitmap(bmp);
				}
			}else{
				//三星手机拍摄的照片需旋转
				if (Build.BRAND.contains("samsung") && url.contains("camera")) {
					view.setImageBitmap(BitmapRotator.rotate(bmp));
				}else {
					view.setImageBitmap(bmp);
				}
			}
		} else {
			Log.e(adapter.TAG, "callback, bmp not match" + url);
		}
	}
}
