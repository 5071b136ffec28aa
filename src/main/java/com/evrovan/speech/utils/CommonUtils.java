package com.evrovan.speech.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * Process-wide settings of the recognizer.
 */
public class CommonUtils {

	/**
	 * Folder where the audio of a recognition that failed on the network is kept, or null while it
	 * is not set.
	 */
	public static String sNetworkAudioErrFilePath = null;

	/**
	 * Sets the folder to &lt;dir&gt;/&lt;packageName&gt;. An empty dir leaves the path unset.
	 */
	public static void setDirPathForNetworkAudioErrFile(String dir, String packageName) {
		if (TextUtils.isEmpty(dir)) {
			return;
		}
		File folder = TextUtils.isEmpty(packageName) ? new File(dir) : new File(dir, packageName);
		sNetworkAudioErrFilePath = folder.getPath();
	}
}
