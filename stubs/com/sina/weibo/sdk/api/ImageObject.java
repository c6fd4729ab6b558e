// Stand-in for the Weibo SDK (not served by any registry): the image part of a share message.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public String imagePath;
    public byte[] imageData;
}
