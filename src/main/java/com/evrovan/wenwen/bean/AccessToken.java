/*
 * Stores login credentials in a private SharedPreferences file and reads them back.
 * keepAccessToken writes the key, uid, encoded uid and a from-Weixin flag; getAccessToken rebuilds
 * a token only when both the key and the uid are present; clearTokenInfo removes them again.
 * isLogin and getLoginType both read that same file, so whether a user is logged in, and how,
 * depends only on what was last saved or cleared there.
 */
package com.evrovan.wenwen.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AccessToken {
	/**
	 * Name of the private preferences file; the keys below are the entries each method writes,
	 * reads or removes in it.
	 */
	public static final String PREFS_WENWEN = "wenwen.cfg";
	public static final String PREFS_WENWEN_WKEY = "w_key";
	public static final String PREFS_WENWEN_WUID = "w_uid";
	public static final String PREFS_IS_FROM_WEIXIN = "is_from_weixin";
	public static final String PREFS_WENWEN_ENCODE_UID = "encode_uid";

    /**
     * Values returned by getLoginType, which returns -1 when the context is null.
     */
    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_QQ = 2;

	public String w_key;
	public String w_uid;
    public String encodedUid;

    /**
     * Saves nothing, and reports nothing, when the context is null or either w_key or w_uid is
     * empty; encodedUid is stored as given, even if null. commit writes to disk before returning.
     */
    public static void keepAccessToken(AccessToken accessToken, boolean isFromWeixin, Context context) {
        if (context != null && !TextUtils.isEmpty(accessToken.w_key) && !TextUtils.isEmpty(accessToken.w_uid)) {
            SharedPreferences pref = context.getSharedPreferences(PREFS_WENWEN, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = pref.edit();
			ed.putString(PREFS_WENWEN_WKEY, accessToken.w_key);
			ed.putString(PREFS_WENWEN_WUID, accessToken.w_uid);
            ed.putBoolean(PREFS_IS_FROM_WEIXIN, isFromWeixin);
            ed.putString(PREFS_WENWEN_ENCODE_UID, accessToken.encodedUid);

            ed.commit();
        }
    }

    /**
     * Returns null when the context is null or either the key or the uid is missing, so isLogin
     * treats a half-stored token as logged out; encodedUid may still be null.
     */
    public static AccessToken getAccessToken(Context context){
		AccessToken accessToken = null;
		if (context == null) {
			System.out.println("contex is null");
		} else {
			SharedPreferences pref = context.getSharedPreferences(PREFS_WENWEN,
					Context.MODE_PRIVATE);
			String wkey = pref.getString(PREFS_WENWEN_WKEY, null);
			String wuid = pref.getString(PREFS_WENWEN_WUID, null);
            String encodeUid = pref.getString(PREFS_WENWEN_ENCODE_UID, null);
			if (wkey != null && wuid != null) {
				accessToken = new AccessToken();
				accessToken.w_key = wkey;
				accessToken.w_uid = wuid;
                accessToken.encodedUid = encodeUid;
			}
		}
		return accessToken;
	}

    public static void clearTokenInfo(Context context){
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(PREFS_WENWEN, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = pref.edit();
            ed.remove(PREFS_WENWEN_WKEY);
            ed.remove(PREFS_WENWEN_WUID);
            // This key is not written in this class but is cleared with the rest.
            ed.remove("weixin_union_id");
            ed.remove(PREFS_IS_FROM_WEIXIN);
            ed.remove(PREFS_WENWEN_ENCODE_UID);
            ed.commit();
        }
    }

	public static boolean isLogin(Context context){
		AccessToken token = getAccessToken(context);
		return token != null;
	}

    /**
     * The stored flag defaults to false, so with no flag (for example after clearTokenInfo) the
     * result is TYPE_QQ; only a stored true gives TYPE_WEIXIN.
     */
    public static int getLoginType(Context context){
        int loginType = TYPE_WEIXIN;
        if (context == null) {
            System.out.println("contex is null");
            loginType = -1;
        } else {
            SharedPreferences pref = context.getSharedPreferences(PREFS_WENWEN,
                    Context.MODE_PRIVATE);
            boolean isFromWeixin = pref.getBoolean(PREFS_IS_FROM_WEIXIN, false);
            if (!isFromWeixin) {
                loginType = TYPE_QQ;
            }
        }
        return loginType;
    }
	
	@Override
	public String toString(){
		return "AccessToken [skey=" + w_key + ", uin=" + w_uid + "]";
	}

}
