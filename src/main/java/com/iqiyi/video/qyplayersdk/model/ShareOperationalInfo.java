/*
 * Mutable holder for a video's share settings: each of the five string fields has a plain getter
 * and setter, nothing is checked or converted, and every field stays null until its setter runs.
 */
package com.iqiyi.video.qyplayersdk.model;

/** The share texts, images and link that operations set for a video. */
public class ShareOperationalInfo {

    private String shareTitle;
    private String shareContent;
    /**
     * Two separate image fields are kept, one named for Swan and one for H5; setting one never
     * fills the other.
     */
    private String shareSwanImage;
    private String shareH5Image;
    private String shareLink;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareSwanImage() {
        return shareSwanImage;
    }

    public void setShareSwanImage(String shareSwanImage) {
        this.shareSwanImage = shareSwanImage;
    }

    public String getShareH5Image() {
        return shareH5Image;
    }

    public void setShareH5Image(String shareH5Image) {
        this.shareH5Image = shareH5Image;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
