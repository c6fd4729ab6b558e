package com.iqiyi.videoview.viewcomponent.rightsetting;

/**
 * Plain data for one grid cell. Only viewType is fixed at construction, and the other fields may
 * be changed later.
 */
public final class RightSettingItem {
    public RightSettingItem(int viewType) {
        this.viewType = viewType;
    }

    public final int viewType;
    public int backgroundRes;
    public String iconText;
    /**
     * default text color come from color resources! if set other color here need take care of status,
     * otherwise the status color won't change.
     */
    public int textColor = 0;
    public boolean selected;
    public boolean showCorner;
    public String title;
}
