package app.share.item;

/**
 * One entry of a share panel: the channel it shares to (e.g. "wechat", "qq", "xlwb") with the
 * string and drawable resources of its title and icon.
 */
public final class PlatformItem {
    public final String channel;
    public final int nameResId;
    public final int iconResId;

    public PlatformItem(String channel, int nameResId, int iconResId) {
        this.channel = channel;
        this.nameResId = nameResId;
        this.iconResId = iconResId;
    }
}
