package com.iqiyi.webcontainer.dependent;

/**
 * Told when a page asks for the location permission (FileChooserChromeClient, on a geolocation
 * prompt). Set with QYWebDependentDelegate.setLocationPermissionCallback.
 */
public interface LocationPermissionCallback {
    void callback();
}
