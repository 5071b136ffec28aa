package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.utils.images.ScreenUtils;

import java.util.ArrayList;

/**
 * Pictures one by one, starting at "position" of "addlist" (local paths of the pictures picked for
 * a question or answer, or picture URLs). Camera shots listed in "samsung" are turned upright
 * from their EXIF orientation. Unless "fake" is set (pictures of a posted question, view only),
 * the current picture can be removed; the remaining list goes back as "addlist" with RESULT_OK
 * (request 4 of AskAndAnswerActivity).
 */
public class ImageDetailActivity extends BaseActivity {

    static final String TAG = ImageDetailActivity.class.getSimpleName();
    private static final int MENU_DELETE = 1;

    ArrayList<String> pictures;
    ArrayList<Integer> samsungIndexes;
    boolean viewOnly;
    ViewPager viewPager;
    PictureAdapter adapter;
    ImageLoader loader;
    int screenWidth;
    int screenHeight;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        Intent intent = getIntent();
        pictures = intent.getStringArrayListExtra("addlist");
        if (pictures == null) {
            pictures = new ArrayList<String>();
        }
        samsungIndexes = (ArrayList<Integer>) intent.getSerializableExtra("samsung");
        if (samsungIndexes == null) {
            samsungIndexes = new ArrayList<Integer>();
        }
        viewOnly = intent.getBooleanExtra("fake", false);
        int position = intent.getIntExtra("position", 0);

        int[] size = ScreenUtils.getScreenSize(this);
        screenWidth = size[0];
        screenHeight = size[1];
        loader = new ImageLoader(this, screenWidth, screenHeight);
        loader.setLoadingImage(R.drawable.loading_drawle);
        loader.setImageCache(ImageCache.create(this, "thumbs/big"));

        viewPager = (ViewPager) findViewById(R.id.vp_image_detail);
        adapter = new PictureAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                updateTitle();
            }
        });
        if (position >= 0 && position < pictures.size()) {
            viewPager.setCurrentItem(position);
        }
        updateTitle();
    }

    void updateTitle() {
        if (pictures.isEmpty()) {
            setActionBarTitle("0/0");
        } else {
            setActionBarTitle((viewPager.getCurrentItem() + 1) + "/" + pictures.size());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!viewOnly) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.image_detail_delete)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DELETE) {
            deleteCurrent();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes the shown picture; the Samsung indexes above it move down by one. With no picture
     * left the screen closes.
     */
    void deleteCurrent() {
        if (pictures.isEmpty()) {
            return;
        }
        int index = viewPager.getCurrentItem();
        pictures.remove(index);
        ArrayList<Integer> moved = new ArrayList<Integer>();
        for (Integer i : samsungIndexes) {
            if (i < index) {
                moved.add(i);
            } else if (i > index) {
                moved.add(i - 1);
            }
        }
        samsungIndexes = moved;
        adapter.notifyDataSetChanged();
        if (pictures.isEmpty()) {
            finish();
        } else {
            updateTitle();
        }
    }

    @Override
    public void finish() {
        if (!viewOnly) {
            Intent data = new Intent();
            data.putExtra("addlist", pictures);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    /**
     * A local picture scaled down to about the screen size, turned by its EXIF orientation when it
     * is a listed camera shot.
     */
    Bitmap decodeLocal(String path, boolean rotate) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= screenWidth
                || options.outHeight / (sample * 2) >= screenHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || !rotate) {
            return bitmap;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (Exception e) {
            LogUtils.debug(TAG, "no exif: " + path);
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
    }

    /**
     * One ImageView a picture; a tap on it closes the screen.
     */
    class PictureAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageDetailActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String picture = pictures.get(position);
            if (picture.startsWith("http")) {
                loader.loadImage(picture, imageView);
            } else {
                imageView.setImageBitmap(decodeLocal(picture, samsungIndexes.contains(position)));
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after a removal.
            return POSITION_NONE;
        }
    }
}
