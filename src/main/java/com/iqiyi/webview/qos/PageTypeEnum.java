package com.iqiyi.webview.qos;

/** The kinds of page the quality (qos) pingback reports; type is the number sent. */
public enum PageTypeEnum {
    VIEW(1);

    public final int type;

    PageTypeEnum(int type) {
        this.type = type;
    }
}
