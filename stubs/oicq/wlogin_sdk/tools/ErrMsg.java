/*
 * Stand-in for the QQ login SDK's ErrMsg (oicq.wlogin_sdk.tools): the title and text of a login
 * error, handed to WtloginListener callbacks. The QQ login SDK can't be had here; see
 * request/WtloginStandIn.
 */
package oicq.wlogin_sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrMsg implements Parcelable {
	private String title;
	private String message;

	public ErrMsg() {
		this("", "");
	}

	public ErrMsg(String title, String message) {
		this.title = title;
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(message);
	}

	public static final Parcelable.Creator<ErrMsg> CREATOR = new Parcelable.Creator<ErrMsg>() {
		@Override
		public ErrMsg createFromParcel(Parcel source) {
			return new ErrMsg(source.readString(), source.readString());
		}

		@Override
		public ErrMsg[] newArray(int size) {
			return new ErrMsg[size];
		}
	};
}
