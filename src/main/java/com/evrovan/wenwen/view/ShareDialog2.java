/*
 * Share panel offering four targets: WeChat chat, WeChat Moments, QQ and QQ Zone. onCreate
 * inflates the layout and routes all four buttons to onClick. It also sizes the window to 90
 * percent of the display width and greys out the two WeChat entries when the WeChat app is missing
 * or reports no API support. onClick picks the description for the chosen target, logs a click
 * event tagged with the hosting screen, calls the matching ShareUtils method and closes the panel.
 * contentView is set only in onCreate, so showUnavailableIcons depends on onCreate having run
 * first.
 */
package com.evrovan.wenwen.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.ArticleActivity;
import com.evrovan.wenwen.activity.BonusDetailActivity;
import com.evrovan.wenwen.activity.PoetryActivity;
import com.evrovan.wenwen.activity.QuestionDetailActivity;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.ShareUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享对话框 只含有分享到微信好友、朋友圈、QQ和QQ空间
 */
public class ShareDialog2 extends Dialog implements android.view.View.OnClickListener {
    private String shareTitle;
    private String shareUrl;
    /**
     * Image passed to both WeChat share calls.
     */
    private Bitmap thumbnail;

    private View contentView;
    private Activity activity;
    /**
     * Used as the description whenever wxDescription or qqDescription is null.
     */
    private String fallbackText;
    private String wxDescription;
    private String qqDescription;

    private LinearLayout weixinButton;
    private LinearLayout pengyouButton;
    private LinearLayout qqFriendsButton;
    private LinearLayout qzoneButton;

    /**
     * Image address passed to the QQ and QQ Zone share calls.
     */
    private String qqImageUrl;

    public ShareDialog2(String shareTitle, String shareUrl, String wxDescription, String qqDescription,
                        Activity activity) {
        super(activity, R.style.ContentOverlay);
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.activity = activity;
        this.wxDescription = wxDescription;
        this.qqDescription = qqDescription;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setWindowAnimations(R.style.dialog_enterstyle_2);
        contentView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        weixinButton = (LinearLayout)contentView.findViewById(R.id.ll_weixin);
        pengyouButton = (LinearLayout)contentView.findViewById(R.id.ll_pengyou);
        qqFriendsButton = (LinearLayout)contentView.findViewById(R.id.ll_qq_friends);
        qzoneButton = (LinearLayout)contentView.findViewById(R.id.ll_qzone);

        weixinButton.setOnClickListener(this);
        pengyouButton.setOnClickListener(this);
        qqFriendsButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);

        // A touch outside the panel closes it.
        this.setCanceledOnTouchOutside(true);

        addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 90 percent of the display width, e.g. a 1080-pixel-wide display gives 972 pixels; the
        // height follows the content.
        lp.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setTitle(null);

        // WeChat support is checked each time the panel is created; if the app is absent or does
        // not support the API, the two WeChat entries get their disabled icons and caption colour.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()) {
            showUnavailableIcons();
        }
    }

    private void showUnavailableIcons() {
        ImageView wxImg = (ImageView)contentView.findViewById(R.id.iv_weixin);
        ImageView pyImg = (ImageView)contentView.findViewById(R.id.iv_pengyou);
        TextView pyText = (TextView)contentView.findViewById(R.id.tv_pengyou);
        TextView wxText = (TextView)contentView.findViewById(R.id.tv_weixin);

        wxImg.setImageResource(R.drawable.ic_weixin_disable);
        pyImg.setImageResource(R.drawable.ic_pengyou_disable);
        pyText.setTextColor(activity.getResources().getColor(R.color.edit_anoymous_color));
        wxText.setTextColor(activity.getResources().getColor(R.color.edit_anoymous_color));
    }

    @Override
    public void onClick(View v) {
        // Each description starts as fallbackText and is replaced by the constructor value when
        // that value is non-null, so WeChat and QQ fall back independently.
        String wxDescription = fallbackText;
        String qqDescription = fallbackText;
        if(this.wxDescription != null) {
            wxDescription = this.wxDescription;
        }
        if(this.qqDescription != null) {
            qqDescription = this.qqDescription;
        }
        // Each branch logs the click before sharing and dismisses afterwards; a view id other than
        // the four buttons does nothing.
        switch (v.getId()) {
            case R.id.ll_weixin:
                trackShareEvent("shareWx");
                ShareUtils.shareToWeixinSession(this.shareTitle, this.shareUrl, wxDescription, this.thumbnail, activity);
                dismiss();
                break;
            case R.id.ll_pengyou:
                trackShareEvent("sharePyq");
                ShareUtils.shareToWeixinTimeline(shareUrl, shareUrl, wxDescription, thumbnail, activity);
                dismiss();
                break;
            case R.id.ll_qq_friends:
                trackShareEvent("shareQq");
                ShareUtils.shareToQQ(shareTitle, shareUrl, qqDescription, qqImageUrl, activity);
                dismiss();
                break;
            case R.id.ll_qzone:
                trackShareEvent("shareQzone");
                ShareUtils.shareToQZone(shareTitle, shareUrl, qqDescription, qqImageUrl, activity);
                dismiss();
                break;
        }
    }

    /**
     * Maps the hosting activity type to the page name sent with the click event; any other
     * activity type sends a null page.
     */
    private void trackShareEvent(String click) {
        String page = null;

        if (activity instanceof QuestionDetailActivity) {
            page = "QuestionDetailViewController";
        } else if (activity instanceof ArticleActivity) {
            page = "PageDailyDetail";
        } else if (activity instanceof PoetryActivity) {
            page = "WWAcrosticViewController";
        } else if (activity instanceof BonusDetailActivity) {
            page = "WW7YearActivityViewController";
        }

        StatLogger.logClickWithoutTarget(click, page, null, activity);

    }
}
