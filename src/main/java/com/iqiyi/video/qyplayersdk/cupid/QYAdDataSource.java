package com.iqiyi.video.qyplayersdk.cupid;

/**
 * Ad data handed from the ad layer to its listeners: the kind of ad (0 a normal ad, 3 a
 * template-6 ad), the ad object itself and the raw data it came from.
 */
public class QYAdDataSource {

    private final int adType;
    private final Object object;
    private String sourceData;

    public QYAdDataSource(int adType, Object object) {
        this.adType = adType;
        this.object = object;
    }

    public int getAdType() {
        return adType;
    }

    public Object getObject() {
        return object;
    }

    public String getSourceData() {
        return sourceData;
    }

    public void setSourceData(String sourceData) {
        this.sourceData = sourceData;
    }
}
