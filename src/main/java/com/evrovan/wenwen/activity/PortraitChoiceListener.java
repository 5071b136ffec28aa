package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.evrovan.wenwen.utils.IndexCallback;
import com.evrovan.wenwen.utils.StorageUtils;

/**
 * Choice of the portrait dialog: index 0 takes a photo into the cache file portrait.temp
 * (request 2), index 1 picks one from the gallery (request 1). Both results are cropped in
 * onActivityResult.
 */
class PortraitChoiceListener implements IndexCallback {

    final PersonalSettingActivity activity;

    PortraitChoiceListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        Intent intent;
        switch (index) {
        case 0:
            // 拍照
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(StorageUtils.getCacheFile(activity, "portrait.temp")));
            activity.startActivityForResult(intent, 2);
            break;
        case 1:
            // 获取相册图片
            intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 1);
            break;
        default:
            break;
        }
    }
}
