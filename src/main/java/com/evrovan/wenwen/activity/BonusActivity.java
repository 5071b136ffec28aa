/*
 * Screen that lists the user's bonuses in a pull-to-refresh list, with a menu item that opens a
 * cash-out web page. onCreate wires up the list, the adapter and item clicks, requests the list at
 * once, and posts a refresh runnable 200 ms later. The response handler and the listeners all
 * receive this activity. canWithdraw decides whether the cash-out item opens the page or only
 * shows a toast.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.container.BonusListContainer;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.ToastUtils;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.ArrayList;

public class BonusActivity extends BaseActivity {
    PullToRefreshListView pullRefreshView;
    private ListView listView;

    BonusAdapter adapter;

    ArrayList<BonusListContainer.Detail> bonusDetails = new ArrayList<BonusListContainer.Detail>();

    /**
     * Gate for the cash-out item, set from each list that a response brings: true when any bonus
     * in it can be withdrawn.
     */
    boolean canWithdraw = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);
        setActionBarTitle("红包奖励");
        pullRefreshView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // The ListView inside the pull-to-refresh wrapper takes the adapter and the item clicks.
        listView = (ListView) pullRefreshView.getRefreshableView();
        pullRefreshView
                .setOnRefreshListener(new BonusRefreshListener(BonusActivity.this));
        adapter = new BonusAdapter(BonusActivity.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BonusItemClickListener(BonusActivity.this));

        loadBonusList();
        new Handler().postDelayed(new BonusRefreshRunnable(BonusActivity.this), 200);
    }

    final void loadBonusList() {
        AccessToken token = AccessToken.getAccessToken(this);
        // Without a stored access token no request is sent and the list stays as it is.
        if (token != null) {
            ApiClient.getInstance(this).getLoginUser(this, token.w_uid,
                    new BonusResponseHandler(BonusActivity.this,this));
          
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_get_cash, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // When canWithdraw is true, this opens WebViewBaseActivity on the lucky-money base URL
            // plus my_lms.jsp; otherwise a toast says there is no bonus to withdraw.
            case R.id.item_get_cash:
                if (canWithdraw) {
                    // 跳转到提现H5页面
                    Intent intent = new Intent();
                    intent.setClass(this, WebViewBaseActivity.class);
                    intent.putExtra("url", WenwenUtils.getLuckyMoneyBaseUrl(this) + "my_lms.jsp");
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(this, "没有可提现的红包");
                }
                break;

            default:
                break;
        }

        
        // Every item, home included, still reaches BaseActivity, which finishes the screen on
        // home.
        return super.onOptionsItemSelected(item);
    }

}
