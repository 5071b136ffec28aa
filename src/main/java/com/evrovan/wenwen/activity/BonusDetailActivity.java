/*
 * Screen for one bonus, identified by the lmid extra. It shows a loading dialog and requests the
 * bonus detail; showDetail then fills in the total, the current user's share and how many more
 * users still need to join. A broadcast receiver listens for the QQ and Weixin share-success
 * actions from its registration in onCreate until onDestroy. claimBonus asks the server to
 * distribute the bonus to the current user.
 */
package com.evrovan.wenwen.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.container.BonusDetailContainer;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.view.LoadingDialog;

public class BonusDetailActivity extends BaseActivity {
    private TextView totalQbView;
    private TextView getQbView;
    private TextView userLeftView;
    private TextView infoView;
    private Button shareButton;

    private LinearLayout userLeftLayout;

    LoadingDialog loadingDialog;

    private String bonusId;

    BonusDetailContainer detailContainer;

    /**
     * Share links of this bonus (Weixin and QQ), from the last detail shown.
     */
    BonusDetailContainer.ShareInfo shareInfo;

    /**
     * Created together with the field, so the same instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver shareReceiver=new ShareSuccessReceiver(this);

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("七周年活动红包");
        setContentView(R.layout.activity_bonus_detail);
        totalQbView = (TextView) findViewById(R.id.tv_total_qb);
        getQbView = (TextView) findViewById(R.id.tv_get_qb);
        userLeftView = (TextView) findViewById(R.id.tv_user_left);
        shareButton = (Button) findViewById(R.id.btn_share);
        userLeftLayout = (LinearLayout) findViewById(R.id.ll_user_left);
        infoView = (TextView) findViewById(R.id.tv_info);

        shareButton.setOnClickListener(new BonusShareClickListener(this));

        bonusId = getIntent().getStringExtra("lmid");
        loadDetail();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evrovan.wenwen.ACTION_QQ_SHARE_SUCCESS");
        intentFilter.addAction("com.evrovan.wenwen.ACTION_WEIXIN_SHARE_SUCCESS");
        registerReceiver(shareReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(shareReceiver);
    }

    private void loadDetail() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(getString(R.string.loading2));
        }
        loadingDialog.show();
        ApiClient.getInstance(this).getLuckyMoney(this, bonusId,
                new BonusDetailResponseHandler(BonusDetailActivity.this, this));
    }

    void showDetail(BonusDetailContainer data) {
        totalQbView.setText(data.getQb());
        // Takes the qb of the first detail marked as owner; if no detail is marked, the view keeps
        // its earlier text.
        for (BonusDetailContainer.Detail detail : data.getDetails()) {
            if (detail.isOwner()) {
                getQbView.setText(detail.getQb());
                break;
            }
        }
        
        // Stored in fields so other code of the screen can read the last detail shown.
        this.detailContainer = data;
        this.shareInfo = data.getShareInfo();
        // While inviters exceed users, the gap is shown (for example, 5 inviters and 3 users show
        // 2) together with a note that the Q coins can be withdrawn only after that, and the share
        // button appears. Otherwise both are hidden and a message says the bonus is open and ready
        // to withdraw.
        if (data.getInviters() > data.getUsers()) {
            userLeftLayout.setVisibility(View.VISIBLE);
            userLeftView.setText(String.valueOf(data.getInviters() - data.getUsers()));
            infoView.setText("才可以提取您抢到的Q币哦");

            shareButton.setVisibility(View.VISIBLE);
        } else {
            userLeftLayout.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);

            infoView.setText("恭喜你！红包已经拆开了！\n快去提现吧！");
        }
    }

    final void claimBonus() {
        AccessToken token = AccessToken.getAccessToken(this);
        // With no token no request is sent; otherwise the bonus id and user id go to
        // distributeLuckyMoney.
        if (token != null) {
            ApiClient.getInstance(this).distributeLuckyMoney(this, bonusId, token.w_uid,
                    new ContainerResponseHandler(BonusDetailActivity.this, this));
        }
    }

}
