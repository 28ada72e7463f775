/*
 * Asks the Baidu location SDK for one high-accuracy fix with address data and stores the first two
 * characters of the reported city name in Globals.city. Each call creates its own LocationClient,
 * which its listener stops after the first non-null result.
 */
package com.dorbeno.stjia.manager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.config.Globals;

public class BDLocationManager {

    public static void requestLocationInfo() {
        final LocationClient mLocClient = new LocationClient(BaseApp.app); // 声明LocationClient类

        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (null != bdLocation) { // 接受百度服务器返回的定位信息
                    bdLocation.getAltitude(); // 获取海拔高度信息，单位米
                    bdLocation.getLatitude(); // 获取纬度信息
                    String city = bdLocation.getCity(); // 获取城市名称
                    // Names shorter than two characters are ignored, so Globals.city keeps its
                    // previous value.
                    if (city != null && city.length() >= 2) {
                        Globals.city = city.substring(0,2);
                    }
                    mLocClient.stop();
                }
            }
        });

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置高精度定位模式
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A span of 0 asks for a single fix instead of periodic updates.
        option.setScanSpan(0);//只获取一次位置信息，设置小于1000
        option.setIsNeedAddress(true);// 设置需要获取位置信息中的地址
        mLocClient.setLocOption(option); // 应用配置
        mLocClient.start(); // 启动定位
    }

}
