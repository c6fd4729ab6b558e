/*
 * Mutable bean of four interactive-video values with plain getters and setters; each setter simply
 * replaces its field, and nothing checks the values or links one to another.
 */
package com.iqiyi.video.qyplayersdk.model;

/** The interactive-video side of a video: script url, type, image and whether it is on. */
public class InteractVideoInfo {

    private String interaction_script_url;
    /**
     * Starts at -1 rather than 0, so a getter result of -1 means the type was never set or was set
     * to -1, while the other fields start at null or false.
     */
    private int interaction_type = -1;
    private String interImg;
    private boolean is_enabled_interaction;

    public String getInteraction_script_url() {
        return interaction_script_url;
    }

    public void setInteraction_script_url(String interaction_script_url) {
        this.interaction_script_url = interaction_script_url;
    }

    public int getInteraction_type() {
        return interaction_type;
    }

    public void setInteraction_type(int interaction_type) {
        this.interaction_type = interaction_type;
    }

    public String getInterImg() {
        return interImg;
    }

    public void setInterImg(String interImg) {
        this.interImg = interImg;
    }

    public boolean isIs_enabled_interaction() {
        return is_enabled_interaction;
    }

    public void setIs_enabled_interaction(boolean is_enabled_interaction) {
        this.is_enabled_interaction = is_enabled_interaction;
    }
}
