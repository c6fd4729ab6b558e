package app.check;

/**
 * The VIP pop shown after a logout or login (LogoutPopManager.vipPopInfo, filled from the
 * "logout_vip_pop_dialog_info" config): half-screen title parts, the pop's pictures, the button
 * colours and words, the jump (buttonJump 1 = h5Url, 2 = jumpBiz) and the cache window.
 */
public final class VipPopInfo {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public String titleWords;
    public String titleIcon;
    public String titlePic;
    public String popPicLight;
    public String popPicDark;
    /** Button background colours. */
    public String buttonColorLight;
    public String buttonColorDark;
    /** Button text colours. */
    public String buttonWordsLight;
    public String buttonWordsDark;
    /** The message text and the button text. */
    public String keyWords;
    public String btnWords;
    public int buttonJump;
    public String h5Url;
    public String jumpBiz;
    /** Days the record stays valid after addTime (epoch milliseconds). */
    public int cacheDay;
    public long addTime;
    public int cacheNum;

    /** True while the record is inside its cache window. */
    public boolean isValid() {
        return cacheDay > 0 && System.currentTimeMillis() - addTime < cacheDay * DAY_MILLIS;
    }
}
