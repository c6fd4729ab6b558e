/*
 * Holds an interaction resource string and its MD5 string as a mutable bean; both start null and
 * are set and read separately, with no check that ties one to the other.
 */
package com.iqiyi.video.qyplayersdk.model;

/** The interaction resource of a video and its md5. */
public class Interact {

    private String interactRes;
    private String interactResMd5;

    public String getInteractRes() {
        return interactRes;
    }

    public void setInteractRes(String interactRes) {
        this.interactRes = interactRes;
    }

    public String getInteractResMd5() {
        return interactResMd5;
    }

    public void setInteractResMd5(String interactResMd5) {
        this.interactResMd5 = interactResMd5;
    }
}
