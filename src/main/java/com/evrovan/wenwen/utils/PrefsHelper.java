package com.evrovan.wenwen.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.wenwen.bean.AccessToken;

/**
 * Static access to the app's preferences, kept in AccessToken's "wenwen.cfg" file. init must run
 * once (WenWenApplictaion.onCreate) before any other call. The plain put methods write at once (commit), the "2" variants write in
 * the background (apply).
 */
public class PrefsHelper {

	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(
				AccessToken.PREFS_WENWEN, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public static boolean getBooleanOrFalse(String key) {
		return prefs.getBoolean(key, false);
	}

	public static void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public static void putBoolean2(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	/**
	 * Returns "" when the key is absent, so callers may compare the result directly.
	 */
	public static String getString(String key) {
		return prefs.getString(key, "");
	}

	public static String getStringOrDefault(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public static void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public static void putString2(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public static int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public static int getIntOrDefault(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public static void putInt2(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public static void remove2(String key) {
		prefs.edit().remove(key).apply();
	}

	/**
	 * Forgets the cover picture of the ask page, so the next front cover is shown afresh.
	 */
	public static void clearImageAskUrl() {
		remove2("image_ask_url");
	}

	/**
	 * Drops the saved question and answer drafts (on logout).
	 */
	public static void clearDrafts() {
		prefs.edit().remove("ask_draft").remove("answer_draft")
				.remove("answer_draft_id").apply();
	}
}
