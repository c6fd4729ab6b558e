package app.cupid.model;

/**
 * A link ad creative as LinkCreativeParser reads it (only the app package is kept).
 */
public class LinkCreative {
    public String packageName;
}
