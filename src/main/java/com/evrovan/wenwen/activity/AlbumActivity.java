package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.GridView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.AlbumAdapter;
import com.evrovan.wenwen.bean.ImageBucket;
import com.evrovan.wenwen.utils.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture folders on the device, as a grid. A folder opens PhotoActivity; the pictures picked
 * there come back here and are returned as "addlist" to the screen that opened the album.
 */
public class AlbumActivity extends BaseActivity {

    /**
     * Paths already picked, passed in as "addlist" and on to PhotoActivity.
     */
    ArrayList<String> addedPaths;
    List<ImageBucket> albums;
    private GridView gridView;
    private AlbumAdapter adapter;
    private CacheManager cacheManager;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        setActionBarTitle("相册");

        addedPaths = (ArrayList<String>) getIntent().getSerializableExtra("addlist");
        if (addedPaths == null) {
            addedPaths = new ArrayList<String>();
        }

        cacheManager = CacheManager.getInstance();
        cacheManager.init(getApplicationContext());
        albums = cacheManager.getImagesBucketList(true);
        if (albums == null) {
            albums = new ArrayList<ImageBucket>();
        }

        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new AlbumAdapter(this, albums);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoActivity (request 1) always answers with "addlist"; it is handed on as the album's
        // result. Back from PhotoActivity without data keeps the album open.
        if (requestCode == 1 && data != null) {
            Intent result = new Intent();
            result.putExtra("addlist", data.getStringArrayListExtra("addlist"));
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
