/*
 * Has no methods or checks: callers read and write the public fields directly, and any field left
 * unset keeps its Java default, which is null, false, 0 or 0.0 by its type.
 */
package app.cupid.model;

/**
 * The overlay (click-through show) ad creative that OverlayCreativeParser reads.
 */
public class AdCreativeObject {
    public String creativeUrl;
    public boolean closeable;
    public double xScale;
    public double yScale;
    public double maxWidthScale;
    public double maxHeightScale;
    public int width;
    public int height;
    public String appName;
    public String packageName;
    public String appIcon;
    public int renderType;
    public int lpShowArea;
    public double transparency;
    public boolean innerH5;
    public String detailPage;
    public String awardDetailPage;
    public double lucency;
    public double lpLucency;
}
