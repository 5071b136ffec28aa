package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Region;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.view.LoadingDialog;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.InputStream;

public class LocationSettingActivity extends BaseActivity {

    LocationAdapter adapter;
    /**
     * Starts as an empty Region, so the adapter has data before the XML loads or if loading fails.
     */
    Region region = new Region();
    ExpandableListView listView;
    LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_setting);
        setActionBarTitleRes(R.string.location);
        listView = (ExpandableListView) findViewById(R.id.exp_lv_location);
        adapter = new LocationAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new LocationChildClickListener(this));

        loadLocations();
    }

    public void requestLocation(String locationStr) {
        // The message is set only when the dialog is first created. Later calls reuse it as is.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setMessage(getString(R.string.loading2));
        }
        progressDialog.show();

        String type = "location";
        ApiClient.getInstance(this).setUserField(this, type, locationStr,
                new LocationCallback(this, this, locationStr));
    }

    private void loadLocations() {
        // processAnnotations applies Region's mapping. ignoreUnknownElements lets extra tags in
        // the file pass without an error.
        XStream xstream = new XStream(new DomDriver());
        xstream.processAnnotations(Region.class);
        // XStream accepts only the classes it is told to build.
        xstream.allowTypes(new Class[] { Region.class });
        xstream.ignoreUnknownElements();

        InputStream is = null;
        // The asset is read on the calling thread. On any exception region keeps its earlier value
        // and the list is not refreshed.
        try {
            is = getAssets().open("locations.xml");
            region = (Region) xstream.fromXML(is);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
