/*
 * Plain holder for one location fix: provider, latitude, longitude and accuracy. toString prints
 * these four values inside a QYLocation{...} wrapper.
 */
package app.contact;

/**
 * 定位结果
 */
public final class LocationInfo {
    public String provider;
    public double latitude;
    public double longitude;
    public float accuracy;

    @Override
    public String toString() {
        return "QYLocation{" +
                "provider='" + provider + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", accuracy=" + accuracy +
                '}';
    }
}
