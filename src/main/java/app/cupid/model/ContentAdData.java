package app.cupid.model;

/**
 * A content (in-video banner) ad creative as BannerCreativeParser reads it.
 */
public class ContentAdData {
    public String creativeUrl;
    public double xScale;
    public double yScale;
    public double maxWidthScale;
    public double maxHeightScale;
    public int width;
    public int height;
    public String appName;
    public String packageName;
    public int renderType;
    public int lpShowArea;
    public double transparency;
    public String detailPage;
}
