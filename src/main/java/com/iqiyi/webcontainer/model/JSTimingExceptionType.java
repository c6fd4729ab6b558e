package com.iqiyi.webcontainer.model;

/** Kinds of page trouble the JS timing report names in its exception_type field. */
public enum JSTimingExceptionType {
    JS_ERROR("js_error"),
    SLOW_RESOURCE("slow_resource"),
    MAIN_RESOURCE("main_resource"),
    OTHER_RESOURCE("other_resource");

    public final String type;

    JSTimingExceptionType(String type) {
        this.type = type;
    }
}
