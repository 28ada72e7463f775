// Stand-in for Baidu location's BDLocationListener: receives the location found by LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
