/*
 * Stand-in for the QQ login server and the QQ client app that the QQ login SDK (oicq.wlogin_sdk)
 * talks to. It is not part of the SDK's API: runs and tests use its static setters to give the QQ
 * accounts that exist (number, password, and the ticket the app's server will accept), an account
 * that must pass a picture check first, and the account signed in to the QQ client for fast login.
 * WtloginHelper answers from these alone: an account never given, or a wrong password, fails.
 */
package oicq.wlogin_sdk.request;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class WtloginStandIn {

	/** Action of the intent that opens the QQ client for fast login. */
	public static final String ACTION_QLOGIN = "oicq.wlogin_sdk.standin.QLOGIN";
	/** Extra of the QQ client's answer: the QQ number it signed in with. */
	public static final String EXTRA_QLOGIN_UIN = "oicq.wlogin_sdk.standin.QLOGIN_UIN";

	private static final class Account {
		final String password;
		final byte[] ticket;
		byte[] picture;
		byte[] prompt;
		String code;

		Account(String password, byte[] ticket) {
			this.password = password;
			this.ticket = ticket;
		}
	}

	private static final Map<String, Account> accounts = new HashMap<String, Account>();
	/** Accounts that passed the login (and the picture check): their tickets can be read. */
	private static final Set<String> loggedIn = new HashSet<String>();
	/** Accounts the QQ client vouched for in a fast login. */
	private static final Set<String> quickAuthorized = new HashSet<String>();
	private static String qqClientAccount;

	private WtloginStandIn() {
	}

	/**
	 * A QQ account that exists: its number, password, and the ticket a successful login hands to
	 * the app (ASCII text, which the app sends on to its server unchanged).
	 */
	public static synchronized void addAccount(String account, String password, String ticket) {
		accounts.put(account, new Account(password, bytes(ticket)));
		loggedIn.remove(account);
	}

	/**
	 * The account must pass a picture check before it logs in: the picture (image bytes) and
	 * prompt shown, and the code to type (compared ignoring case).
	 */
	public static synchronized void requirePictureCheck(String account, byte[] picture,
			String prompt, String code) {
		Account a = accounts.get(account);
		if (a == null) {
			throw new IllegalStateException("addAccount first: " + account);
		}
		a.picture = picture;
		a.prompt = prompt == null ? null : promptData(prompt);
		a.code = code;
	}

	/** The QQ number signed in to the QQ client (null: no QQ client, so no fast login). */
	public static synchronized void setQQClientAccount(String account) {
		qqClientAccount = account;
	}

	/**
	 * The QQ client's answer to a fast login, to hand back as the activity result of the intent
	 * that WtloginHelper.PrepareQloginIntent made; null with no QQ client.
	 */
	public static synchronized Intent qloginResult() {
		if (qqClientAccount == null) {
			return null;
		}
		Intent data = new Intent();
		data.putExtra(EXTRA_QLOGIN_UIN, qqClientAccount);
		return data;
	}

	/** No accounts, no QQ client. */
	public static synchronized void reset() {
		accounts.clear();
		loggedIn.clear();
		quickAuthorized.clear();
		qqClientAccount = null;
	}

	// ---- used by WtloginHelper ----

	static synchronized boolean hasQQClient() {
		return qqClientAccount != null;
	}

	/** The fast-login account the QQ client vouches for in this answer, or null. */
	static synchronized String resolveQlogin(Intent data) {
		String uin = data == null ? null : data.getStringExtra(EXTRA_QLOGIN_UIN);
		if (uin == null || !uin.equals(qqClientAccount)) {
			return null;
		}
		quickAuthorized.add(uin);
		return uin;
	}

	/** 0 logged in, 2 picture check needed, 1 unknown account or wrong password. */
	static synchronized int login(String account, String password) {
		Account a = accounts.get(account);
		if (a == null) {
			return 1;
		}
		boolean passed = (password != null && password.length() > 0)
				? password.equals(a.password)
				: quickAuthorized.remove(account);
		if (!passed) {
			return 1;
		}
		if (a.code != null) {
			return 2;
		}
		loggedIn.add(account);
		return 0;
	}

	/** 0 right code (logged in), 2 wrong code, 1 no picture check pending. */
	static synchronized int checkPicture(String account, String input) {
		Account a = accounts.get(account);
		if (a == null || a.code == null) {
			return 1;
		}
		if (input == null || !a.code.equalsIgnoreCase(input.trim())) {
			return 2;
		}
		a.code = null;
		a.picture = null;
		a.prompt = null;
		loggedIn.add(account);
		return 0;
	}

	static synchronized byte[] picture(String account) {
		Account a = accounts.get(account);
		return a == null || a.code == null ? null : a.picture;
	}

	static synchronized byte[] prompt(String account) {
		Account a = accounts.get(account);
		return a == null || a.code == null ? null : a.prompt;
	}

	static synchronized byte[] ticket(String account) {
		Account a = accounts.get(account);
		return a == null || !loggedIn.contains(account) ? null : a.ticket;
	}

	/**
	 * The picture-check data: a property list (int32 count; then per property an int8 key length,
	 * the key, an int32 value length and the value) holding "pic_reason" = prompt.
	 */
	private static byte[] promptData(String prompt) {
		byte[] key = bytes("pic_reason");
		byte[] value = bytes(prompt);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeInt32(out, 1);
		out.write(key.length);
		out.write(key, 0, key.length);
		writeInt32(out, value.length);
		out.write(value, 0, value.length);
		return out.toByteArray();
	}

	private static void writeInt32(ByteArrayOutputStream out, int v) {
		out.write((v >>> 24) & 0xff);
		out.write((v >>> 16) & 0xff);
		out.write((v >>> 8) & 0xff);
		out.write(v & 0xff);
	}

	private static byte[] bytes(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
