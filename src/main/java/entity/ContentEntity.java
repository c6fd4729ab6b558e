/*
 * Plain holder for a content item's text, link, titles, status, kind and time; printing it yields
 * only the text.
 */
package entity;

public final class ContentEntity {

    public String text;

    public String url;

    public String title;

    public String subtitle;

    public int status;

    public int kind;

    public long time;

    public ContentEntity() {
        super();
    }

    @Override
    public String toString() {
        return text;
    }
}
