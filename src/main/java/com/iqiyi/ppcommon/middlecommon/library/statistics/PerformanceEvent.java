/*
 * Enum of performance event keys whose toString returns a short text key instead of the constant
 * name, so LIST_SIMPLE prints as list_simple and CLICK_MESSAGE as c_msg.
 */
package com.iqiyi.ppcommon.middlecommon.library.statistics;

public enum PerformanceEvent {

    HISTORY_LIST("historylist"),  //历史圈列表
    LIST("list"),
    LIST_SIMPLE("list_simple"),    //圈列表精简版
    GET_ALL("get_all"),
    VIDEO_SWITCH("videoswitch"),      //快切
    SEARCH_KEY_WORD("searchkeyword"), //热搜关键词

    GET_MIX_OF_SEQUARE("getMixOfSequare"),
    LOCATIONS("Locations"),
    COLLECTION_LIST("collectionList"),

    GET_FEED("get_feed"),
    GET_FEEDS("get_feeds"),
    GET_USER_FEEDS("get_user_feeds"),
    VIDEOS("videos"),
    RELATED_FEED("related_feed"),

    CLICK_PAOPAO("c_paopao"),
    CLICK_VIDEO("c_video"),
    CLICK_GC("c_gc"),
    CLICK_JOINED("c_joined"),    //已加入
    CLICK_EXPLORE("c_explore"),
    CLICK_MESSAGE("c_msg"),
    CLICK_HOT("c_hot"),
    CLICK_QZ_STAR("c_star"),
    CLICK_QZ_TOPIC("c_topic"),
    CLICK_DETAIL("c_detail"),

    BASIC_WALL("basic_wall"),
    PAO_PAO("paopao");

    /**
     * Every CLICK_ constant's key, and no other key in this enum, starts with this prefix, so
     * startsWith(UI_PREFIX) on a key tells click events apart.
     */
    public static String UI_PREFIX = "c_";

    private final String text;

    PerformanceEvent(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
