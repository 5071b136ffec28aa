/*
 * Displays a loaded bitmap only when the image view's tag still equals the file path passed as the
 * first extra argument, so results for recycled views are discarded. Mismatches and null inputs
 * are logged under AlbumAdapter's TAG.
 */
package com.evrovan.wenwen.adapter;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.evrovan.wenwen.utils.BitmapRotator;
import com.evrovan.wenwen.utils.ImageDisplayCallback;

class TagCheckingImageCallback implements ImageDisplayCallback {
  final AlbumAdapter idomViewHolder;
	
	TagCheckingImageCallback(AlbumAdapter idomViewHolder){
		this.idomViewHolder = idomViewHolder;
	}
	
    @Override
    public void display(ImageView imageView, Bitmap bitmap, Object ...parames) {
      if(imageView!=null&&bitmap!=null){
        // parames[0] must be the file path String; a call with no extra arguments throws here.
        String filePath = (String) parames[0];
        if((filePath!=null)&&(filePath.equals((String)imageView.getTag()))){
          // On devices whose Build.BRAND contains "samsung", bitmaps from paths containing
          // "camera" are passed through BitmapRotator.rotate before display.
          if(Build.BRAND.contains("samsung")&&filePath.contains("camera")){
            imageView.setImageBitmap(BitmapRotator.rotate(bitmap));
          }else{
            imageView.setImageBitmap(bitmap);
          }
        }else{
          Log.e(idomViewHolder.TAG,"callback, bmp not match");
        }
      }else{
        Log.e(idomViewHolder.TAG,"callback, bmp null");
      }
  }
}
