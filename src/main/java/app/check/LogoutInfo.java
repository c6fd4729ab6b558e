package app.check;

/**
 * One entry of the logout reason table (LogoutPopManager.reasonMap, key reason + "_" + scene): the
 * dialog's title and reason text, the right button's text, bubble and click actions, and the days
 * the dialog stays hidden once dismissed (-1: not given).
 */
public final class LogoutInfo {
    public int unshowDay;
    public String outloginTitle;
    public String outloginReason;
    public String buttonRight;
    public String buttonRightBubble;
    public String buttonClickRight;
    public String buttonClickZcz;

    public LogoutInfo(int unshowDay) {
        this.unshowDay = unshowDay;
    }
}
