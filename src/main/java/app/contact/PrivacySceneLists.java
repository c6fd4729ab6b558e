/*
 * Static lists of scene names, filled once by the static initializer when the class is first used.
 * allSceneNames holds 23 names. The three numbered groups and the topic lists are overlapping
 * subsets: create_center appears in five lists and wallet in three. The three numbered groups
 * together cover 19 names; reserve, shake, code and store_pic are in none of them.
 */
package app.contact;

import java.util.ArrayList;

/**
 * 隐私场景列表
 */
public final class PrivacySceneLists {
    /**
     * Insertion order is kept, so for example index 0 is "scan" and the last index, 22, is
     * "car_transfer".
     */
    public static final ArrayList<String> allSceneNames = new ArrayList<>();
    /**
     * 11 names, the first eleven entries of allSceneNames in the same order.
     */
    public static final ArrayList<String> firstGroupSceneNames = new ArrayList<>();
    /**
     * 7 names. recommend, weather, mini_app, cinema and car_transfer appear in no other numbered
     * group.
     */
    public static final ArrayList<String> secondGroupSceneNames = new ArrayList<>();
    /**
     * 6 names. search, player and ai_npc appear in no other numbered group.
     */
    public static final ArrayList<String> thirdGroupSceneNames = new ArrayList<>();

    public static final ArrayList<String> createCenterSceneNames = new ArrayList<>();
    /**
     * 8 names. "wallpaper" is in this list but not in allSceneNames, so checking it against the
     * full list gives false.
     */
    public static final ArrayList<String> commentSceneNames = new ArrayList<>();
    /**
     * Only the reserve and shake scenes.
     */
    public static final ArrayList<String> reserveSceneNames = new ArrayList<>();

    static {
        allSceneNames.add("scan");
        allSceneNames.add("comment");
        allSceneNames.add("person_space");
        allSceneNames.add("create_center");
        allSceneNames.add("avatar");
        allSceneNames.add("taodou_world");
        allSceneNames.add("together");
        allSceneNames.add("im");
        allSceneNames.add("person_info");
        allSceneNames.add("auth");
        allSceneNames.add("wallet");
        allSceneNames.add("recommend");
        allSceneNames.add("weather");
        allSceneNames.add("mini_app");
        allSceneNames.add("search");
        allSceneNames.add("player");
        allSceneNames.add("reserve");
        allSceneNames.add("shake");
        allSceneNames.add("code");
        allSceneNames.add("store_pic");
        allSceneNames.add("cinema");
        allSceneNames.add("ai_npc");
        allSceneNames.add("car_transfer");

        firstGroupSceneNames.add("scan");
        firstGroupSceneNames.add("comment");
        firstGroupSceneNames.add("person_space");
        firstGroupSceneNames.add("create_center");
        firstGroupSceneNames.add("avatar");
        firstGroupSceneNames.add("taodou_world");
        firstGroupSceneNames.add("together");
        firstGroupSceneNames.add("im");
        firstGroupSceneNames.add("person_info");
        firstGroupSceneNames.add("auth");
        firstGroupSceneNames.add("wallet");

        secondGroupSceneNames.add("recommend");
        secondGroupSceneNames.add("weather");
        secondGroupSceneNames.add("create_center");
        secondGroupSceneNames.add("mini_app");
        secondGroupSceneNames.add("wallet");
        secondGroupSceneNames.add("cinema");
        secondGroupSceneNames.add("car_transfer");

        thirdGroupSceneNames.add("search");
        thirdGroupSceneNames.add("player");
        thirdGroupSceneNames.add("create_center");
        thirdGroupSceneNames.add("together");
        thirdGroupSceneNames.add("im");
        thirdGroupSceneNames.add("ai_npc");

        createCenterSceneNames.add("create_center");

        commentSceneNames.add("create_center");
        commentSceneNames.add("comment");
        commentSceneNames.add("person_space");
        commentSceneNames.add("im");
        commentSceneNames.add("together");
        commentSceneNames.add("store_pic");
        commentSceneNames.add("wallpaper");
        commentSceneNames.add("wallet");

        reserveSceneNames.add("reserve");
        reserveSceneNames.add("shake");
    }
}
