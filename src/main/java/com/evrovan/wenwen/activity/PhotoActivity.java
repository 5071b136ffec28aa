/*
 * Shows a grid of one folder's images, taken from the "imagelist" extra. The already chosen paths
 * from "addlist" are passed to PhotoGridAdapter together with PhotoHandler. The title is the
 * "name" extra or else the literal fallback "文件夹", and the menu's finish item shows the chosen
 * count out of 5.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.GridView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.ImageItem;
import com.evrovan.wenwen.utils.CacheManager;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {
    GridView gridView;
    PhotoGridAdapter adapter;
    CacheManager cacheManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        cacheManager = CacheManager.getInstance();
        // CacheManager is a singleton and is initialised with the application context rather than
        // the activity.
        cacheManager.init(getApplicationContext());
        Intent intent = getIntent();
        if(intent != null) {
            folderName = intent.getStringExtra("name");
            if (TextUtils.isEmpty(folderName)) {
                folderName = "文件夹";
            }
            setActionBarTitle(folderName);
            images = (List<ImageItem>) intent.getSerializableExtra("imagelist");
            addedPaths = (ArrayList<String>) intent.getSerializableExtra("addlist");
        }
        setupGrid();
    }
    List<ImageItem> images;
    ArrayList<String> addedPaths;
    private String folderName;
    private void setupGrid() {
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new PhotoGridAdapter(this, PhotoActivity.this, images, handler, addedPaths);
        // Compression is turned on only for the folder named "camera" on devices whose brand
        // string contains "samsung".
        if ("camera".equals(folderName) && Build.BRAND.contains("samsung")) {
            adapter.setCompress(true);
        }else{
            adapter.setCompress(false);
        }
        gridView.setAdapter(adapter);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.select_pic, menu);
        finishItem = menu.findItem(R.id.finish);
        // With 2 paths chosen the title reads "完成(2/5)"; addedPaths must be non-null here.
        finishItem.setTitle("完成(" + addedPaths.size() + "/5)");
        finishItem.setOnMenuItemClickListener(new PhotoMenuClickListener(this));
        return true;
    }
    MenuItem finishItem;
    /**
     * Field initializers run before onCreate, so handler is already set when setupGrid passes it
     * to the adapter, even though it is declared further down.
     */
    Handler handler = new PhotoHandler(this);
}
