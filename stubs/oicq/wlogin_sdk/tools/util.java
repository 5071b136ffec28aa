/*
 * Stand-in for the QQ login SDK's util (oicq.wlogin_sdk.tools): logging and the byte helpers the
 * app uses on tickets and picture-check data. Integers are big-endian.
 */
package oicq.wlogin_sdk.tools;

import android.util.Log;

public class util {
	private static final String TAG = "wlogin_sdk";
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static void LOGI(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void printException(Exception e) {
		Log.w(TAG, "exception", e);
	}

	/** Hex digits of the bytes, two a byte ({0x41, 0x42} gives "4142"); "" for null. */
	public static String buf_to_string(byte[] buf) {
		if (buf == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(buf.length * 2);
		for (byte b : buf) {
			sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
		}
		return sb.toString();
	}

	/** The four bytes at off as a big-endian int. */
	public static int buf_to_int32(byte[] buf, int off) {
		return ((buf[off] & 0xff) << 24) | ((buf[off + 1] & 0xff) << 16)
				| ((buf[off + 2] & 0xff) << 8) | (buf[off + 3] & 0xff);
	}

	/** The byte at off, 0 to 255. */
	public static int buf_to_int8(byte[] buf, int off) {
		return buf[off] & 0xff;
	}
}
