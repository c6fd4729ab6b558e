/*
 * A track's identity is fixed when it is built, since language, type, sound channel and extend
 * info are final, while the server's language name and the sort order can still be set afterwards.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

/**
 * One audio track of a video: its language, its type (0 normal, 1 Dolby) and its sound
 * channel, with the extend info the core gives and the language name the server sends.
 */
public class AudioTrack {

    private final int language;
    private final int type;
    private final int soundChannel;
    private final String extendInfo;
    private String languageDesFromServer;
    /**
     * Defaults to 0 until setSort is called.
     */
    private int sort;

    /**
     * Passes an empty extend info rather than null, so getExtendInfo returns a non-null value for
     * tracks built this way.
     */
    public AudioTrack(int language, int type, int soundChannel) {
        this(language, type, soundChannel, "");
    }

    public AudioTrack(int language, int type, int soundChannel, String extendInfo) {
        this.language = language;
        this.type = type;
        this.soundChannel = soundChannel;
        this.extendInfo = extendInfo;
    }

    public int getLanguage() {
        return language;
    }

    public int getType() {
        return type;
    }

    public int getSoundChannel() {
        return soundChannel;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public String getLanguageDesFromServer() {
        return languageDesFromServer;
    }

    public void setLanguageDesFromServer(String languageDesFromServer) {
        this.languageDesFromServer = languageDesFromServer;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Leaves out sort, so two tracks that differ only in sort print the same;
     * languageDesFromServer prints as null until it is set.
     */
    @Override
    public String toString() {
        return "AudioTrack{language=" + language + ", type=" + type + ", soundChannel=" + soundChannel
                + ", extendInfo=" + extendInfo + ", languageDesFromServer=" + languageDesFromServer + "}";
    }
}
