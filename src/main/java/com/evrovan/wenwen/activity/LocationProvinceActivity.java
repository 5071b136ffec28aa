/*
 * Reads the bundled locations.xml asset into a Region tree with XStream and shows it in a list
 * through RegionAdapter, with taps going to LocationItemClickListener.
 */
package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.RegionAdapter;
import com.evrovan.wenwen.bean.Region;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

public class LocationProvinceActivity extends BaseActivity {
	ListView listView;
	RegionAdapter adapter;
	Region region;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_setting);
		setActionBarTitleRes(R.string.location);
		listView = (ListView) findViewById(R.id.lv_location);
		listView.setOnItemClickListener(new LocationItemClickListener(this));
		// Runs after listView is found, because loadLocations sets the adapter on it.
		loadLocations();
	}
	
	private void loadLocations(){
		XStream xstream = new XStream(new DomDriver()); // 声明XStream对象
		// Region's XStream annotations decide how XML elements map onto its fields.
		xstream.processAnnotations(Region.class);
		// XStream accepts only the classes it is told to build.
		xstream.allowTypes(new Class[] { Region.class });
		// XML elements that Region does not map are skipped instead of failing the whole parse.
		xstream.ignoreUnknownElements();
		try {
			  region = (Region) xstream.fromXML(getAssets().open("locations.xml"));  
			  adapter = new RegionAdapter(region, this);
			  listView.setAdapter(adapter);
		} catch (Exception e) {
			// On any read or parse error the list is left without an adapter and stays empty.
			e.printStackTrace();
		}
		  
	}
	
}
