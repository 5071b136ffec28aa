package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.view.LoadingDialog;

/**
 * Hidden debug screen reached from the search results: the raw answer of the last query, and a
 * switch between the two API servers (preference "server": 0 when checked, 1 when not) that
 * repeats the query on the chosen one.
 */
public class DebugActivity extends BaseActivity {

    TextView rawDataView;
    LoadingDialog progressDialog;
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        setActionBarTitle("调试");

        query = getIntent().getStringExtra("query");
        String rawData = getIntent().getStringExtra("rawdata");

        TextView queryView = (TextView) findViewById(R.id.tv_query);
        queryView.setText(query);
        rawDataView = (TextView) findViewById(R.id.tv_rawdata);
        rawDataView.setText(TextUtils.isEmpty(rawData) ? "未取到数据" : rawData);

        progressDialog = new LoadingDialog(this);

        CheckBox serverSwitch = (CheckBox) findViewById(R.id.cb_server);
        serverSwitch.setChecked(PrefsHelper.getIntOrDefault("server", 1) == 0);
        // Set after the initial state, so opening the screen sends no request.
        serverSwitch.setOnCheckedChangeListener(new ServerSwitchListener(this));
    }

    /**
     * Repeats the query on the server the preference names now.
     */
    final void requestData() {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        progressDialog.setMessage(getString(R.string.loading2));
        progressDialog.show();
        ApiClient.getInstance(this).getSay(this, query, application.getGeo(),
                new SearchDetailHandler(this, this), false);
    }
}
