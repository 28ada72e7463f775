// Stand-in for Baidu location's LocationClient: no positioning service. start() delivers one
// location, on the main thread, to the registered listeners (unless stop() came first). Its city
// is the System property "stjia.location.city", default "北京", one of the cities the backend
// stand-in seeds (深圳, 北京, 上海, 广州); latitude/altitude are fixed values.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String CITY_PROPERTY = "stjia.location.city";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final BDLocation location = new BDLocation(39.9, 43.5,
                option.isNeedAddress ? System.getProperty(CITY_PROPERTY, "北京") : null);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                if (started) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
