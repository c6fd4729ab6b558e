package com.iqiyi.video.qyplayersdk.player.data.model;

/**
 * One subtitle of a video: its type (the primary language id the core gives), the ss value and
 * the language name the server sends.
 */
public class Subtitle {

    private final int type;
    private int ss;
    private String languageFromServer;

    public Subtitle(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getSs() {
        return ss;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    /** The language name the server sent, or "" when it sent none. */
    public String getLanguage() {
        return languageFromServer == null ? "" : languageFromServer;
    }

    public void setLanguageFromServer(String languageFromServer) {
        this.languageFromServer = languageFromServer;
    }

    @Override
    public String toString() {
        return "Subtitle{type=" + type + ", ss=" + ss + ", language=" + languageFromServer + "}";
    }
}
