package publisher.model;

/**
 * Config of the full-screen publisher, filled from the H5 config JSON and read back by the
 * publisher view.
 */
public final class PublishConfig
{
    public String fakeType;

    public String placeholder;

    public String iconUrl;

    /** "width_height" */
    public String iconSize;

    public String maxCharText;

    public String successTip;

    public String failureTip;

    public String dmImage;

    public String businessType;
}
