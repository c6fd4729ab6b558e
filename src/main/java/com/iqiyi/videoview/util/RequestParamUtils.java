/*
 * Static factories that build RequestParam objects from fixed source and priority presets, each
 * with an optional region. The priorities used are 10 for high, 5 for user requests, 3 for middle
 * and 1 for low. The default and user factories use source 1 unless a source is passed in.
 */
package com.iqiyi.videoview.util;

public class RequestParamUtils {

    /**
     * Private so the class is used only through its static methods.
     */
    private RequestParamUtils() {

    }

    public static RequestParam createDefault() {
        // Uses the source-only constructor, so the priority is whatever RequestParam sets by
        // default.
        return new RequestParam(1);
    }

    public static RequestParam createUserRequest() {
        // A user request is source 1 with priority 5, between middle and high.
        return new RequestParam(1, 5);
    }

    public static RequestParam createHighPriority(int source) {
        return new RequestParam(source, 10);
    }

    public static RequestParam createMiddlePriority(int source) {
        return new RequestParam(source, 3);
    }

    public static RequestParam createLowPriority(int source) {
        return new RequestParam(source, 1);
    }

    /**
     * Passes any priority through unchanged, for values outside the presets.
     */
    public static RequestParam createSourcePriority(int source, int priority) {
        return new RequestParam(source, priority);
    }

    public static RequestParam createDefault(int source) {
        return new RequestParam(source);
    }

    public static RequestParam createHighPriority(int source, String region) {
        return new RequestParam(source, 10, region);
    }

    public static RequestParam createMiddlePriority(int source, String region) {
        return new RequestParam(source, 3, region);
    }

    public static RequestParam createLowPriority(int source, String region) {
        return new RequestParam(source, 1, region);
    }

    public static RequestParam createSourcePriority(int source, int priority, String region) {
        return new RequestParam(source, priority, region);
    }

    public static RequestParam createUserRequest(String region) {
        return new RequestParam(1, 5, region);
    }

    public static RequestParam createDefault(String region) {
        // The region variants keep the same source and priority as their counterparts and add the
        // region as the last argument.
        return new RequestParam(1, region);
    }

    public static RequestParam createDefault(int source, String region) {
        return new RequestParam(source, region);
    }

}
