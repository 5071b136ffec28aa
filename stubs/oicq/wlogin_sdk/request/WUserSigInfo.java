/*
 * Stand-in for the QQ login SDK's WUserSigInfo (oicq.wlogin_sdk.request): the signature
 * information of one login, filled in by WtloginHelper (the QQ number in uin, and a sequence
 * number that counts the helper's answers).
 */
package oicq.wlogin_sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

public class WUserSigInfo implements Parcelable {
	public String uin;
	public long _seqence;

	public WUserSigInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uin);
		dest.writeLong(_seqence);
	}

	public static final Parcelable.Creator<WUserSigInfo> CREATOR = new Parcelable.Creator<WUserSigInfo>() {
		@Override
		public WUserSigInfo createFromParcel(Parcel source) {
			WUserSigInfo info = new WUserSigInfo();
			info.uin = source.readString();
			info._seqence = source.readLong();
			return info;
		}

		@Override
		public WUserSigInfo[] newArray(int size) {
			return new WUserSigInfo[size];
		}
	};
}
