/*
 * Screen that loads a picture from a Uri, lets the user move and scale it under a ClipView frame,
 * and then either saves the clipped part or goes back to pick again. The from extra decides how
 * the Uri is read: 2, the default, takes its path as a file, and any other value looks the file
 * path up in the media store. Touches on the image go to a listener that works with the gesture
 * and scale detectors built in setupCropTools. The sure button saves the clip on a background
 * thread while a loading dialog shows.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.BitmapDecoder;
import com.evrovan.wenwen.utils.DensityUtils;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.images.ImageCropper;
import com.evrovan.wenwen.utils.images.ScaleDetector;
import com.evrovan.wenwen.view.ClipView;
import com.evrovan.wenwen.view.ImageViewTouch;
import com.evrovan.wenwen.view.LoadingDialog;

import java.io.File;

public class ClipPictureActivity extends BaseActivity implements View.OnClickListener {
    
    ImageCropper cropper;
    // 手势检测
    ScaleDetector scaleHelper;

    ImageViewTouch imageView;

    ClipView clipView;

    private Button sureButton;
    private Button cancelButton;

    LoadingDialog loadingDialog;
    
    boolean pending;

    private int fromType;

    Handler handler = new ClipPictureHandler(this);

    boolean scaling = false;

    boolean dragging = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_picture);
        getSupportActionBar().hide();
        clipView = (ClipView) findViewById(R.id.clipview);
        sureButton = (Button) findViewById(R.id.sure);
        sureButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        Uri uri = (Uri) getIntent().getParcelableExtra("uri");
        fromType = getIntent().getIntExtra("from", 2);
        LogUtils.debug("ClipPictureActivity", "from-->" + fromType);
        imageView = (ImageViewTouch) findViewById(R.id.imageviewTouch);
        imageView.setBackgroundColor(0xFF000000);
        if (uri != null) {
            try {
                String filePath = null;
                if (fromType == 2) {
                    filePath = uri.getPath();
                    cancelButton.setText("重拍");
                } else {
                    cancelButton.setText(R.string.rechoose);
                    // For a picked image, the Uri is resolved to a file path through the media
                    // store's DATA column in the first row.
                    String[] proj = {
                        MediaStore.Images.Media.DATA
                    };
                    // 查询媒体库
                    Cursor cursor = managedQuery(uri, proj, null, null, null); 
                    // 获得图片路径所在列的索引值
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    //将光标移至开头 ，这个很重要，不小心很容易引起越界
                    cursor.moveToFirst();
                    //最后根据索引值获取图片路径
                    filePath = cursor.getString(column_index); 
                }
                
                // The bitmap is decoded sampled down toward the screen width and height; any
                // failure here is only printed, which leaves the view without an image.
                Bitmap clipBmp = BitmapDecoder.decodeSampledBitmap(new File(filePath),
                        DensityUtils.getScreenSize(this)[0],
                        DensityUtils.getScreenSize(this)[1]);
                imageView.setImageBitmapResetBase(clipBmp, true);
                imageView.setFocusableInTouchMode(true);
             } catch (Exception e) {
               e.printStackTrace();
             }
        }
        // Runs whether or not an image was loaded.
        setupCropTools(imageView);
    }


    private void setupCropTools(View background) {
        // The scale detector is made only on SDK 7 and above, so scaleHelper stays null below
        // that.
        cropper = new ImageCropper(this, new ClipGestureListener(this), null, true);
        // 版本低于7不支持手势缩放
        if (Build.VERSION.SDK_INT >= 7) {
            //手势检测
            scaleHelper = new ScaleDetector(this, new ClipScaleListener(this));
        }

        // The image view passed in as background receives all touch events for the cropping.
        background.setOnTouchListener(new ClipPictureTouchListener(this));
    }

    final ImageViewTouch getImageView() {
        return imageView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(ClipPictureActivity.this);
                    loadingDialog.setMessage(this.getString(R.string.loading));
                }
                loadingDialog.show();
                // The clip is taken on the UI thread, and only its saving runs in
                // SaveBitmapThread.
                Bitmap bitmap = clipView.getClipBitmap(this);
                new SaveBitmapThread(this,bitmap).start();
                
                break;
            case R.id.cancel:
                Intent data = new Intent();
                data.putExtra("from", fromType);
                // Cancel returns result code 7 with the from value and closes the screen.
                setResult(7, data);
                finish();
                break;
        }
    }
}
