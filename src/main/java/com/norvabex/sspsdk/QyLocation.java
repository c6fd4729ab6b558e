package com.norvabex.sspsdk;

/** A location the host app hands to the ad SDK, in degrees. */
public class QyLocation {
    public double mLatitude;
    public double mLongitude;

    public QyLocation(double latitude, double longitude) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }
}
