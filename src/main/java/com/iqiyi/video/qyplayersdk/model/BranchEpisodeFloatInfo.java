/*
 * Mutable holder for one side-episode entry, with a getter and a setter per field, each a plain
 * read or write with no checks.
 */
package com.iqiyi.video.qyplayersdk.model;

/** One side episode offered in the float of a branch episode. */
public class BranchEpisodeFloatInfo {

    /**
     * The album id is text, so it is kept exactly as read, leading zeros included.
     */
    private String albumId;
    private String coverImg;
    private String headLine;
    /**
     * ctype, pc and rtMark are int codes that default to 0; this class does not interpret them.
     */
    private int ctype;
    private int pc;
    private int rtMark;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getHeadLine() {
        return headLine;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public int getPc() {
        return pc;
    }

    public void setPc(int pc) {
        this.pc = pc;
    }

    public int getRtMark() {
        return rtMark;
    }

    public void setRtMark(int rtMark) {
        this.rtMark = rtMark;
    }
}
