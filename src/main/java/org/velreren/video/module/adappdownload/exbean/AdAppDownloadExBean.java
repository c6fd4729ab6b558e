package org.velreren.video.module.adappdownload.exbean;

/** Names an app download for the ad-app download module: by its download url or its package name. */
public class AdAppDownloadExBean {
    private String downloadUrl;
    private String packageName;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "AdAppDownloadExBean{downloadUrl='" + downloadUrl + "', packageName='" + packageName + "'}";
    }
}
