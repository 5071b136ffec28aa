/*
 * Receives Tencent map location callbacks for HomeTabActivity. The first fix with a non-zero
 * coordinate is stored on the application as a Geo, and location updates are then cancelled;
 * status changes are only logged.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.bean.Geo;
import com.evrovan.wenwen.utils.LogUtils;
import com.tencent.tencentmap.lbssdk.TencentMapLBSApi;
import com.tencent.tencentmap.lbssdk.TencentMapLBSApiListener;
import com.tencent.tencentmap.lbssdk.TencentMapLBSApiResult;

public class LocationListener extends TencentMapLBSApiListener {
    final HomeTabActivity activity;

    public LocationListener(HomeTabActivity activity, int requestTimes, int interval, int distance) {
        // The request count, interval and distance are passed unchanged to the SDK listener base
        // class.
        super(requestTimes, interval, distance);
        this.activity = activity;
    }

    @Override
    public void onLocationUpdate(TencentMapLBSApiResult tencentMapLBSApiResult) {
        LogUtils.debug(HomeTabActivity.TAG,
                "latitude:" + tencentMapLBSApiResult.Latitude +
                        "; longitude:" + tencentMapLBSApiResult.Longitude);
        // 如果经纬度不为空表示获取成功
        if (tencentMapLBSApiResult.Latitude != 0 || tencentMapLBSApiResult.Longitude != 0) {
            // Only exactly 0,0 counts as no fix, so latitude 0 with longitude 30.5 is still
            // accepted. After the Geo is stored, removeLocationUpdate on the shared API instance
            // stops further updates.
            activity.application.setGeo(
                    new Geo(tencentMapLBSApiResult.Latitude, tencentMapLBSApiResult.Longitude));
            // 获取到定位后取消定位
            TencentMapLBSApi.getInstance().removeLocationUpdate();
        }
    }

    @Override
    public void onStatusUpdate(int i) {
        // Codes 1 to 4 map to GPS and Wi-Fi enabled or disabled. Any other code leaves msg null,
        // and the log then shows the text null.
        String msg = null;
        switch (i) {
            case 1:
                msg = "Gps Disabled";
                break;
            case 2:
                msg = "Gps Enabled";
                break;
            case 3:
                msg = "Wifi Disabled";
                break;
            case 4:
                msg = "Wifi Enabled";
                break;
        }
        LogUtils.debug(HomeTabActivity.TAG, "tencent gps state:" + msg);
    }
}
