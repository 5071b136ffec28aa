/*
 * Stand-in for the QQ login SDK's WtloginListener (oicq.wlogin_sdk.request): where WtloginHelper's
 * answers arrive, on the main thread. ret is 0 for success, 2 when a picture check (verification
 * code) is needed or the typed code was wrong, anything else for an error described by errMsg.
 */
package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

public class WtloginListener {

	/** Answer to GetStWithPasswd (password or fast login). */
	public void OnGetStWithPasswd(String userAccount, long dwSrcAppid, int dwMainSigMap,
			long dwSubDstAppid, String userPasswd, WUserSigInfo userSigInfo, int ret,
			ErrMsg errMsg) {
	}

	/** Answer to CheckPictureAndGetSt (the typed verification code). */
	public void OnCheckPictureAndGetSt(String userAccount, byte[] userInput,
			WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
	}

	/** Answer to RefreshPictureData, with the new picture. */
	public void OnRefreshPictureData(String userAccount, WUserSigInfo userSigInfo,
			byte[] pictureData, int ret, ErrMsg errMsg) {
	}
}
