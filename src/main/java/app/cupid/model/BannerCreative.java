package app.cupid.model;

/**
 * A banner ad creative as CreativeUrlParser reads it.
 */
public class BannerCreative {
    public String creativeUrl;
    public boolean closeable;
    public int width;
    public int height;
    public String packageName;
    public double xScale;
    public double yScale;
    public double maxWidthScale;
    public double maxHeightScale;
}
