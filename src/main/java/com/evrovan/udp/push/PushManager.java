/*
 * Turns app calls into intents for a push service. Most public methods read appid and appkey from
 * the app's manifest meta-data, store the appid in the "push_service_setting" preferences, build a
 * METHOD-action intent with a "method" extra and pass it to startPushService. startPushService
 * records whether the app config passes PushSDKUtil.checkAppConfig, copies a fixed set of extras
 * into a fresh intent and starts PushService in each package that Utils.getHighestServiceInfo
 * lists. LBS commands go through startPushServiceForTest instead, which sends the caller's intent
 * unchanged.
 */
package com.evrovan.udp.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.evrovan.udp.push.util.Base64;
import com.evrovan.udp.push.util.PhoneUtil;
import com.evrovan.udp.push.util.PreferencesUtil;
import com.evrovan.udp.push.util.PushSDKUtil;
import com.evrovan.udp.push.util.Utils;

import java.util.ArrayList;

public class PushManager {
	
	/**
	 * initialize compares this string to String.valueOf of the manifest float "SdkVersion", so
	 * meta-data of 3.6 gives "3.6" and matches. bindPushService also sends it as the "sdk_version"
	 * extra.
	 */
	public static String getPushSDKVersion() {
		return "3.6";
	}
    
    public static boolean isPushConnected(Context context) {
        return Utils.isPushConnected(context);
    }
    
    /**
     * close/open the push service
     * 
     * @param context
     * @param enable
     */
    public static void setPushServiceEnabled(Context context, boolean enable) {
        if (null != context) {
        	PreferencesUtil.getPreferences(context, "push_service_setting").edit()
        	.putBoolean("push_service_enabled", enable).commit();
        }
    }
    
    /**
     * 
     * @param context
     * @param enable whether notifications are displayed
     */
    public static void setNotificationDisplay(Context context, boolean enable) {
        if (null != context) {
        	PreferencesUtil.getPreferences(context, "push_service_setting").edit()
        	.putBoolean("noti_display", enable).commit();
        }
    }
    
	/**
	 * Sends "start_push" without direct connect, then a "bind_push" request.
	 */
	public static void initialize(Context context) {
		initialize(context, true, false);
	}
	
	/**
	 * Same as initialize, but sets the "direct_connect" extra to true.
	 */
	public static void directConnect(Context context) {
		initialize(context, true, true);
	}
	
	/**
	 * Does nothing when the manifest has no meta-data. A missing or non-integer "appid" entry
	 * falls back to getInt's default, so the stored and sent appid is "0". A NameNotFoundException
	 * from the lookup is caught and only printed.
	 */
	public static void bindPushService(Context context) {
		if (null != context) {
			try {
				String packageName = context.getPackageName();
				PackageManager pm = context.getPackageManager();
				ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				if (null != appInfo && null != appInfo.metaData) {
					String appid = String.valueOf(appInfo.metaData.getInt("appid", 0));
					String appkey = appInfo.metaData.getString("appkey");
					PreferencesUtil.getPreferences(context, "push_service_setting").edit().putString("appid", appid).commit();
					Intent methodIntent = createMethodIntent(context);
					methodIntent.putExtra("method", "bind_push");
					methodIntent.putExtra("app_id", appid);
					methodIntent.putExtra("app_key", appkey);
					methodIntent.putExtra("app_version", PhoneUtil.getApplicationVersion(context));
					methodIntent.putExtra("package", packageName);
					methodIntent.putExtra("sdk_version", PushManager.getPushSDKVersion());
					// Passes the SDK version recorded in preferences alongside the current one, so
					// both reach the service.
					methodIntent.putExtra("record_sdk_version", PreferencesUtil.getSDKVersion(context));
					startPushService(context, methodIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sends "activity" with only app_id and app_key. startPushService then forwards null for
	 * package, version and the other absent extras.
	 */
	public static void active(Context context) {
		if (null != context) {
			try {
				String packageName = context.getPackageName();
				PackageManager pm = context.getPackageManager();
				ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				if (null != appInfo && null != appInfo.metaData) {
					String appid = String.valueOf(appInfo.metaData.getInt("appid", 0));
					String appkey = appInfo.metaData.getString("appkey");
					PreferencesUtil.getPreferences(context, "push_service_setting").edit().putString("appid", appid).commit();
					Intent methodIntent = createMethodIntent(context);
					methodIntent.putExtra("method", "activity");
					methodIntent.putExtra("app_id", appid);
					methodIntent.putExtra("app_key", appkey);
					startPushService(context, methodIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Mirrors active but with the "in_activity" method name.
	 */
	public static void inActive(Context context) {
		if (null != context) {
			try {
				String packageName = context.getPackageName();
				PackageManager pm = context.getPackageManager();
				ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				if (null != appInfo && null != appInfo.metaData) {
					String appid = String.valueOf(appInfo.metaData.getInt("appid", 0));
					String appkey = appInfo.metaData.getString("appkey");
					PreferencesUtil.getPreferences(context, "push_service_setting").edit().putString("appid", appid).commit();
					Intent methodIntent = createMethodIntent(context);
					methodIntent.putExtra("method", "in_activity");
					methodIntent.putExtra("app_id", appid);
					methodIntent.putExtra("app_key", appkey);
					startPushService(context, methodIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Uses the CLICK_ACK action rather than a METHOD intent and sets no "method" extra.
	 * startPushService copies the action onto each forwarded intent, so the action is what marks
	 * this request, and method travels as null.
	 */
	public static void clickPayload(Context context, String id, String messageId) {
		if (null != context) {
			try {
				Intent intent = new Intent("com.evrovan.pushservice.action.payload.CLICK_ACK");
				intent.putExtra("app_id", id);
				intent.putExtra("message_id", messageId);
				startPushService(context, intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sends nothing when packageName is the caller's own package. The "package" extra names the
	 * target package, while appid and appkey come from the caller's manifest. It uses the
	 * preferences overload that takes the caller's package name.
	 */
	static void unBind(Context context, String packageName) {
		if (null != context) {
			try {
				String callerPackageName = context.getPackageName();
				if (!callerPackageName.equals(packageName)){
					PackageManager pm = context.getPackageManager();
					ApplicationInfo appInfo = pm.getApplicationInfo(callerPackageName, PackageManager.GET_META_DATA);
					if (null != appInfo && null != appInfo.metaData) {
						String appid = String.valueOf(appInfo.metaData.getInt("appid", 0));
						String appkey = appInfo.metaData.getString("appkey");
						PreferencesUtil.getPreferences(context, callerPackageName, "push_service_setting").edit().putString("appid", appid).commit();
						Intent methodIntent = createMethodIntent(context);
						methodIntent.putExtra("method", "unbind_push");
						methodIntent.putExtra("package", packageName);
						methodIntent.putExtra("app_id", appid);
						methodIntent.putExtra("app_key", appkey);
						startPushService(context, methodIntent);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A failed manifest lookup is only printed and leaves appid, appkey and packageName null and
	 * sdkVersion 0. "start_push" is still sent with those values.
	 */
	static void initialize(Context context, boolean bindService, boolean direct) {
		if (null != context) {
			String packageName = null;
			String appid = null;
			String appkey = null;
			float sdkVersion = 0;
			try {
				packageName = context.getPackageName();
				PackageManager pm = context.getPackageManager();
				ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				if (null != appInfo && null != appInfo.metaData) {
					appid = String.valueOf(appInfo.metaData.getInt("appid", 0));
					appkey = appInfo.metaData.getString("appkey");
					sdkVersion = appInfo.metaData.getFloat("SdkVersion");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A version mismatch is only logged. For example, missing "SdkVersion" meta-data makes
			// getFloat return 0.0, which gives "0.0" instead of "3.6", so a stack trace prints and
			// initialization goes on.
			try {
				if(!getPushSDKVersion().equals(String.valueOf(sdkVersion))){
					throw new Exception("sdkVersion_in_manifest_isn't_sdkVersion_in_jar! ");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			PreferencesUtil.getPreferences(context, "push_service_setting").edit().putString("appid", appid).commit();
			Intent methodIntent = createMethodIntent(context);
			methodIntent.putExtra("method", "start_push");
			methodIntent.putExtra("app_id", appid);
			methodIntent.putExtra("app_key", appkey);
			methodIntent.putExtra("package", packageName);
			methodIntent.putExtra("direct_connect", direct);
			startPushService(context, methodIntent);
			// bindPushService reads the manifest again itself, so nothing from this method is
			// passed along.
			if (bindService) {
				bindPushService(context);
			}
		}
	}
	
    /**
     * Every public request except the LBS commands ends here.
     */
    static void startPushService(Context context, Intent paramIntent) {
        if (null != context) {
            try {
            	// This runs before anything is sent, so the enabled flag reflects the app config
            	// as of the latest request.
            	if (!PushSDKUtil.checkAppConfig(context)) {
            		setPushServiceEnabled(context, false);
            	} else {
            		setPushServiceEnabled(context, true);
            	}
                String method = "";
                String appid = "";
                String packageName = "";
                String appkey = "";
                String sdkVersion = "";
                String appVersion = "";
                boolean direct = false;
                String messageId = "";
                String data = "";
                String recordSdkVersion = ""; 
                if (null != paramIntent) {
                    Bundle bundle = paramIntent.getExtras();
                    method = bundle.getString("method");
                    appid = bundle.getString("app_id");
                    appkey = bundle.getString("app_key");
                    packageName = bundle.getString("package");
                    appVersion = bundle.getString("app_version");
                    sdkVersion = bundle.getString("sdk_version");
                    direct = bundle.getBoolean("direct_connect");
                    messageId = bundle.getString("message_id");
                    data = bundle.getString("data");
                    recordSdkVersion = bundle.getString("record_sdk_version");
                }
                // One startService call is made per package in the list. A null list means nothing
                // is sent, yet the enabled flag above has already been written.
                ArrayList<String> highestServiceInfo = Utils.getHighestServiceInfo(context);
                if (highestServiceInfo != null) {
                    for (String serviceInfo : highestServiceInfo) {
                        // Only the ten extras read above are copied. Any other extra on
                        // paramIntent, such as "command", never reaches the service, which is why
                        // the LBS methods use startPushServiceForTest.
                        Intent intentToPushService = new Intent();
                        intentToPushService.setAction(paramIntent.getAction());
                        // Each list entry is used as a package name, and the service class name is
                        // the same PushService class in every target package.
                        intentToPushService.setComponent(new ComponentName(serviceInfo, PushService.class.getName()));
                        intentToPushService.putExtra("method", method);
                        intentToPushService.putExtra("app_id", appid);
                        intentToPushService.putExtra("app_key", appkey);
                        intentToPushService.putExtra("package", packageName);
                        intentToPushService.putExtra("direct_connect", direct);
                        intentToPushService.putExtra("app_version", appVersion);
                        intentToPushService.putExtra("sdk_version", sdkVersion);
                        intentToPushService.putExtra("message_id", messageId);
                        intentToPushService.putExtra("data", data);
                        intentToPushService.putExtra("record_sdk_version", recordSdkVersion);
                        context.startService(intentToPushService);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
	/**
	 * 0x00000020 is the value of Intent.FLAG_INCLUDE_STOPPED_PACKAGES, which exists from API 12.
	 * This is why the version check guards it.
	 */
	private static Intent createMethodIntent(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.evrovan.pushservice.action.METHOD");
		if (Build.VERSION.SDK_INT >= 12) {
			intent.setFlags(0x00000020);
		}
		return intent;
	}
    
    /**
     * Same construction as createMethodIntent but with the COMMAND action. Its "command" extra is
     * read only by the direct send path.
     */
    private static Intent createCommondIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.evrovan.pushservice.action.COMMAND");
        if (Build.VERSION.SDK_INT >= 12) {
            intent.setFlags(0x00000020);
        }
        return intent;
    }
    
	/**
	 * The bytes travel Base64-encoded in the "data" extra, with app_id but no app_key. Nothing is
	 * sent when the manifest has no meta-data.
	 */
	public static void sendMsg(Context context, byte[] msg) {
		if (null != context) {
			try {
				String packageName = context.getPackageName();
				PackageManager pm = context.getPackageManager();
				ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				if (null != appInfo && null != appInfo.metaData) {
					String appid = String.valueOf(appInfo.metaData.getInt("appid", 0));
					String encodedMsg = Base64.encode(msg);
					Intent methodIntent = createMethodIntent(context);
					methodIntent.putExtra("method", "send_msg_to_server");
					methodIntent.putExtra("app_id", appid);
					methodIntent.putExtra("data", encodedMsg);
					startPushService(context, methodIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Goes through startPushServiceForTest because startPushService would drop the "command"
	 * extra.
	 */
	public static void startLbsCollect(Context context) {
		if (null != context) {
			try {
				Intent intent = createCommondIntent(context);
				intent.putExtra("command", "lbs_start");
				PushManager.startPushServiceForTest(context, intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns false for a null context rather than reading preferences.
	 */
	public static boolean getLbsCollectState(Context context) {
		if (null != context) {
			return PreferencesUtil.getLbsCollectState(context);
		}
		return false;
	}
	
	/**
	 * Mirrors startLbsCollect with the "lbs_stop" command.
	 */
	public static void stopLbsCollect(Context context) {
		if (null != context) {
			try {
				Intent intent = createCommondIntent(context);
				intent.putExtra("command", "lbs_stop");
				PushManager.startPushServiceForTest(context, intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns null for a null context.
	 */
	public static String getLbsCollectStatistics(Context context) {
		if (null != context) {
			return PreferencesUtil.getLbsCollectStatistics(context);
		}
		return null;
	}

	/**
	 * Unlike startPushService, this does not touch the enabled flag or rebuild the intent. The
	 * caller's intent object is retargeted at each listed package in turn and started once per
	 * package. Null context or intent sends nothing.
	 */
	static void startPushServiceForTest(Context context, Intent intent) {
		if (null != context && null != intent) {
			try {
				ArrayList<String> highestServiceInfo = Utils.getHighestServiceInfo(context);
				if (highestServiceInfo != null) {
					for (String serviceInfo : highestServiceInfo) {
						intent.setComponent(new ComponentName(serviceInfo, PushService.class.getName()));
						context.startService(intent);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns null when context is null. Otherwise it returns whatever Utils.getConfigInfo gives.
	 */
	public static String getConfigInfo(Context context) {
		String configInfo = null;
		if (null != context) {
			configInfo = Utils.getConfigInfo(context);
		} 
		return configInfo;
	}
}
