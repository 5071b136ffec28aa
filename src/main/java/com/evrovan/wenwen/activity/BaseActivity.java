/*
 * Base screen for the app's activities. On creation it registers itself with the application
 * object, turns on up navigation in the action bar, creates and registers a Weixin API handle, and
 * builds a thumbnail image loader backed by a disk cache. It unregisters from the application in
 * onDestroy, so the application's activity list follows the screens that are alive. List screens
 * share one lazily inflated emptyView, which showEmptyView, showNetErrorView and showEmptyInfo
 * fill in and hand to a ListView; the ListView then shows it only while its adapter is empty.
 */
package com.evrovan.wenwen.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.BaseUI;
import com.evrovan.wenwen.global.WenWenApplictaion;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class BaseActivity extends SherlockFragmentActivity implements BaseUI {

    protected static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * shared empty / error view for list screens
     */
    protected View emptyView;
    /**
     * Cast once from getApplication(); the same object receives addActivity in onCreate and
     * removeActivity in onDestroy.
     */
    protected WenWenApplictaion application;

    /**
     * wxapi object
     */
    protected IWXAPI wxApi;

    ImageLoader imageLoader2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (WenWenApplictaion) getApplication();
        ((WenWenApplictaion) getApplication()).addActivity(this);
        LogUtils.debug(TAG,
                "device:" + android.os.Build.MODEL + android.os.Build.VERSION.RELEASE);
        if (getSupportActionBar() != null) {
            // Up navigation is turned on for every screen, and onOptionsItemSelected turns the
            // resulting home press into finish().
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // On one device model and Android release, the home area stays shown with an empty
            // ColorDrawable as its logo; on every other device it is hidden.
            if ("MI 3W".equals(android.os.Build.MODEL)
                    && android.os.Build.VERSION.RELEASE.equals("4.3")) {
                getSupportActionBar().setLogo(new ColorDrawable());
            } else {
                getSupportActionBar().setDisplayShowHomeEnabled(false);
            }
        }

        /**
         * create weixin and register app
         */
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
        // registerApp uses the same id string that created the handle; the handle is kept in the
        // protected wxApi field for subclasses.
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
        /**
         * imageloader
         */
        imageLoader2 = new ImageLoader(BaseActivity.this, 150);
        // The loader's cache sits on the disk cache under thumbs/portrait, a placeholder drawable
        // shows while an image loads, and fade-in is off.
        imageLoader2.setImageCache(ImageCache.findOrCreateCache(BaseActivity.this, "thumbs/portrait"));
        imageLoader2.setLoadingImage(R.drawable.loading_drawle);
        imageLoader2.setImageFadeIn(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home (up) button closes the screen, and the item still reaches the
                // superclass afterwards.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setActionBarTitleRes(int titleRes) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(this.getString(titleRes));
        }
    }
    protected void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((WenWenApplictaion) getApplication()).removeActivity((Activity) this);
    }

    /**
     * show empty view according to the type
     * 
     * @param type 0 for no data, 2 for network error
     * @param listView
     * @param iconRes icon resource, -1 for the default icon
     */
    protected void showEmptyView(int type, ListView listView, int iconRes) {
        LogUtils.debug(TAG, "empty view type-->" + type);
        // Type 0 shows the no-data title and type 2 the network error title, both with no message,
        // since -1 hides it. An iconRes of -1 falls back to wenwen_icon. Any other type leaves
        // emptyView as it was but still attaches it below.
        switch (type) {
            case 0:
                if (iconRes != -1) {
                    showEmptyInfo(R.string.no_data_found, -1, iconRes,
                            listView);
                } else {
                    showEmptyInfo(R.string.no_data_found, -1,
                            R.drawable.wenwen_icon, listView);
                }
                break;
            case 2:
                if (iconRes != -1) {
                    showEmptyInfo(R.string.network_error2, -1, iconRes,
                            listView);
                } else {
                    showEmptyInfo(R.string.network_error2, -1,
                            R.drawable.wenwen_icon, listView);
                }
                break;
            default:
                break;
        }
        if (listView != null) {
            listView.setEmptyView(emptyView);
        }

    }

    protected void showNetErrorView(View.OnClickListener clickListener,
            ListView listView) {
        // emptyView is inflated once and then reused, so whichever of showNetErrorView and
        // showEmptyInfo runs first decides the layout that later calls work on. It starts GONE and
        // stays hidden until the ListView decides to show it.
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.net_error_view,
                    null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            emptyView.setVisibility(View.GONE);
        }
        ImageView refreshIcon = (ImageView) emptyView
                .findViewById(R.id.iv_wenwen_error_refresh_icon);
        // Each call replaces the refresh icon's click listener.
        refreshIcon.setOnClickListener(clickListener);
        // set empty view
        if (listView != null) {
            listView.setEmptyView(emptyView);
        }
    }

    protected void showEmptyInfo(int titleRes, int messageRes, int iconRes,
            ListView listView) {
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            emptyView.setVisibility(View.GONE);
        }
        ImageView errorIcon = (ImageView) emptyView
                .findViewById(R.id.iv_wenwen_error_info_icon);
        TextView errorTitle = (TextView) emptyView
                .findViewById(R.id.iv_wenwen_error_info_title);
        TextView errorMessage = (TextView) emptyView
                .findViewById(R.id.iv_wenwen_error_info_message);

        // Values of zero or below mean no resource: the message is hidden, the icon falls back to
        // ic_launcher and the title falls back to no_data_found. For example, showEmptyView(0,
        // list, -1) passes (no_data_found, -1, wenwen_icon), so the message row is hidden.
        if (messageRes > 0) {
            errorMessage.setText(messageRes);
        } else {
            errorMessage.setVisibility(View.GONE);
        }
        if (iconRes > 0) {
            errorIcon.setImageResource(iconRes);
        } else {
            errorIcon.setImageResource(R.drawable.ic_launcher);
        }
        if (titleRes > 0) {
            errorTitle.setText(titleRes);
        } else {
            errorTitle.setText(R.string.no_data_found);
        }
        if (listView != null) {
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * No-op implementation of the BaseUI callback.
     */
    @Override
    public void onUICallback(int requestCode, Object data) {

    }
}
