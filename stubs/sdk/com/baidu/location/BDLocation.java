// Stand-in for Baidu location's BDLocation: a location as made by the LocationClient stand-in.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double altitude;
    private final String city;

    BDLocation(double latitude, double altitude, String city) {
        this.latitude = latitude;
        this.altitude = altitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    /** Null unless the option asked for the address. */
    public String getCity() {
        return city;
    }
}
