/*
 * Fills a new ArrayList with fourteen fixed page-type keys at construction, in a set order from
 * "rec" through "taodou", so callers get the full list from the constructor alone.
 */
package org.velreren.video.navigation.config;

import java.util.ArrayList;

class NavigationPageType$1 extends ArrayList<String> {
    public NavigationPageType$1() {
        this.add("rec");
        this.add("nav");
        this.add("friend");
        this.add("my");
        this.add("find");
        this.add("discovery");
        this.add("vip");
        this.add("hot");
        this.add("player");
        this.add("follow");
        this.add("video");
        this.add("welcome");
        this.add("short");
        this.add("taodou");
    }
}
