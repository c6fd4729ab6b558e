package com.iqiyi.webcontainer.model;

/** Values of the web container's first and second entrance (CommonWebViewConfiguration). */
public final class WebEntranceCons {

    public static final String FIRST_ENTRANCE_QYAPP = "qyapp";
    public static final String SECOND_ENTRANCE_BASELINE = "baseline";

    private WebEntranceCons() {
    }
}
