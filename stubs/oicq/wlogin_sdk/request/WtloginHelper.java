/*
 * Stand-in for the QQ login SDK's WtloginHelper (oicq.wlogin_sdk.request): QQ password login, fast
 * login through the QQ client, and the picture check (verification code). It has no network: it
 * answers from the accounts given to WtloginStandIn, and its answers reach the listener set with
 * SetListener later, on the main thread (see WtloginListener for the ret values).
 */
package oicq.wlogin_sdk.request;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import oicq.wlogin_sdk.tools.ErrMsg;

public class WtloginHelper {

	private final Context context;
	private WtloginListener listener;
	private long sequence;

	public WtloginHelper(Context context) {
		this.context = context;
	}

	public void SetListener(WtloginListener listener) {
		synchronized (this) {
			this.listener = listener;
		}
	}

	/**
	 * The intent that opens the QQ client for fast login, to start for a result; null when no QQ
	 * client is installed.
	 */
	public Intent PrepareQloginIntent(long appid, long subAppid, String appVersion) {
		if (!WtloginStandIn.hasQQClient()) {
			return null;
		}
		Intent intent = new Intent(WtloginStandIn.ACTION_QLOGIN);
		intent.putExtra("appid", appid);
		intent.putExtra("subappid", subAppid);
		intent.putExtra("appversion", appVersion);
		return intent;
	}

	/**
	 * Reads the QQ client's answer to a fast login: the signature info of the account it signed
	 * in with, to pass to GetStWithPasswd with an empty password; null without a usable answer.
	 */
	public WUserSigInfo ResolveQloginIntent(Intent data) {
		String uin = WtloginStandIn.resolveQlogin(data);
		if (uin == null) {
			return null;
		}
		WUserSigInfo info = new WUserSigInfo();
		info.uin = uin;
		info._seqence = nextSequence();
		return info;
	}

	/**
	 * Logs the account in with its password (or, with an empty password, on the QQ client's fast
	 * login). Answered through OnGetStWithPasswd.
	 */
	public void GetStWithPasswd(final String userAccount, final long dwSrcAppid,
			final long dwSubDstAppid, final int dwMainSigMap, final String userPasswd,
			final WUserSigInfo userSigInfo) {
		final int ret = WtloginStandIn.login(userAccount, userPasswd);
		final WUserSigInfo sig = fill(userSigInfo, userAccount);
		post(new Runnable() {
			@Override
			public void run() {
				WtloginListener l = currentListener();
				if (l != null) {
					l.OnGetStWithPasswd(userAccount, dwSrcAppid, dwMainSigMap, dwSubDstAppid,
							userPasswd, sig, ret, errMsg(ret, "帐号或密码错误"));
				}
			}
		});
	}

	/** Checks the typed verification code. Answered through OnCheckPictureAndGetSt. */
	public void CheckPictureAndGetSt(final String userAccount, final byte[] userInput,
			final WUserSigInfo userSigInfo) {
		final int ret = WtloginStandIn.checkPicture(userAccount,
				userInput == null ? null : new String(userInput));
		final WUserSigInfo sig = fill(userSigInfo, userAccount);
		post(new Runnable() {
			@Override
			public void run() {
				WtloginListener l = currentListener();
				if (l != null) {
					l.OnCheckPictureAndGetSt(userAccount, userInput, sig, ret,
							errMsg(ret, "验证码已失效，请重新登录"));
				}
			}
		});
	}

	/** Asks for the picture again. Answered through OnRefreshPictureData. */
	public void RefreshPictureData(final String userAccount, final WUserSigInfo userSigInfo) {
		final byte[] picture = WtloginStandIn.picture(userAccount);
		final int ret = picture == null ? 1 : 0;
		final WUserSigInfo sig = fill(userSigInfo, userAccount);
		post(new Runnable() {
			@Override
			public void run() {
				WtloginListener l = currentListener();
				if (l != null) {
					l.OnRefreshPictureData(userAccount, sig, picture, ret,
							errMsg(ret, "验证码已失效，请重新登录"));
				}
			}
		});
	}

	/** The picture of the pending picture check, or null. */
	public byte[] GetPictureData(String userAccount) {
		return WtloginStandIn.picture(userAccount);
	}

	/** The prompt data of the pending picture check (a property list with "pic_reason"), or null. */
	public byte[] GetPicturePrompt(String userAccount) {
		return WtloginStandIn.prompt(userAccount);
	}

	/** Seconds between the device clock and the server's: there is no server, so 0. */
	public long GetTimeDifference() {
		return 0L;
	}

	/** The ticket of a logged-in account, or null. */
	public Ticket GetLocalTicket(String userAccount, long dwAppid, int dwSigType) {
		byte[] sig = WtloginStandIn.ticket(userAccount);
		return sig == null ? null : new Ticket(sig);
	}

	/** The ticket of the login that userSigInfo describes, or null. */
	public static Ticket GetUserSigInfoTicket(WUserSigInfo userSigInfo, int dwSigType) {
		if (userSigInfo == null || userSigInfo.uin == null) {
			return null;
		}
		byte[] sig = WtloginStandIn.ticket(userSigInfo.uin);
		return sig == null ? null : new Ticket(sig);
	}

	private synchronized WtloginListener currentListener() {
		return listener;
	}

	private synchronized long nextSequence() {
		return ++sequence;
	}

	private WUserSigInfo fill(WUserSigInfo info, String account) {
		WUserSigInfo sig = info == null ? new WUserSigInfo() : info;
		sig.uin = account;
		sig._seqence = nextSequence();
		return sig;
	}

	private static ErrMsg errMsg(int ret, String failure) {
		if (ret == 0) {
			return new ErrMsg();
		}
		if (ret == 2) {
			return new ErrMsg("登录", "请输入验证码");
		}
		return new ErrMsg("登录失败", failure);
	}

	private void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
