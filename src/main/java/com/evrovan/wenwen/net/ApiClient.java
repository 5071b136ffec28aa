package com.evrovan.wenwen.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.Geo;
import com.evrovan.wenwen.utils.DeviceUtils;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.hash.HashCalculator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Singleton front end for the app's API calls. Each method builds a RequestParams for one endpoint
 * and hands it to ContainerCache.fetch, fetchWithCache or post with the caller's handler. The Cookie
 * header and User-Agent are set on the shared client only once, when the instance is first
 * created.
 */
public class ApiClient {

    private static final String logTag = ApiClient.class.getSimpleName();

    private static ApiClient instance = null;

    public boolean loggingOut = false;

    private ApiClient() {
    }
    
    /**
     * The token and user agent are read only when the instance is created, inside the lock. A
     * login or token change after that does not reach the shared client's headers until reset()
     * clears the instance and the next call here builds them again.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                    AccessToken token = AccessToken.getAccessToken(context);
                    LogUtils.debug(logTag, "token-->" + token);
                    if (token != null) {
                        // The cookie carries w_uid and w_key joined by ";" with no space. With no
                        // stored token, no Cookie header is added at all.
                        ContainerCache.getClient().addHeader("Cookie",
                                "w_uid=" + token.w_uid + ";w_key=" + token.w_key);
                    }
                    ContainerCache.getClient().setUserAgent(buildUserAgent(context));
                }
            }
        }
        return instance;
    }
    
    /**
     * 生成userAgent, 末尾附带设备信息的校验值(cs).
     */
    public static String buildUserAgent(Context context) {
        // The empty default is what the catch block returns. Any failure yields an empty user
        // agent instead of an exception.
        String userAgent = "";
        try {
            String str = "YOUR_UA_SALT";
            String language = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            String app_v = DeviceUtils.getAppVersion(context);
            // This is the input to the checksum. It holds the same device fields as the visible
            // user agent, space separated, followed by the constant string. Changing the order or
            // separators here changes every cs value.
            String phone_hash = app_v + " "
                    + Build.MODEL + " Android " + Build.VERSION.RELEASE + " "
                    + language + "_" + country + " " + WenwenUtils.getDeviceId(context)
                    + " " + str;
            HashCalculator hashCalculator = new HashCalculator();
            // getBytes("UTF-8") declares a checked exception, which is one reason for the try. A
            // null hash result would fail on unboxing below and also land in the catch.
            Integer phone_calc = hashCalculator.hash(phone_hash.getBytes("UTF-8"));
            // Integer.toHexString gives unsigned hex with no padding. For example, 255 becomes
            // "ff" and -1 becomes "ffffffff".
            String phone_call = Integer.toHexString(phone_calc);
            // The result has the form "WenWenApp/<app_v> (<model>; Android <release>;
            // <lang>_<country>; <deviceId>; ch:<channel>; cs:<hex>)". The fields before cs must
            // match the hashed string above.
            userAgent = 
                    new StringBuilder("WenWenApp/").append(app_v)
                    .append(" (")
                    .append(Build.MODEL)
                    .append("; Android ")
                    .append(Build.VERSION.RELEASE)
                    .append("; ")
                    .append(language).append("_").append(country).append("; ").append(WenwenUtils.getDeviceId(context))
                    .append("; ch:").append(WenwenUtils.getChannel(context))
                    .append("; cs:").append(phone_call)
                    .append(")").toString();
            LogUtils.debug(logTag, "UserAgent:" + userAgent);
        } catch (Exception e) {
            e.printStackTrace();
            userAgent = "";
        }
        return userAgent;
    }


    public static String getUserAgent(Context context) {
        return buildUserAgent(context);
    }

    /**
     * Order matters. The instance is cleared first, so the next getInstance rebuilds the cookie
     * and user agent. Then this old instance cancels its requests, and only then is the container
     * cache cleared.
     */
    public void reset(Context context) {
        instance = null;
        logout(context);
        ContainerCache.clearCache();
    }

    public void cancelRequests(Context context) {
        ContainerCache.getClient().cancelRequests(context, true);
    }

    public void logout(Context context) {
        // The flag is set on the current instance. After reset() a new instance starts with false.
        loggingOut = true;
        cancelRequests(context);
    }
    

    /**
     * 获取问答历史列表
     * @param context Context
     * @param offset int
     * @param limit int
     * @param handler ResponseHandlerInterface
     */
    public void getQuestionHistory(Context context, int offset,
            int limit, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        // A negative offset or limit keeps that key out of the request. Callers can pass -1 to
        // omit it.
        if (offset >= 0) {
            params.add("offset", String.valueOf(offset));
        }
        if (limit >= 0) {
            params.add("limit", String.valueOf(limit));
        }
        ContainerCache.fetch(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("questionhistory")
                .toString(), params, handler);
    }
    
    /**
     * 获取抢答历史列表
     * @param context Context
     * @param offset int
     * @param limit int
     * @param handler ResponseHandlerInterface
     */
    public void getAnswerHistory(Context context, int offset,
            int limit, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        if (offset >= 0) {
            params.add("offset", String.valueOf(offset));
        }
        if (limit >= 0) {
            params.add("limit", String.valueOf(limit));
        }
        ContainerCache.fetch(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("answerhistory")
                .toString(), params, handler);
    }

    /**
     * 搜索智能返回结果
     * @param context Context
     * @param query String
     * @param handler ResponseHandlerInterface
     */
    public void searchSmartBox(Context context, String query, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        // query is sent as given, including null or empty.
        params.add("query", query);
        ContainerCache.fetch(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("smartbox")
                .toString(), params, handler);
    }

    /**
     * 获取用户信息
     * @param context Context
     * @param id String
     * @param handler ResponseHandlerInterface
     */
    public void getUser(Context context, final String id,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        params.add("id", id);
        ContainerCache.fetch(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("user").toString(), params, handler);
    }

    /**
     * 获取今日排行
     * @param context Context
     * @param uid String
     * @param count int
     * @param handler ResponseHandlerInterface
     */
    public void getRankOfToday(Context context, String uid, int count,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        // uid is optional, but count is always sent, including 0 or negative values.
        if (uid != null) {
            params.add("uid", uid);
        }
        params.add("count", String.valueOf(count));
        ContainerCache.fetch(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("rankoftoday").toString(), params, handler);
    }
    
    public void getArticles(Context context, int offset,
            int limit, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        if (offset >= 0) {
            params.add("offset", String.valueOf(offset));
        }
        if (limit >= 0) {
            params.add("limit", String.valueOf(limit));
        }
        ContainerCache.fetch(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("articles").toString(), params, handler);
    }
    
    /**
     * 获取推荐问答列表
     * @param context Context
     * @param offsetQuid String 作为keyword参数发送
     * @param auto boolean
     * @param offset int
     * @param limit int
     * @param handler ResponseHandlerInterface
     */
    public void getRecommendQuestions(Context context, String offsetQuid, boolean auto,
            int offset, int limit, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        if (offset >= 0) {
            params.add("offset", String.valueOf(offset));
        }
        if (limit >= 0) {
            params.add("limit", String.valueOf(limit));
        }
        // keyword carries offsetQuid. It is left out when null or empty, and auto is sent only
        // when true.
        if (!TextUtils.isEmpty(offsetQuid)) {
            params.add("keyword", offsetQuid);
        }
        if (auto) {
            params.add("auto", String.valueOf(true));
        }
        ContainerCache.fetch(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("recquestions")
                .toString(), params, handler);
    }
    
    /**
     * 获取分类问答列表
     * @param context Context
     * @param category String
     * @param offset int
     * @param limit int
     * @param handler ResponseHandlerInterface
     */
    public void getCategoryQuestions(Context context, String category,
            int offset, int limit, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        if (offset >= 0) {
            params.add("offset", String.valueOf(offset));
        }
        if (limit >= 0) {
            params.add("limit", String.valueOf(limit));
        }
        // An empty or null category leaves the key out, so the request carries only paging.
        if (!TextUtils.isEmpty(category)) {
            params.add("category", category);
        }
        ContainerCache.fetch(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("catquestions")
                .toString(), params, handler);
    }

    /**
     * 发送意见反馈
     * @param context Context
     * @param content String
     * @param handler ResponseHandlerInterface
     */
    public void sendFeedback(Context context, String content, 
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        params.add("content", content);
        ContainerCache.post(context, 
                WenwenUtils.getApiBaseUrl(context)
                        + "feedback", params, handler);
    }
    
    /**
     * 更新用户信息中的一项
     * @param context Context
     * @param key String
     * @param value String
     * @param handler ResponseHandlerInterface
     */
    public void setUserField(Context context, String key, String value,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        // key is used as the parameter name, so one call updates exactly one field.
        params.add(key, value);
        ContainerCache.post(context, 
                WenwenUtils.getApiBaseUrl(context)
                        + "setuser", params, handler);
    }

    public void setUserFields(Context context, String key, String[] values,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        // Every value is sent under the same key. For example, {"a","b"} sends key twice. With a
        // null or empty array and any key other than keyword, the post goes out with no params.
        if(values!=null && values.length>0){
            for (String string : values) {
                params.add(key, string);
            }
        }else if("keyword".equals(key)){
            // 清空关键词时仍需发送空值
            params.add(key, "");
        }
        ContainerCache.post(context, 
                WenwenUtils.getApiBaseUrl(context)
                        + "setuser", params, handler);
    }
    
    /**
     * 上传头像
     * @param context Context
     * @param avatarStream InputStream
     * @param handler ResponseHandlerInterface
     */
    public void uploadAvatar(Context context, InputStream avatarStream,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        // The stream is sent under the photo field with the name "portrait". Avatars use the same
        // setuser endpoint as the field updates.
        params.put("photo", avatarStream, "portrait");
        ContainerCache.post(context, 
                WenwenUtils.getApiBaseUrl(context)
                        + "setuser", params, handler);
        
    }
    
    /**
     * 获取问题详情
     * @param context Context
     * @param quid String
     * @param handler ResponseHandlerInterface
     */
    public void getQuestion(Context context, String quid,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        // This goes through ContainerCache.fetchWithCache with the extra flag set to true, as do
        // searchSay and getFavorites.
        params.put("id", quid);
        ContainerCache.fetchWithCache(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("q").toString(), params, handler, true);
    }

    /**
     * 获取消息列表
     * @param context Context
     * @param offset int
     * @param limit int
     * @param handler ResponseHandlerInterface
     */
    public void getMessages(Context context, int offset, int limit,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        if (limit >= 0) {
            params.put("limit", String.valueOf(limit));
        }
        if (offset >= 0) {
            params.put("offset", String.valueOf(offset));
        }
        // The device id comes from the stored client_id preference. When none is stored,
        // androiddev is left out.
        String clientId = PrefsHelper.getStringOrDefault("client_id", null);
        if (clientId != null) {
            params.put("androiddev", clientId);
        }
        ContainerCache.fetch(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("msgbox").toString(), params, handler);
    }

    /**
     * post答案
     * @param context Context
     * @param quid String
     * @param content String
     * @param auditId String
     * @param anonymous boolean
     * @param streamList List<InputStream>
     * @param geo Geo
     * @param handler ResponseHandlerInterface
     */
    public void postAnswer(Context context, String quid,
            String content, String auditId, boolean anonymous,
            List<InputStream> streamList, Geo geo, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(quid)) {
            params.put("qid", quid);
        }
        // anonymous is always sent as "true" or "false". qid is left out when empty, and auditId
        // is left out when empty.
        params.put("anonymous", String.valueOf(anonymous));
        params.put("content", content);
        // Latitude and longitude are sent as a pair, or not at all when geo is null.
        if (geo != null) {
            params.put("latitude", String.valueOf(geo.latitude));
            params.put("longitude", String.valueOf(geo.longitude));
        }
        if (!TextUtils.isEmpty(auditId)) {
            params.put("auditId", auditId);
        }
        // streamList must not be null; pass an empty list when there are no pictures. Part names
        // are 1-based list positions, so two streams go out as pic1 and pic2.
        for (InputStream stream : streamList) {
            int index = streamList.indexOf(stream) + 1;
            params.put("pic" + index, stream, "pic" + index);
        }
        ContainerCache.post(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("answer").toString(), params, handler);
    }
    
    /**
     * 获取分类列表
     * @param context Context
     * @param handler ResponseHandlerInterface
     */
    public void getCategories(Context context, final ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        ContainerCache.fetch(context,
                WenwenUtils.getApiBaseUrl(context) + "categories", params, handler);
    }
    
    /**
     * 发送say查询
     * @param context Context
     * @param query String
     * @param posGeo Geo
     * @param handler ResponseHandlerInterface
     * @param isAsk2 boolean
     */
    public void getSay(Context context, String query, Geo posGeo,
            final ResponseHandlerInterface handler, boolean isAsk2) {
        RequestParams params = new RequestParams();
        params.add("query", query);
        if (posGeo != null) {
            params.add("latitude", String.valueOf(posGeo.latitude));
            params.add("longitude", String.valueOf(posGeo.longitude));
        }

        // isAsk2 is forwarded as the extra flag of ContainerCache.fetchWithCache. The other say calls here
        // pass true or nothing.
        ContainerCache.fetchWithCache(context,
                WenwenUtils.getApiBaseUrl(context) + "say", params,
                handler,isAsk2);
    }
    
    /**
     * 设置已读多个信息
     * @param context Context
     * @param messageIdList ArrayList<String>
     * @param handler ResponseHandlerInterface
     */
    public void markMessagesRead(Context context, ArrayList<String> messageIdList,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        // A null list or null ids are skipped. An empty list still posts readmsg with no ids.
        if (messageIdList != null) {
            for (String id : messageIdList) {
                if (id != null) {
                    params.add("id", id);
                }
            }
        }
        ContainerCache.post(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("readmsg").toString(), params, handler);
    }
    
    /**
     * 删除多个信息
     * @param context Context
     * @param messageIdList ArrayList<String>
     * @param handler ResponseHandlerInterface
     */
    public void deleteMessages(Context context, ArrayList<String> messageIdList,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        // This follows the same null handling as markMessagesRead, against deletemsg.
        if(messageIdList!=null){
            for (String id : messageIdList) {
                if(id!=null){
                    params.add("id", id);
                }
            }
        }
        ContainerCache.post(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("deletemsg").toString(), params, handler);
    }
    
    /**
     * 提问
     * @param context Context
     * @param auditId String
     * @param toTeam String
     * @param toUser String
     * @param title String 超过140字时截断为标题，全文作为content发送
     * @param contentWithoutPic String
     * @param anonymous boolean
     * @param hide boolean
     * @param score int
     * @param posGeo Geo
     * @param streamList List<InputStream>
     * @param handler ResponseHandlerInterface
     */
    public void askQuestion(Context context, String auditId, String toTeam, String toUser,
            String title, String contentWithoutPic, boolean anonymous, boolean hide, int score,
            Geo posGeo, List<InputStream> streamList, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        // Each routing field is sent only when non-null, so an empty string still goes out.
        if (auditId != null) {
            params.put("auditId", auditId);
        }
        if (toTeam != null) {
            params.put("toTeam", toTeam);
        }
        if (toUser != null) {
            params.put("toUser", toUser);
        }
        // content from contentWithoutPic is skipped when empty. A long title below can still
        // supply content.
        if (!TextUtils.isEmpty(contentWithoutPic)) {
            params.put("content", contentWithoutPic);
        }
        if (title != null) {
            // Titles longer than 140 characters are cut. For example, a 200-character title sends
            // its first 140 characters as title and all 200 as content. This uses the same content
            // key as contentWithoutPic above.
            if (title.length() > 140) {
                params.add("title", title.substring(0, 140));
                params.add("content", title);
            } else {
                params.add("title", title);
            }
        }
        // score is always sent, including 0.
        params.put("score", score);
        params.put("anonymous", String.valueOf(anonymous));
        params.put("hide", String.valueOf(hide));
        if (posGeo != null) {
            params.put("latitude", String.valueOf(posGeo.latitude));
            params.put("longitude", String.valueOf(posGeo.longitude));
        }

        // Unlike postAnswer, a null or empty list is allowed here and sends no pictures. Otherwise
        // each stream is named pic1, pic2, ... by list position.
        if (streamList != null && !streamList.isEmpty()) {
            for (InputStream stream : streamList) {
                int index = streamList.indexOf(stream) + 1;
                params.put("pic" + index, stream, "pic" + index);
            }
        }
        ContainerCache.post(context, WenwenUtils.getApiBaseUrl(context)
                + "ask", params, handler);
    }

    /**
     * 搜say
     * @param context Context
     * @param keyword String
     * @param offset int
     * @param limit int
     * @param handler ResponseHandlerInterface
     */
    public void searchSay(Context context, String keyword,
            int offset, int limit, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        if(offset>=0){
            params.add("offset", String.valueOf(offset));
        }
        if(limit>=0){
            params.add("limit", String.valueOf(limit));
        }
        // query is sent even when keyword is null or empty.
        params.add("query", keyword);
        ContainerCache.fetchWithCache(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("search4say")
                .toString(), params, handler, true);
    }
    
    /**
     * 支持一个答案
     * @param context Context
     * @param quid String
     * @param auid String
     * @param handler ResponseHandlerInterface
     */
    public void agreeAnswer(Context context, String quid, String auid,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        params.put("qid", quid);
        params.put("aid", auid);
        ContainerCache.post(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("agree").toString(), params, handler);
    }

    /**
     * 反对一个答案
     * @param context Context
     * @param quid String
     * @param auid String
     * @param handler ResponseHandlerInterface
     */
    public void disagreeAnswer(Context context, String quid, String auid,
            ResponseHandlerInterface handler) {
        // This uses the same agree endpoint as agreeAnswer. negate=true is the only difference.
        RequestParams params = new RequestParams();
        params.put("qid", quid);
        params.put("aid", auid);
        params.put("negate", "true");
        ContainerCache.post(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("agree").toString(), params, handler);
    }

    /**
     * 获取答案的评论
     * @param context Context
     * @param quid String
     * @param auid String
     * @param handler ResponseHandlerInterface
     */
    public void getComments(Context context, String quid, String auid,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        params.put("qid", quid);
        params.put("aid", auid);
        ContainerCache.fetch(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("comments").toString(), params, handler);
    }
    
    /**
     * post评论
     * @param context Context
     * @param quid String
     * @param auid String
     * @param comment String
     * @param handler ResponseHandlerInterface
     */
    public void postComment(Context context, String quid, String auid,
                String comment, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        params.put("qid", quid);
        params.put("aid", auid);
        params.put("content", comment);
        // Comments are submitted with ContainerCache.fetch, with qid, aid and content in the params.
        ContainerCache.fetch(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("comment").toString(), params,
                handler);
    }

    /**
     * 选择最佳答案
     * @param context Context
     * @param quid String
     * @param auid String
     * @param handler ResponseHandlerInterface
     */
    public void selectAnswer(Context context, String quid, String auid,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        params.put("qid", quid);
        params.put("aid", auid);
        ContainerCache.post(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("select").toString(), params, handler);
    }

    /**
     * 追问
     * @param context Context
     * @param quid String
     * @param auid String
     * @param content String
     * @param posGeo Geo
     * @param contentPicStream List<InputStream>
     * @param anonymous boolean
     * @param handler ResponseHandlerInterface
     */
    public void postFollowUp(Context context, String quid, String auid,
            String content, Geo posGeo, List<InputStream> contentPicStream,
            boolean anonymous, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        params.put("qid", quid);
        params.put("aid", auid);
        params.put("content", content);
        params.put("anonymous", String.valueOf(anonymous));
        if (posGeo != null) {
            params.put("latitude", String.valueOf(posGeo.latitude));
            params.put("longitude", String.valueOf(posGeo.longitude));
        }
        // contentPicStream must not be null for the same reason. Pictures are named pic1, pic2,
        // ... by list position.
        for (InputStream stream : contentPicStream) {
            int index = contentPicStream.indexOf(stream) + 1;
            params.put("pic" + index, stream, "pic" + index);
        }
        ContainerCache.post(context, WenwenUtils.getApiBaseUrl(context)
                + "followup", params, handler);
    }

    /**
     * 更新地理位置
     * @param context Context
     * @param posGeo Geo
     * @param handler ResponseHandlerInterface
     */
    public void updateLocation(Context context, Geo posGeo,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        // When posGeo is null, the location request is still sent, with no coordinates.
        if (posGeo != null) {
            params.put("latitude", String.valueOf(posGeo.latitude));
            params.put("longitude", String.valueOf(posGeo.longitude));
        }
        ContainerCache.fetch(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("location").toString(), params, handler);
    }

    /**
     * bind设备id
     * @param context Context
     * @param token String
     * @param handler ResponseHandlerInterface
     */
    public void bindDevice(Context context, String token,
            ResponseHandlerInterface handler) {
        // bindDevice, registerDevice and unbindDevice share the device endpoint. They differ only
        // in the action value.
        RequestParams params = new RequestParams();
        params.put("type", "android");
        params.put("action", "bind");
        params.put("token", token);
        ContainerCache.post(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("device").toString(), params, handler);
    }
    
    /**
     * register设备id
     * @param context Context
     * @param token String
     * @param handler ResponseHandlerInterface
     */
    public void registerDevice(Context context, String token,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        params.put("type", "android");
        params.put("action", "register");
        params.put("token", token);
        ContainerCache.post(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("device").toString(), params, handler);
    }

    /**
     * unbind设备id
     * @param context Context
     * @param token String
     * @param handler ResponseHandlerInterface
     */
    public void unbindDevice(Context context, String token,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        params.put("type", "android");
        params.put("action", "unbind");
        params.put("token", token);
        ContainerCache.post(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("device").toString(), params, handler);
    }

    /**
     * 检查更新
     * @param context Context
     * @param clientId String
     * @param handler ResponseHandlerInterface
     */
    public void checkUpdate(Context context, String clientId,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        // clientId and the channel are sent as given, even when null.
        params.put("androiddev", clientId);
        params.put("channel", WenwenUtils.getChannel(context));
        ContainerCache.fetch(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("checkupdate").toString(), params, handler);
    }

    /**
     * 获取具体url内容
     * @param context Context
     * @param url String
     * @param handler ResponseHandlerInterface
     */
    public void getByUrl(Context context, String url, ResponseHandlerInterface handler) {
        // The url is used as given, without the API base URL, and no parameters are added.
        ContainerCache.fetch(context, url, new RequestParams(), handler);
    }
    
    /**
     * 上传报告文件
     * @param context Context
     * @param file File
     * @param handler ResponseHandlerInterface
     * @param subUrl String 作为type参数发送
     */
    public void uploadReport(Context context, File file, ResponseHandlerInterface handler,
            String subUrl) {
        RequestParams params = new RequestParams();
        // The post is inside the try. If the file cannot be opened, nothing is sent and the
        // handler is never invoked by this method.
        try {
            params.put("file1", file);
            params.put("type", subUrl);
            ContainerCache.post(context, WenwenUtils.getApiBaseUrl(context)
            + "report", params, 
            handler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 上报用户日志
     * @param context Context
     * @param subType String
     * @param action String
     * @param isLogin boolean 是否登录
     * @param handler ResponseHandlerInterface
     */
    public void reportUserLog(Context context,String subType,String action,boolean isLogin,
            ResponseHandlerInterface handler){
        RequestParams params = new RequestParams();
        // The report endpoint is shared. type decides the kind of report: userlog_online here,
        // share and say below, and the uploaded file's subUrl in uploadReport.
        params.put("type", "userlog_online");
        params.put("os", "android");
        params.put("action", action);
        params.put("subtype", subType);
        params.put("isLogin", String.valueOf(isLogin));
        ContainerCache.fetch(context, WenwenUtils.getApiBaseUrl(context)
                + "report", params, handler);
    }
    /**
     * 上报用户分享行为
     * @param context Context
     * @param subType String
     * @param isLogin boolean 是否登录
     * @param handler ResponseHandlerInterface
     */
    public void reportShare(Context context,String subType,boolean isLogin,
            ResponseHandlerInterface handler){
        RequestParams params = new RequestParams();
        params.put("type", "share");
        params.put("os", "android");
        params.put("subtype", subType);
        params.put("isLogin", String.valueOf(isLogin));
        ContainerCache.fetch(context, WenwenUtils.getApiBaseUrl(context)
                + "report", params, handler);
    }
    /**
     * 上报关于say
     * @param context Context
     * @param rid String
     * @param subType String
     * @param weight String 可为null
     * @param key String 附加参数名，与value同时非null时发送
     * @param value String 附加参数值
     * @param handler ResponseHandlerInterface
     */
    public void reportSay(Context context,String rid,String subType,String weight,String key,
            String value,
            ResponseHandlerInterface handler){
        RequestParams params = new RequestParams();
        params.put("type", "say");
        params.put("os", "android");
        params.put("rid", rid);
        params.put("subtype", subType);
        if(weight!=null){
            params.put("weight", weight);
        }
        // The extra parameter is sent only when both its name and value are non-null. weight is
        // likewise left out when null.
        if(key!=null && value!=null){
            params.put(key, value);
        }
        ContainerCache.fetch(context, WenwenUtils.getApiBaseUrl(context)
                + "report", params, handler);
    }
    
    /**
     * search poem
     * @param context Context
     * @param keyword String
     * @param key String
     * @param handler ResponseHandlerInterface
     */
    public void searchPoem(Context context, String keyword,String key,
            ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        params.put("query", keyword);
        // key names a flag parameter that is always set to "true".
        params.put(key, String.valueOf(true));
        ContainerCache.fetch(context, new StringBuilder(
                String.valueOf(WenwenUtils.getApiBaseUrl(context))).append("poem").toString(), params, handler);
    }
    
    /**
     * 获取用户详细信息
     * @param context Context
     * @param token String 未使用
     * @param handler ResponseHandlerInterface
     */
    public void getLoginUser(Context context, String token, ResponseHandlerInterface handler) {
    	
    	RequestParams params = new RequestParams();
        // detail=true is the only parameter.
        params.put("detail", String.valueOf(true));
    	
        // Red-packet calls go to the lucky-money base URL, not the API base URL. The token
        // parameter is not sent.
        ContainerCache.fetch(context, WenwenUtils.getLuckyMoneyBaseUrl(context) + "GetUser", params, handler);
    }
    
    /**
     * 获取红包主题信息
     * @param context Context
     * @param lmid String
     * @param handler ResponseHandlerInterface
     */
    public void getLuckyMoney(Context context, String lmid, ResponseHandlerInterface handler) {
    	
    	RequestParams params = new RequestParams();
        params.put("lmid", lmid);
        params.put("detail", String.valueOf(true));
        params.put("self", String.valueOf(true));
        
        ContainerCache.fetch(context, WenwenUtils.getLuckyMoneyBaseUrl(context) + "GetLuckyMoney", params, handler);
    }
    
    /**
     * 领取红包
     * @param context Context
     * @param lmid String
     * @param eid String 未使用
     * @param handler ResponseHandlerInterface
     */
    public void distributeLuckyMoney(Context context, String lmid, String eid, ResponseHandlerInterface handler) {
    	
    	// Only lmid is sent; eid does not reach the request.
    	RequestParams params = new RequestParams();
        params.put("lmid", lmid);
        
        ContainerCache.fetch(context, WenwenUtils.getLuckyMoneyBaseUrl(context) + "Distribute", params, handler);
    }
    
    public void loginWeixin(Context context, String weixinCode,ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        // loginWeixin and loginQq post to the same login endpoint. They differ by type and their
        // credential fields.
        params.put("type", "weixin");
        params.put("code", weixinCode);
        ContainerCache.post(context, WenwenUtils.getApiBaseUrl(context) + "login", params, handler);
    }
    
    public void loginQq(Context context, String uin, String skey,ResponseHandlerInterface handler) {
    	RequestParams params = new RequestParams();
    	params.put("type", "qq");
    	params.put("uin", uin);
    	params.put("skey", skey);
    	ContainerCache.post(context, WenwenUtils.getApiBaseUrl(context) + "login", params, handler);
    }

    /**
     * 检查是否绑定微信
     * @param context
     * @param unionid 取得的微信用户unionid
     * @param handler
     */
    public void checkWeixinBind(Context context, String unionid,ResponseHandlerInterface handler) {
	    RequestParams params = new RequestParams();
	    params.put("unionId", unionid);
	    // The path is appended directly to the API base URL, so the base URL's trailing form
	    // decides the final path.
	    ContainerCache.fetch(context, WenwenUtils.getApiBaseUrl(context) + "weixin/checkWxBind.jsp", params, handler);
    }

    /**
     * 收藏新闻或问答
     * @param context
     * @param type 收藏类型
     * @param qid 问答id
     * @param url 链接地址，qid为空时发送
     * @param handler
     */
    public void addFavorite(Context context, String type,String qid, String url,ResponseHandlerInterface handler){
    	RequestParams params = new RequestParams();
        // type is always sent, even when null.
        params.put("type",type);

        // Exactly one of qid or url is sent. url is used whenever qid is null or empty, even if
        // url itself is null.
        if (!TextUtils.isEmpty(qid))
            params.put("qid",qid);
        else
            params.put("url",url);

        ContainerCache.fetch(context,
                WenwenUtils.getApiBaseUrl(context) + "addfavorite"
                , params, handler
        );
    }

    /**
     * 列举收藏列表
     * @param context
     * @param offset 偏移量
     * @param handler
     */
    public void getFavorites(Context context, int offset,ResponseHandlerInterface handler){
    	RequestParams params = new RequestParams();
        // offset is always sent here, including 0 or negative values, unlike the paging checks in
        // the history calls.
        params.put("offset", offset);

        ContainerCache.fetchWithCache(context,
                WenwenUtils.getApiBaseUrl(context) + "favorite"
                , params, handler, true
        );
    }


    /**
     * 查询汉字的拼音
     * @param context
     * @param string_char 用于查询的汉字
     * @param handler
     */
    public void getIdiomPronunciation(Context context, String string_char,ResponseHandlerInterface handler){
        RequestParams params = new RequestParams();
        params.put("action","pronounce");
        params.put("char",string_char);

        ContainerCache.fetch(context,
                WenwenUtils.getApiBaseUrl(context) + "idioms"
                , params, handler
        );
    }

    /**
     * 查询包含某一个汉字或某一拼音的成语，拼音优先
     * @param context
     * @param string_char 用于查询的汉字
     * @param pronunciation 用于查询的拼音
     * @param offset 作为position参数发送
     * @param handler
     */
    public void listIdioms(Context context, String string_char, String pronunciation, int offset,ResponseHandlerInterface handler){
        RequestParams params = new RequestParams();
        params.put("action","listing");
        // Pronunciation takes priority. char is sent only when pronunciation is empty, and if char
        // is also null, neither is sent.
        if(!TextUtils.isEmpty(pronunciation)){
            params.put("pronunciation",pronunciation);
        }else{
            if(string_char!=null){
                params.put("char",string_char);
            }
        }

        // The offset argument is sent under the name position.
        params.put("position",offset);

        ContainerCache.fetch(context,
                WenwenUtils.getApiBaseUrl(context) + "idioms"
                , params, handler
        );
    }
    
    /**
     * 分页查询包含某一个汉字或某一拼音的成语
     * @param context
     * @param string_char 用于查询的汉字
     * @param pronunciation 用于查询的拼音
     * @param resultnum 作为position参数发送
     * @param offset 起始偏移量
     * @param handler
     */
    public void listIdiomsPage(Context context, String string_char, String pronunciation, int resultnum, int offset,ResponseHandlerInterface handler){
        RequestParams params = new RequestParams();
        params.put("action","listing");
        // Unlike listIdioms, char and pronunciation are sent together when both are non-null. Here
        // resultnum goes out as position and offset as offset.
        if(string_char!=null){
            params.put("char",string_char);
        }
        if(pronunciation!=null){
            params.put("pronunciation",pronunciation);
        }
        params.put("position",resultnum);
        params.put("offset",offset);

        ContainerCache.fetch(context,
                WenwenUtils.getApiBaseUrl(context) + "idioms"
                , params, handler
        );
    }
    
    /**
     * 成语接龙
     * @param context
     * @param idiom 接龙的成语
     * @param choice 0: 同字逆接， 1：同字顺接， 2: 同音逆接， 3: 同音顺接
     * @param handler
     */
    public void solitaireIdiom(Context context, String idiom, int choice,ResponseHandlerInterface handler){
        RequestParams params = new RequestParams();
        params.put("action","solitaire");
        params.put("idiom",idiom);

        // The mode is chosen by which key is present, not by its value. A choice outside 0–3 sends
        // no mode key, only action and idiom.
        switch(choice){
            case 0:
                params.put("tongzinijie","");
                break;
            case 1:
                params.put("tongzishunjie", "");
                break;
            case 2:
                params.put("tongyinnijie", "");
                break;
            case 3:
                params.put("tongyinshunjie","");
                break;
        }
        ContainerCache.fetch(context,
                WenwenUtils.getApiBaseUrl(context) + "idioms"
                , params, handler
        );
    }
    
    /**
     * sjzz查询
     * @param context
     * @param string_char 作为action参数发送
     * @param turntobaike 作为query参数发送
     * @param handler
     */
    public void searchSjzz(Context context, String string_char, String turntobaike, ResponseHandlerInterface handler){
        RequestParams params = new RequestParams();
        // Both string_char and turntobaike are sent as given under action and query.
        params.put("action", string_char);
        params.put("query", turntobaike);

        ContainerCache.fetch(context,
                WenwenUtils.getApiBaseUrl(context) + "sjzz"
                , params, handler
        );
    }
    
    /**
     * sjzz分页列举
     * @param context
     * @param string_type 作为action参数发送
     * @param query 查询内容
     * @param offset 每页展示的起始偏移量
     * @param result_num 展示几个结果
     * @param handler
     */
    public void listSjzz(Context context, String string_type, String query, int offset, int result_num, ResponseHandlerInterface handler){
        RequestParams params = new RequestParams();
        params.put("action", string_type);
        params.put("query", query);
        // offset and limit are always sent here with no sign check.
        params.put("offset", offset);
        params.put("limit", result_num);

        ContainerCache.fetch(context,
                WenwenUtils.getApiBaseUrl(context) + "sjzz"
                , params, handler
        );
    }
    
    /**
     * 获取frontcover内容
     * @param context
     * @param handler
     */
    public void getFrontCover(Context context, ResponseHandlerInterface handler){
        RequestParams params = new RequestParams();
        // This call sends no parameters.
        ContainerCache.fetch(context,
                WenwenUtils.getApiBaseUrl(context) + "frontcover"
                , params, handler
        );
    }
    
    /**
     * 猜谜
     * @param context
     * @param string_type 作为action参数发送
     * @param query 谜面
     * @param offset 偏移量
     * @param result_num 显示数量
     * @param difficulty 难度，大于0时才发送
     * @param handler
     */
    public void getRiddles(Context context, String string_type, String query, int offset, int result_num, int difficulty, ResponseHandlerInterface handler){
        RequestParams params = new RequestParams();
        // string_type goes out as action.
        params.put("action", string_type);
        params.put("query", query);
        params.put("offset", offset);
        params.put("limit", result_num);
        // A difficulty of 0 or below leaves the key out. 1 and above are sent as given.
        if(difficulty > 0)
        	params.put("difficulty", difficulty);

        ContainerCache.fetch(context,
                WenwenUtils.getApiBaseUrl(context) + "riddle"
                , params, handler
        );
    }
}
