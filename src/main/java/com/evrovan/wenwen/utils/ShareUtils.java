/*
 * Sends a title, description, link and thumbnail to the Weixin, QQ and QZone share SDKs and
 * reports finished shares to the server. The two Weixin methods build the same webpage message and
 * differ only in transaction prefix and target scene. Both show a toast and stop when the Weixin
 * app is not installed. The QQ and QZone methods pack the fields into a Bundle and start the share
 * on the UI thread through a runnable. That runnable's listener later calls reportShare.
 */
package com.evrovan.wenwen.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.net.ApiClient;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareUtils {
    final static String TAG = ShareUtils.class.getSimpleName();

    public static void shareToWeixinSession(String title, String desc, String url, Bitmap bitmap, Context context) {
        // The app id given here must match the one passed to registerApp below.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", true);
        if(!api.isWXAppInstalled()) {
            ToastUtils.showToast(context, "没有安装微信客户端");
        } else {
            api.registerApp("YOUR_WEIXIN_APP_ID");

            WXWebpageObject wxobj = new WXWebpageObject();
            // Only a null URL is replaced by the default page; an empty string is sent as is.
            wxobj.webpageUrl = url == null ? "http://www.portal.example/" : url;
            WXMediaMessage wxMsg = new WXMediaMessage(wxobj);
            wxMsg.title = title;

            // A null or recycled bitmap is swapped for the bundled notification image so that
            // compressBitmap gets a usable bitmap.
            if(bitmap == null || bitmap.isRecycled()) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.wenwen_notification);
            }
            byte[] thumbData = compressBitmap(bitmap);
            wxMsg.thumbData = thumbData;
            wxMsg.description = desc;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The prefix followed by the current millisecond clock value.
            req.transaction = buildTransactionId("Weixin");
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = wxMsg;

            api.sendReq(req);
        }
    }

    public static void shareToWeixinTimeline(String title, String desc, String url, Bitmap bitmap, Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", true);
        if(!api.isWXAppInstalled()) {
            ToastUtils.showToast(context, "没有安装微信客户端");
        } else {
            api.registerApp("YOUR_WEIXIN_APP_ID");

            WXWebpageObject wxobj = new WXWebpageObject();
            wxobj.webpageUrl = url == null ? "http://www.portal.example/" : url;
            WXMediaMessage wxMsg = new WXMediaMessage(wxobj);

            // Logging only; the check below still decides whether the default image is used.
            if(bitmap != null) {
                LogUtils.debug(TAG, "bitmap isRecycled-->" + bitmap.isRecycled());
            }
            if(bitmap == null || bitmap.isRecycled()) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.wenwen_notification);
            }
            byte[] thumbData = compressBitmap(bitmap);
            wxMsg.thumbData = thumbData;

            wxMsg.title = title;
            wxMsg.description = desc;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId("WeixinFC");
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            req.message = wxMsg;

            api.sendReq(req);
        }
    }

    public static void shareToQQ(String title, String description, String url, String imgUrl, Activity activity) {
        QQAuth auth = QQAuth.createInstance("YOUR_QQ_APP_ID", activity);
        QQShare share = new QQShare(activity, auth.getQQToken());

        final Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("targetUrl", url);
        bundle.putString("summary", description);
        // TextUtils.isEmpty treats null and empty alike, so both fall back to the default image
        // URL.
        bundle.putString("imageUrl", TextUtils.isEmpty(imgUrl) ? "http://app.answers.portal.example/img/notification.png" : imgUrl);

        // runOnUiThread runs the share at once when already on the UI thread, otherwise posts it
        // there.
        activity.runOnUiThread(new QQShareRunnable(share, activity, bundle));
    }

    public static void shareToQZone(String title, String description, String url, String imgUrl, Activity activity) {
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", url);

        String imgUrlReal =  TextUtils.isEmpty(imgUrl) ? "http://app.answers.portal.example/img/notification.png" : imgUrl;
        // QZone takes its images as a list, so the single URL is wrapped in a one-element
        // ArrayList.
        ArrayList<String> imgUrlList = new ArrayList<String>();
        imgUrlList.add(imgUrlReal);
        params.putStringArrayList("imageUrl", imgUrlList);

        activity.runOnUiThread(new QZoneShareRunnable(mTencent, activity, params));
    }

    private static String buildTransactionId(String type) {
        // A null type gives the timestamp alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static void reportShare(final String type, Context context) {
        // Sends the share type and the current login state; the handler only prints failures.
        ApiClient.getInstance(context).reportShare(context, type, AccessToken.isLogin(context), new ContainerResponseHandler(context));
    }

    private static byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output; the whole bitmap
        // is encoded.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
