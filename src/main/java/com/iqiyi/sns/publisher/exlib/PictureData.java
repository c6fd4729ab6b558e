package com.iqiyi.sns.publisher.exlib;

/**
 * A picture attached to a post or comment: where it lies on the device and on the server, its
 * size and type, where it came from (picSource 0 the album, 1 an emotion, 2 a screenshot) and
 * whether the panel shows it yet.
 */
public class PictureData {
    public String localPath;
    public String thumbPath;
    public String url;
    public String location;
    public String fileId;
    public String mimeType;
    public String type;
    public int width;
    public int height;
    public int picSource;
    public int category;
    public boolean invisible;

    public PictureData() {
    }

    /** A picture known so far only by its file on the device. */
    public PictureData(String localPath) {
        this.localPath = localPath;
    }

    /** True for a picture picked from the device's album. */
    public boolean isLocalAlbumPic() {
        return picSource == 0;
    }
}
