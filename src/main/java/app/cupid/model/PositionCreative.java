package app.cupid.model;

/**
 * A positioned (webview) ad creative as PositionCreativeParser reads it; sizes and scales are -1 when absent.
 */
public class PositionCreative {
    public String position;
    public String imgUrl;
    public int width;
    public int height;
    public double webviewWidthScale;
    public double webviewHeightScale;
    public String packageName;
    public String deeplink;
}
