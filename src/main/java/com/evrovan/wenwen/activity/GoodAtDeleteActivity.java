package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.GoodAtAdapter;
import com.evrovan.wenwen.adapter.GoodAtActionListener;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.DialogUtils;
import com.evrovan.wenwen.view.LoadingDialog;

import java.util.ArrayList;

public class GoodAtDeleteActivity extends BaseActivity implements GoodAtActionListener {
    private ListView listView;
    GoodAtAdapter adapter;
    /**
     * This is a separate list filled from the intent extra. Removing items here leaves the
     * caller's list untouched.
     */
    ArrayList<String> keywords = new ArrayList<String>();
    LoadingDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodat_delete);
        setActionBarTitleRes(R.string.advantage);
        listView = (ListView) findViewById(R.id.lv_list);

        ArrayList<String> list = getIntent().getStringArrayListExtra("good_at_list");
        if (list != null) {
            keywords.addAll(list);
        }
        adapter = new GoodAtAdapter(keywords, 2, this, this);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = this.getSupportMenuInflater();
        inflater.inflate(R.menu.menu_goodat_delete, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_ok:
            // Removals are sent to the server one at a time when confirmed, so OK only closes the
            // screen.
            finish();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemAction(int resId, Object data) {
        switch (resId) {
        case R.id.ll_delete:
            // data must be an Integer row position into keywords; any other type fails this cast.
            final int pos = (Integer) data;
            final String keyword = keywords.get(pos);
            // The confirm listener gets the keyword text, not the position.
            DialogUtils.showDialog(this, -1, "确定删除关键词" + "\"" + keyword + "\"?",
                    new DeleteConfirmListener(this, keyword));
            break;

        default:
            break;
        }
    }

    /**
     * Builds the list without the keyword and sends all of it to the server. keywords is not
     * changed here; the callback receives the new list.
     */
    final void removeKeyword(final String keyword) {

        ArrayList<String> newKeywords = new ArrayList<String>();
        newKeywords.addAll(keywords);
        // remove(Object) drops only the first equal entry. If the keyword is absent, the same list
        // is still sent.
        newKeywords.remove(keyword);

        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setMessage(getString(R.string.loading2));
        progressDialog.show();

        String type = "keyword";
        String[] value = newKeywords.toArray(new String[newKeywords.size()]);
        ApiClient.getInstance(this).setUserFields(this, type, value,
                new RemoveKeywordCallback(this, this, newKeywords));
    }
}
