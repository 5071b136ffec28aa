package com.evrovan.wenwen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.LoginActivity;
import com.evrovan.wenwen.bean.AHistory;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.Msgbox;
import com.evrovan.wenwen.bean.Poem;
import com.evrovan.wenwen.bean.QHistory;
import com.evrovan.wenwen.bean.RankInfo;
import com.evrovan.wenwen.bean.SimpleUser;
import com.evrovan.wenwen.global.WenWenApplictaion;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * App-wide helpers: server addresses, device and version info, toasts, time formats, picture URLs
 * and small UI helpers.
 */
public class WenwenUtils {

	/** Longest side of a picture before upload, in pixels. */
	private static final int UPLOAD_MAX_SIZE = 1280;

	private static long lastTapTime;
	private static long lastRepeatTapTime;

	/****************************************************************
	 * Server addresses
	 ****************************************************************/

	/**
	 * Base of every API path, ending in "/". The preference "server" picks it: 0 is the test
	 * server, anything else the normal one. Read afresh on each call, so a change applies to the
	 * next request.
	 */
	public static String getApiBaseUrl(Context context) {
		if (PrefsHelper.getIntOrDefault("server", 1) == 0) {
			return getSetting(context, "api_test_base_url", R.string.api_test_base_url);
		}
		return getSetting(context, "api_base_url", R.string.api_base_url);
	}

	/**
	 * The same base as getApiBaseUrl; the caches build their keys from it.
	 */
	public static String getServerUrl(Context context) {
		return getApiBaseUrl(context);
	}

	public static String getLuckyMoneyBaseUrl(Context context) {
		return getSetting(context, "lucky_money_base_url", R.string.lucky_money_base_url);
	}

	/**
	 * A string preference of the resource's name wins over the resource (config.xml).
	 */
	private static String getSetting(Context context, String key, int resId) {
		String value = PrefsHelper.getStringOrDefault(key, null);
		if (TextUtils.isEmpty(value)) {
			value = context.getString(resId);
		}
		return value;
	}

	/****************************************************************
	 * Device and version
	 ****************************************************************/

	/**
	 * The Android id; where there is none, a random id made once and kept in the preferences.
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(id)) {
			id = PrefsHelper.getStringOrDefault("device_uuid", null);
			if (TextUtils.isEmpty(id)) {
				id = UUID.randomUUID().toString().replace("-", "");
				PrefsHelper.putString("device_uuid", id);
			}
		}
		return id;
	}

	/**
	 * The phone's device id (IMEI); getDeviceId where the phone gives none.
	 */
	public static String getDeviceId2(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				id = tm.getDeviceId();
			}
		} catch (Exception e) {
			LogUtils.debug("WenwenUtils", "no device id: " + e);
		}
		if (TextUtils.isEmpty(id)) {
			id = getDeviceId(context);
		}
		return id;
	}

	public static String getChannel(Context context) {
		return context.getString(R.string.channel);
	}

	public static String getChannelCode(Context context) {
		return context.getString(R.string.channel_code);
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionName : "";
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionCode : 0;
	}

	/**
	 * Root of the mounted external storage, or null when none is mounted.
	 */
	public static String getExternalStoragePath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return null;
	}

	/****************************************************************
	 * Toasts
	 ****************************************************************/

	public static Toast makeToast(Context context, String text) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * A toast that stays longer and then goes by itself.
	 */
	public static Toast makeAutoDismissToast(Context context, String text) {
		return Toast.makeText(context, text, Toast.LENGTH_LONG);
	}

	/****************************************************************
	 * Time formats
	 ****************************************************************/

	private static String format(String pattern, Date date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * "刚刚", "n分钟前", "n小时前" within a day, "昨天 HH:mm", then "MM-dd HH:mm" this year and
	 * "yyyy-MM-dd" before.
	 */
	public static String formatRelativeTime(Date date, Context context) {
		if (date == null) {
			return "";
		}
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		}
		if (diff < 24 * 60 * 60 * 1000L) {
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		if (sameDay(then, yesterday)) {
			return "昨天 " + format("HH:mm", date);
		}
		if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)) {
			return format("MM-dd HH:mm", date);
		}
		return format("yyyy-MM-dd", date);
	}

	/**
	 * "HH:mm" for today, "MM-dd" this year, "yyyy-MM-dd" before.
	 */
	public static String formatTime(Date date, Context context) {
		if (date == null) {
			return "";
		}
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar now = Calendar.getInstance();
		if (sameDay(then, now)) {
			return format("HH:mm", date);
		}
		if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			return format("MM-dd", date);
		}
		return format("yyyy-MM-dd", date);
	}

	/**
	 * Label of a pull-to-refresh list: when it was last updated.
	 */
	public static String formatUpdateTime(Date date) {
		return "最近更新：" + format("MM-dd HH:mm", date);
	}

	/**
	 * "yyyy-MM-dd"; also the key of per-day preferences.
	 */
	public static String formatDate(Date date) {
		return format("yyyy-MM-dd", date);
	}

	public static String formatIsoDate(Date date) {
		return format("yyyy-MM-dd", date);
	}

	public static String formatChineseDate(Date date) {
		return format("yyyy年MM月dd日", date);
	}

	/****************************************************************
	 * Pictures
	 ****************************************************************/

	/**
	 * A picture path of the server (such as "2014/05/12/x.jpg") as a full URL; full URLs stay.
	 */
	public static String toWenwenPicUrl(String path) {
		if (TextUtils.isEmpty(path) || path.startsWith("http://")
				|| path.startsWith("https://")) {
			return path;
		}
		return getApiBaseUrl(WenWenApplictaion.getInstance()) + "pic/" + path;
	}

	/**
	 * An encyclopedia picture path as a full URL; full URLs stay.
	 */
	public static String toBaikePicUrl(String path) {
		if (TextUtils.isEmpty(path) || path.startsWith("http://")
				|| path.startsWith("https://")) {
			return path;
		}
		return getApiBaseUrl(WenWenApplictaion.getInstance()) + "baike/pic/" + path;
	}

	/**
	 * The picture at path, scaled down to at most 1280 px on its longer side, as JPEG bytes for
	 * upload; null when the file can't be decoded.
	 */
	public static InputStream compressToJpegStream(String path) {
		Bitmap bitmap = ImageLoader.decodeSampledBitmapFromFile(path, UPLOAD_MAX_SIZE,
				UPLOAD_MAX_SIZE);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	/**
	 * Writes the bitmap as PNG to the cache file of that name; null on failure.
	 */
	public static File saveBitmapToFile(Bitmap bitmap, String name, Context context) {
		File file = StorageUtils.getCacheFile(context, name);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			return file;
		} catch (IOException e) {
			LogUtils.error("WenwenUtils", "save bitmap failed: " + e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Shows the user's photo in the view, or the default picture while it loads or when there is
	 * none.
	 */
	public static void loadPortrait(Activity activity, ImageView view, String url,
			int defaultResId) {
		view.setImageResource(defaultResId);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		ImageLoader loader = new ImageLoader(activity, 150);
		loader.setImageCache(ImageCache.create(activity, "thumbs/portrait"));
		loader.setLoadingImage(defaultResId);
		loader.loadImage(toWenwenPicUrl(url), view);
	}

	/****************************************************************
	 * Intents and transitions
	 ****************************************************************/

	public static Intent createLoginIntent(Activity activity) {
		return new Intent(activity, LoginActivity.class);
	}

	public static Intent getLoginIntent(Activity activity) {
		return createLoginIntent(activity);
	}

	public static void applyBackTransition(Activity activity) {
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public static void applyForwardTransition(Activity activity) {
		activity.overridePendingTransition(R.anim.stay, R.anim.out_to_left);
	}

	/****************************************************************
	 * Taps and text
	 ****************************************************************/

	/**
	 * True when the last tap was less than 500 ms ago (a double tap to ignore).
	 */
	public static boolean isRapidTap() {
		long now = System.currentTimeMillis();
		boolean rapid = now - lastTapTime < 500;
		lastTapTime = now;
		return rapid;
	}

	/**
	 * True when the last search was started less than a second ago.
	 */
	public static boolean isRapidRepeatTap() {
		long now = System.currentTimeMillis();
		boolean rapid = now - lastRepeatTapTime < 1000;
		lastRepeatTapTime = now;
		return rapid;
	}

	/**
	 * True when every character is a Chinese character (an empty text is).
	 */
	public static boolean isAllCjk(String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < '\u4e00' || c > '\u9fa5') {
				return false;
			}
		}
		return true;
	}

	/****************************************************************
	 * Conversions
	 ****************************************************************/

	public static SimpleUser rankInfoToSimpleUser(RankInfo info) {
		SimpleUser user = new SimpleUser();
		user.setId(info.getId());
		user.setNickname(info.getNickname());
		user.setPhoto(info.getPhoto());
		user.setLevel(String.valueOf(info.getLevel()));
		return user;
	}

	/**
	 * My answer from the answer history as the "answer" extra of the answer-again screen.
	 */
	public static Msgbox.Answer myAnswerToDraft(AHistory.Myanswer myanswer) {
		Msgbox.Answer answer = new Msgbox.Answer();
		answer.setId(myanswer.getId());
		answer.setContent(myanswer.getContent());
		answer.setImage(myanswer.getImage());
		return answer;
	}

	/**
	 * A question from the question history as the "question" extra of the ask screen.
	 */
	public static Msgbox.Question historyQuestionToDraft(QHistory.Question question) {
		Msgbox.Question draft = new Msgbox.Question();
		draft.setTitle(question.getTitle());
		draft.setContent(question.getContent());
		draft.setAuditId(question.getAuditId());
		draft.setAnonymous(question.isAnonymous());
		draft.setImage(question.getImage());
		draft.setScore(question.getScore());
		return draft;
	}

	/**
	 * The lines of a poem, one per row.
	 */
	public static String joinPoemLines(Poem poem) {
		Object line = poem != null ? poem.getLine() : null;
		if (line instanceof Iterable) {
			return TextUtils.join("\n", (Iterable<?>) line);
		}
		return line != null ? line.toString() : "";
	}

	/**
	 * "a|b|c" as "a b c".
	 */
	public static String replacePipeWithSpace(String text) {
		if (text == null) {
			return "";
		}
		return text.replace('|', ' ');
	}

	/**
	 * "&uid=<encoded uid>" of the logged-in user, appended to shared links; "" when logged out.
	 */
	public static String getUserQueryParam(Context context) {
		AccessToken token = AccessToken.getAccessToken(context);
		if (token == null || TextUtils.isEmpty(token.encodedUid)) {
			return "";
		}
		return "&uid=" + token.encodedUid;
	}

	public static String getShareParams(Activity activity) {
		return getUserQueryParam(activity);
	}

	/**
	 * "?right=<correct>&total=<total>" for the riddle score page.
	 */
	public static String buildScoreQuery(int correct, int total) {
		return "?right=" + correct + "&total=" + total;
	}

	/**
	 * correct as a whole percentage of total; 0 when total is 0.
	 */
	public static int calcPercent(int correct, int total) {
		if (total <= 0) {
			return 0;
		}
		return correct * 100 / total;
	}

	/****************************************************************
	 * UI helpers
	 ****************************************************************/

	public static void hideSoftKeyboard(IBinder windowToken, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(windowToken, 0);
		}
	}

	/**
	 * A short vibration, unless vibration is switched off in the settings ("vibratelock").
	 */
	public static void vibrateIfEnabled(Context context) {
		if (PrefsHelper.getBoolean("vibratelock", true)) {
			Vibrator vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(50);
			}
		}
	}

	/**
	 * Gives the feedback of a long press before the copy popup shows.
	 */
	public static void prepareCopyPopup(Activity activity) {
		vibrateIfEnabled(activity);
	}

	/**
	 * A view built for a list position for the first time fades in; a rebuilt one shows at once.
	 */
	public static void updateViewState(Context context, int position, View view,
			boolean firstTime) {
		if (view == null) {
			return;
		}
		view.clearAnimation();
		if (firstTime) {
			view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
		}
	}
}
