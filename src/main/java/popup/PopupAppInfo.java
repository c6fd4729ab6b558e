package popup;

/**
 * One installed-app reminder popup: the app (package, name, icon, type), the popup texts, where it
 * came from (the ad tunnel) and when it was created. The natural order is by createTime, so a list
 * sorted in reverse order has the newest reminder first.
 */
public class PopupAppInfo implements Comparable<PopupAppInfo> {
    public String apkName;
    public String appName;
    public String appIcon;
    public String appType;
    public String popTitle;
    public String popSubTitle;
    public String tunnel;
    public boolean isFromTunnel;
    public int status;
    public long createTime;
    public int showTimes;

    @Override
    public int compareTo(PopupAppInfo other) {
        return Long.compare(createTime, other.createTime);
    }
}
