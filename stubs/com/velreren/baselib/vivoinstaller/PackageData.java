// Stand-in for the vivo app store's open-interface package description (not served by any registry):
// the fields that the app fills before handing a package to the store.
package com.velreren.baselib.vivoinstaller;

public class PackageData {
    public String downloadUrl;
    public String iconUrl;
    public String title;
    public String packageName;
    public int totalSize;
    public int packageId;
    public int versionCode;
    public String versionName;
}
