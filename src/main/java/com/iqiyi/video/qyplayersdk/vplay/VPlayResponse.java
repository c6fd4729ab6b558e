package com.iqiyi.video.qyplayersdk.vplay;

import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;

/**
 * The parsed answer of a play-info (vplay) request: the raw json, the album and video info, the
 * error message info the server attached, the feed and ad ids and whether the info is full.
 */
public class VPlayResponse {

    /** Where the play error messages stand on the server: their version and detail url. */
    public static class ErrorMsgInfo {
        /** The version of the server's error messages, -1 when the response has none. */
        public long errmsgV;
        /** Where the error messages of that version are fetched from. */
        public String detail;
    }

    private String responseData;
    private ErrorMsgInfo errorMsgInfo;
    private PlayerAlbumInfo playerAlbumInfo;
    private PlayerVideoInfo playerVideoInfo;
    private boolean fullInfo;
    private String feedId;
    private int adid;

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public ErrorMsgInfo getErrorMsgInfo() {
        return errorMsgInfo;
    }

    public void setErrorMsgInfo(ErrorMsgInfo errorMsgInfo) {
        this.errorMsgInfo = errorMsgInfo;
    }

    public PlayerAlbumInfo getPlayerAlbumInfo() {
        return playerAlbumInfo;
    }

    public void setPlayerAlbumInfo(PlayerAlbumInfo playerAlbumInfo) {
        this.playerAlbumInfo = playerAlbumInfo;
    }

    public PlayerVideoInfo getPlayerVideoInfo() {
        return playerVideoInfo;
    }

    public void setPlayerVideoInfo(PlayerVideoInfo playerVideoInfo) {
        this.playerVideoInfo = playerVideoInfo;
    }

    public boolean isFullInfo() {
        return fullInfo;
    }

    public void setFullInfo(boolean fullInfo) {
        this.fullInfo = fullInfo;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }
}
