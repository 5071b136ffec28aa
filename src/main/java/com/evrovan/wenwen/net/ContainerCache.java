/*
 * Holds one shared AsyncHttpClient and an in-memory LRU of parsed containers keyed by URL.
 * fetchWithCache answers a GET from that LRU when asked to and when the handler is a
 * ToastResponseHandler; otherwise it sends the request through the client. BaseResponseHandler
 * fills the LRU through putCache after parsing a search response, and clearCache empties it and
 * drops the client.
 */
package com.evrovan.wenwen.net;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.evrovan.wenwen.bean.container.BaseContainer;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class ContainerCache {

    private static final String TAG = ContainerCache.class.getSimpleName();

    /**
     * Created lazily by getClient and reset to null by clearCache.
     */
    static private AsyncHttpClient client = null;

    /**
     * LruCache's default sizeOf counts each entry as 1, so 1024 * 1024 is a limit on the number of
     * entries, not bytes.
     */
    static private LruCache<String, BaseContainer> containerCache = new LruCache<String, BaseContainer>(
            1024 * 1024);

    public static AsyncHttpClient getClient() {
        if (client == null) {
            synchronized (ContainerCache.class) {
                if (client == null) {
                    // Hands each request to its BaseResponseHandler, which needs its method and URI
                    // for the caches, and gives it a context of its own over the shared one (cookies):
                    // a request's connection is kept in its context, so concurrent requests sharing
                    // one would read, and fail on, each other's released connection.
                    client = new AsyncHttpClient() {
                        @Override
                        protected RequestHandle sendRequest(DefaultHttpClient httpClient,
                                HttpContext httpContext, HttpUriRequest uriRequest,
                                String contentType, ResponseHandlerInterface responseHandler,
                                Context context) {
                            if (responseHandler instanceof BaseResponseHandler) {
                                ((BaseResponseHandler) responseHandler).setRequest(uriRequest);
                            }
                            return super.sendRequest(httpClient, new BasicHttpContext(httpContext), uriRequest,
                                    contentType, responseHandler, context);
                        }
                    };
                }
            }
        }
        return client;
    }

    public static void fetchWithCache(Context context, String url,
            RequestParams params, ResponseHandlerInterface handler,
            boolean useCache) {
        if (useCache) {
            BaseContainer c = getCachedResponse(url, params);
            // A hit is delivered synchronously on the caller's thread with status -1, null headers
            // and a null body, followed by a finish message. No start message is sent and the
            // server is not contacted. Handlers of any other type always go to the network.
            if (c != null && handler instanceof ToastResponseHandler) {
                ((ToastResponseHandler) handler).onSuccess(-1, null, null, c);
                handler.sendFinishMessage();
                return;
            }
        }
        // Reached on a miss, when useCache is false, or when the handler is not a
        // ToastResponseHandler.
        getClient().get(context, url, params, handler);
    }

    public static void fetch(Context context, String url, RequestParams params,
            ResponseHandlerInterface handler) {
        fetchWithCache(context, url, params, handler, false);
    }

    public static void post(Context context, String url, RequestParams params,
            ResponseHandlerInterface handler) {
        // POSTs never read the container cache, and BaseResponseHandler caches only GETs.
        getClient().post(context, url, params, handler);
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        // The next getClient call builds a new client.
        client = null;
        containerCache.evictAll();
    }

    public static void putCache(String url, BaseContainer data) {
        containerCache.put(url, data);
    }

    public static BaseContainer getCache(String url) {
        return containerCache.get(url);
    }

    /**
     * 根据id清除缓存
     * 
     * @param qidList
     * @param context 
     */
    public static int evictQuestions(ArrayList<String> qidList, Context context) {
        // qidList must not be null.
        LogUtils.debug(TAG, "qidList-->" + qidList.size());
        int removeSize = 0;
        for (String id : qidList) {
            // Only exact keys are removed: id "42" removes <server>q?id=42, but not a stored URL
            // with further parameters.
            String qid = WenwenUtils.getServerUrl(context) + "q?" + "id="
                    + id;
            if (containerCache.remove(qid) != null) {
                removeSize++;
            }
        }
        LogUtils.debug(TAG, "remove cache size-->" + removeSize);
        return removeSize;
    }

    public static BaseContainer getCachedResponse(String urlString,
            RequestParams params) {
        // The key is the URL with params appended as a URL-encoded query string. For a hit, it
        // must equal the request URI string that cacheContainer stored.
        return getCache(AsyncHttpClient
                .getUrlWithQueryString(true, urlString, params));
    }

}
