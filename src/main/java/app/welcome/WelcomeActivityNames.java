/*
 * Defines DEFAULT_INDEX as zero and, in a static initializer, builds a local list of six fully
 * qualified welcome activity class names: a base one, four tiered variants and a birthday one.
 */
package app.welcome;

import java.util.ArrayList;

/**
 * welcome activity 类名列表.
 */
public final class WelcomeActivityNames {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        // The list is local to the initializer, so its order and contents exist only while the
        // initializer runs.
        ArrayList<String> activityNames = new ArrayList<>();
        activityNames.add("com.velreren.video.WelcomeActivity");
        activityNames.add("com.velreren.video.WelcomeActivityVip");
        activityNames.add("com.velreren.video.WelcomeActivityGoldVip");
        activityNames.add("com.velreren.video.WelcomeActivityPlatinumVip");
        activityNames.add("com.velreren.video.WelcomeActivityDiamondVip");
        activityNames.add("com.velreren.video.WelcomeActivityBirthday");
    }

}
