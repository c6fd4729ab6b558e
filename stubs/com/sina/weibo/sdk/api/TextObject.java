// Stand-in for the Weibo SDK (not served by any registry): the text part of a share message.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
