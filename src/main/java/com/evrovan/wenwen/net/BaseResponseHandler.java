/*
 * Turns loopj text callbacks into typed results. A response body is parsed by XStream into the
 * subclass's type argument, on a new thread unless the handler is in synchronous mode, and the
 * result is posted back to the handler's thread and passed down a chain of overridable methods
 * that ends in onResult. On a failure under the UseCacheWhenFailed policy, the byte cache in
 * CacheManager is tried first, and a hit is replayed as a success with status 10000. Otherwise an
 * error body is parsed too and handed to handleFailure. Successful GETs to certain URL prefixes
 * are written to the byte cache, and search responses are written to ContainerCache's in-memory
 * container cache.
 */
package com.evrovan.wenwen.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.evrovan.wenwen.bean.container.BaseContainer;
import com.evrovan.wenwen.net.cache.CacheManager;
import com.evrovan.wenwen.net.cache.HttpCachePolicy;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.TimeZone;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class BaseResponseHandler<T> extends TextHttpResponseHandler {

    /**
     * Package-visible so the parse tasks log under the same tag.
     */
    static final String TAG = BaseResponseHandler.class.getSimpleName();

    /**
     * This method is used to handle response result
     * 
     * @param statusCode
     * @param headers
     * @param responseBody
     * @param result
     * @return
     */
    public abstract boolean onResult(int statusCode, Header[] headers,
            String responseBody, T result);

    /**
     * Sets UTF-8 and the failure policy. The charset-only constructor below leaves cache,
     * cachePolicy and context null, so a handler built that way never falls back to the cache on
     * failure.
     */
    public BaseResponseHandler(Context context) {
        this("UTF-8");
        cache = CacheManager.getInstance(context);
        cachePolicy = HttpCachePolicy.Cache_Policy_UseCacheWhenFailed;
        this.context = context;
    }

    public BaseResponseHandler(String charset) {
        super(charset);
    }

    /****************************************************************
     * Bridge to the HTTP library
     ****************************************************************/

    /**
     * The request this handler answers; ContainerCache's client hands it over when it sends.
     */
    private HttpUriRequest request;

    /**
     * ContainerCache's client calls this in sendRequest before the request runs. If it is never
     * called, request stays null, and readCache, writeCache and cacheContainer all return early.
     */
    void setRequest(HttpUriRequest request) {
        this.request = request;
    }

    // Text success callback of the library
    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseBody) {
        onSuccess(request, statusCode, headers, responseBody);
    }

    // Raw failure callback of the library; passes through onRequestFailure
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Adds the request and sends the bytes through onRequestFailure and handleRequestFailure
        // before the text path at the final onFailure below.
        onFailure(request, statusCode, headers, responseBody, error);
    }

    // Text failure callback of the library (reached only through the raw one)
    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseBody,
            Throwable error) {
        onFailure(request, statusCode, headers, responseBody, error);
    }

    public void onFailure(HttpUriRequest request, int statusCode, Header[] headers,
            byte[] responseBody, Throwable error) {
        onRequestFailure(request, statusCode, headers, responseBody, error);
    }

    /**
     * Raw failure, before the body is read as text; subclasses may act on it first.
     */
    public void onRequestFailure(HttpUriRequest request, int statusCode, Header[] headers,
            byte[] responseBody, Throwable error) {
        handleRequestFailure(request, statusCode, headers, responseBody, error);
    }

    public void handleRequestFailure(HttpUriRequest request, int statusCode, Header[] headers,
            byte[] responseBody, Throwable error) {
        // Decodes the body with the handler's charset (UTF-8 from the Context constructor). A null
        // body stays null, and the failure then reaches handleFailure without any parsing.
        onFailure(request, statusCode, headers,
                responseBody == null ? null : getResponseString(responseBody, getCharset()),
                error);
    }

    @Override
    public void onStart() {
        handleStart();
    }

    public void handleStart() {
        showLoading();
    }

    /**
     * Called when the request starts, on the handler's thread.
     */
    public void showLoading() {
    }

    @Override
    public void onFinish() {
        handleFinish();
    }

    public void handleFinish() {
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // Narrows the library's long counts to int; values above Integer.MAX_VALUE wrap.
        onProgress((int) bytesWritten, (int) totalSize);
    }

    public void onProgress(int bytesWritten, int totalSize) {
    }

    /**
     * Runs r on the handler's thread (at once in synchronous mode).
     */
    @Override
    protected void postRunnable(Runnable r) {
        // The override is declared in this package, so the parse tasks here can call postRunnable
        // on their owner to post their callbacks.
        super.postRunnable(r);
    }

    /**
     * Entry of a parsed result. Subclasses take it under any one of these names: each passes it
     * on to the next (onSuccess, handleSuccess, handleResponse, handleResult, accept) and the
     * last to onResult.
     */
    public boolean onSuccess(int statusCode, Header[] headers, String responseBody, T result) {
        return handleSuccess(statusCode, headers, responseBody, result);
    }

    public boolean handleSuccess(int statusCode, Header[] headers, String responseBody,
            T result) {
        return handleResponse(statusCode, headers, responseBody, result);
    }

    public boolean handleResponse(int statusCode, Header[] headers, String responseBody,
            T result) {
        return handleResult(statusCode, headers, responseBody, result);
    }

    public boolean handleResult(int statusCode, Header[] headers, String responseBody,
            T result) {
        return accept(statusCode, headers, responseBody, result);
    }

    public boolean accept(int statusCode, Header[] headers, String responseBody, T result) {
        return onResult(statusCode, headers, responseBody, result);
    }

    /**
     * Entry of a failure; subclasses may take it here or in onFailure.
     */
    public void handleFailure(int statusCode, Header[] headers, Throwable error,
            String responseBody, T result) {
        onFailure(statusCode, headers, error, responseBody, result);
    }

    /**
     * This method calls when unknown exception takes place
     * 
     * @param statusCode
     * @param headers
     * @param error
     * @param responseBody
     * @param result
     */
    public void onFailure(int statusCode, Header[] headers, Throwable error,
            String responseBody, T result) {
        LogUtils.debug(TAG, "onFailure:" + responseBody);
        error.printStackTrace();
    }

    /****************************************************************
     * Internal methods
     ****************************************************************/

    // Success callback of the HTTP library
    public final void onSuccess(HttpUriRequest request, int statusCode,
            Header[] headers, String responseBody) {
        LogUtils.debug(TAG, "onSuccess:" + statusCode);
        // A 204 has no body to parse, so onSuccess runs at once on the current thread with a null
        // body and a null result. Every other status is parsed, including 10000 for cache replays.
        if (statusCode != HttpStatus.SC_NO_CONTENT) {
            Runnable parser = new ParseSuccessTask(this, responseBody, statusCode, request, headers);

            // Parse on the calling thread in synchronous mode, otherwise on a new thread
            if (!getUseSynchronousMode()) {
                // The XStream parse runs on a fresh thread, off the handler's thread.
                // ParseSuccessTask posts the result back through postRunnable.
                new Thread(parser).start();
            } else {
                parser.run();
            }

        } else {
            onSuccess(statusCode, headers, null, (T) null);
        }

    }

    // Failure callback of the HTTP library
    public final void onFailure(HttpUriRequest request, int statusCode,
            Header[] headers, String responseBody, Throwable error) {
        LogUtils.debug(TAG, "onFailure:" + statusCode);
        // Only UseCacheWhenFailed looks in the cache here. Under any other policy, or when
        // readCache returns null (non-GET, URL not cacheable, no entry), the failure goes on to
        // the error path.
        if (cachePolicy == HttpCachePolicy.Cache_Policy_UseCacheWhenFailed) {
            byte[] cacheBytes = readCache(request);
            // A hit is replayed as a success. The bytes are decoded with the platform default
            // charset and parsed like a fresh body, and ParseSuccessTask skips rewriting the cache
            // for status 10000.
            if (cacheBytes != null) {
                // 10000 marks a response served from the cache
                onSuccess(request, 10000, headers, new String(
                        cacheBytes));
                return;
            }
        }
        if (responseBody != null) {

            // The error body is parsed as well, so a subclass can receive a typed result with the
            // failure. If parsing throws, the original error is delivered with a null result.
            Runnable parser = new ParseFailureTask(this, responseBody, statusCode, headers, error);

            if (!getUseSynchronousMode()) {
                new Thread(parser).start();
            } else {
                parser.run();
            }

        } else {
            // With no body, the failure is reported directly on the current thread with no result.
            handleFailure(statusCode, headers, error, null, null);
        }
    }

    // Reflection

    /**
     * The type of parameter of derivation class
     * 
     * @return an instance of parsed result
     */
    protected T parseResponse(String body, boolean parseFailure) {
        // The target type comes from the runtime class's direct generic superclass, so that
        // superclass must carry a concrete type argument, e.g. new
        // ToastResponseHandler<SomeContainer>(ctx) {}. A directly instantiated
        // ToastResponseHandler yields a type variable here and the cast throws; the parse tasks
        // catch that as a parse failure.
        Class<T> c = (Class<T>) ((ParameterizedType) this.getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        T obj = null;
        if (c != null) {
            XStream xstream;
            xstream = new XStream(
                    new DomDriver());
            LogUtils.debug(TAG, "start parse..." + c.getSimpleName());
            // Default security is set up first, then only c and types under com.evrovan.wenwen.bean
            // are allowed; XML naming any other class fails to parse.
            XStream.setupDefaultSecurity(xstream);
            xstream.allowTypes(new Class[] { c });
            xstream.allowTypesByWildcard(new String[] { "com.evrovan.wenwen.bean.**" });
            xstream.processAnnotations(c);
            LogUtils.debug(TAG, "start parse1...");
            // Elements with no matching field are skipped instead of failing the parse.
            xstream.ignoreUnknownElements();
            // Date fields are read in the pattern yyyy-MM-dd HH:mm:ss, in the device's default
            // time zone.
            xstream.registerConverter(new DateConverter(
                    "yyyy-MM-dd HH:mm:ss", null,
                    TimeZone.getDefault()));

            // Anything thrown here propagates to the parse tasks, which turn it into a failure
            // callback.
            obj = (T) xstream.fromXML(body);
        }

        return obj;
    }

    /*****************************************************************
     * Cache needed stuff
     *****************************************************************/

    private HttpCachePolicy cachePolicy;

    /**
     * Null when the handler was built with the charset constructor; readCache and writeCache both
     * check it before use.
     */
    private CacheManager cache;

    /**
     * Used only to resolve the server URL for the prefix lists.
     */
    private Context context;

    /**
     * Stores the raw body under the full request URI. This happens only for GETs whose URI starts
     * with a cacheable prefix, and only when the policy is not NeverUseCache.
     */
    void writeCache(HttpUriRequest request, byte[] data) {
        if (request == null || !"GET".equalsIgnoreCase(request.getMethod())
                || !isCacheable(request.getURI()
                        .toString())) {
            return;
        }
        switch (cachePolicy) {
        case Cache_Policy_NeverUseCache:
            break;
        default:
            if (cache != null) {
                cache.put(request.getURI().toString(), data);

                Log.d(TAG,
                        "write cache:"
                                + cache.getFilePath(request
                                        .getURI().toString()));
            }
            break;
        }
    }

    /**
     * Keeps the parsed object in ContainerCache's LRU under the request URI, only for GETs to a
     * search prefix whose result is a BaseContainer. fetchWithCache can later answer from that
     * entry without sending a request.
     */
    void cacheContainer(HttpUriRequest request, T result) {
        if (request == null || !"GET".equalsIgnoreCase(request.getMethod())
                || !isSearchUrl(request.getURI().toString()) || !(result instanceof BaseContainer)) {
            return;
        }
        ContainerCache.putCache(request.getURI().toString(),
                (BaseContainer) result);
    }

    /**
     * Rebuilt on every call from the current server URL. Some entries carry fixed query strings,
     * so only that exact form matches: <server>articles?limit=10&offset=0 matches, but
     * <server>articles?limit=10&offset=10 does not.
     */
    private ArrayList<String> getCacheablePrefixes() {
        ArrayList<String> array = new ArrayList<String>();
        array.add(WenwenUtils.getServerUrl(context) + "recquestions");
        array.add(WenwenUtils.getServerUrl(context) + "articles?limit=10&offset=0");
        array.add(WenwenUtils.getServerUrl(context) + "categories");
        array.add(WenwenUtils.getServerUrl(context) + "catquestions?limit=20&offset=0");
        array.add(WenwenUtils.getServerUrl(context) + "msgbox?offset=0&limit=20");
        array.add(WenwenUtils.getServerUrl(context) + "questionhistory?limit=10&offset=0");
        array.add(WenwenUtils.getServerUrl(context) + "answerhistory?limit=10&offset=0");
        return array;
    }

    /**
     * The match is a plain prefix test, so <server>q covers <server>q?id=7 and also any path
     * starting with q, such as <server>questionhistory?limit=10&offset=0.
     */
    private ArrayList<String> getSearchPrefixes() {
        ArrayList<String> array = new ArrayList<String>();
        array.add(WenwenUtils.getServerUrl(context) + "say");
        array.add(WenwenUtils.getServerUrl(context) + "q");
        array.add(WenwenUtils.getServerUrl(context) + "search4say");
        return array;
    }

    private boolean isCacheable(String url) {
        // A null or empty URL never matches. Otherwise the method returns true on the first prefix
        // the URL starts with.
        if (!TextUtils.isEmpty(url)) {
            ArrayList<String> array = getCacheablePrefixes();
            for (String str : array) {
                if (url.startsWith(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isSearchUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            ArrayList<String> array = getSearchPrefixes();
            for (String str : array) {
                if (url.startsWith(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same GET and prefix gate as writeCache. AlwaysUseCache and UseCacheWhenFailed read
     * the stored entry, UseCacheWhenExpired reads through getWithMaxAge with -1, and every other
     * policy, NeverUseCache included, returns null.
     */
    private byte[] readCache(HttpUriRequest request) {
        byte[] result = null;
        if (request == null || !"GET".equalsIgnoreCase(request.getMethod())
                || !isCacheable(request.getURI()
                        .toString())) {
            return result;
        }
        switch (cachePolicy) {
        case Cache_Policy_AlwaysUseCache:
        case Cache_Policy_UseCacheWhenFailed:
            if (cache != null) {
                result = cache.get(request.getURI()
                        .toString());
            }
            break;
        case Cache_Policy_UseCacheWhenExpired:
            if (cache != null) {
                result = cache.getWithMaxAge(request.getURI()
                        .toString(), -1);
            }
            break;
        default:
            break;
        }
        return result;
    }

}
