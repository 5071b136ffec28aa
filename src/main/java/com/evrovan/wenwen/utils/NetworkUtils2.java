/*
 * Classifies the current connection as a small integer code. The first network that is connected
 * or connecting is used, falling back to the system's active network. Wi-Fi and mobile are told
 * apart, and mobile links are sorted by telephony type. Unlisted types are checked against the
 * preferred APN's user field and then the network's extra info. No connection gives 0; an
 * exception is printed and the code set so far is returned.
 */
package com.evrovan.wenwen.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkUtils2 {

    private static NetworkInfo cachedNetworkInfo = null;

    /**
     * Content URI of the preferred APN row, queried only for mobile types the switch does not
     * list.
     */
    public static Uri preferApnUri  = Uri.parse("content://telephony/carriers/preferapn");
    

    public static int getNetworkType2(Context context) {
        // 8 is the starting result and stays for unmatched mobile types and for connections that
        // are neither Wi-Fi nor mobile.
        int ntype = 8;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo ai = getActiveConnectedInfo(context,cm);
            // Fallback used when no network is connected or connecting.
            if (ai == null) 	ai = cm.getActiveNetworkInfo();
            if (ai != null) {
                int nwtype = ai.getType();
                if (nwtype == ConnectivityManager.TYPE_WIFI) {
                    ntype = 7; 
                } else if (nwtype == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    int ct = tm.getNetworkType();
                    // For example EDGE and GPRS give 4, 1xRTT and CDMA give 5, and UMTS and HSPA
                    // give 6.
                    switch (ct) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        ntype = 8; break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        ntype = 5;  break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        ntype = 5; break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        ntype = 4; break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        ntype = 6; break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        ntype = 6; break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        ntype = 4; break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        ntype = 6; break;
                    // Matched by the raw value 13, giving 9.
                    case 13:
                        ntype = 9; break;
                    default:
                        // A user value in the first row starting with ctwap or ctnet gives 5, and
                        // the break leaves the switch, skipping the checks after it.
                        Cursor c = context.getContentResolver().query(
                                preferApnUri, null,
                                null, null, null);
                        if (c != null) {
                            c.moveToFirst();
                            String user = c.getString(c
                                    .getColumnIndex("user"));
                            if (!TextUtils.isEmpty(user)) {
                                if(user.startsWith("ctwap")) {
                                    ntype = 5; 
                                    break;
                                } else if (user.startsWith("ctnet")) {
                                    ntype = 5; 
                                    break;
                                }
                            }
                        }
                        if (c != null) c.close();
                        // Otherwise the lower-cased extra info is compared with four names; a
                        // match gives 4, else the code stays 8.
                        String networkTypeName = ai.getExtraInfo();
                        if (networkTypeName != null) {
                            String str = networkTypeName.toLowerCase();
                            if (str.equals("cmnet") || str.equals("cmwap")
                                    || str.equals("3gwap")
                                    || str.equals("uniwap")) {
                                ntype = 4;
                                break;
                            }
                        }
                        break;
                    }
                }
            } else {
                ntype = 0; 
            }
        } catch (Exception e){
        	e.printStackTrace();
        }
        return ntype;
    }

    public static NetworkInfo getActiveConnectedInfo(Context context,ConnectivityManager cm){

        // A null manager or no matching entry gives null; when several networks are live, the
        // array order decides which is returned.
        if (cm == null) return null;
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED || info[i].getState() ==NetworkInfo.State.CONNECTING){
                    return info[i];
                }
            }
        }
        return null;
    }

}
