/*
 * Value object for a playback error from the older player core. It holds an int code, the response
 * code and server code copied from QYMctoPlayerErrorV1, an optional string code in v2ErrorCode,
 * and a tvId. Everything but tvId is private and reached through getters and setters, which do no
 * checking.
 */
package org.teldetix.video.data;

import com.norvabex.player.mctoplayer.QYMctoPlayerErrorV1;

public class PlayerError {
    private boolean needReceiveUnlockError;
    private int errorCode;
    private int responseCode;
    private String serverCode;
    private String desc;
    private String v2ErrorCode;
    public String tvId;

    public PlayerError() {
    }

    /**
     * Builds an app-defined error; responseCode stays 0 and serverCode stays null.
     */
    public PlayerError(int errorCode, String desc) {
        this.errorCode = errorCode;
        this.desc = desc;
    }

    /**
     * desc is not taken from the core error and stays null until setDesc is called.
     */
    public PlayerError(QYMctoPlayerErrorV1 error) {
        this.errorCode = error.code;
        this.responseCode = error.response_code;
        this.serverCode = error.server_code;
    }

    /**
     * The String errorCode goes into v2ErrorCode and is kept apart from the int error.code.
     */
    public PlayerError(QYMctoPlayerErrorV1 error, String errorCode, String tvId) {
        this.errorCode = error.code;
        this.responseCode = error.response_code;
        this.serverCode = error.server_code;
        this.v2ErrorCode = errorCode;
        this.tvId = tvId;
    }

    public static PlayerError createCustomError(int errorCode, String errorDesc) {
        return new PlayerError(errorCode, errorDesc);
    }

    public String getDesc() {
        return desc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getV2ErrorCode() {
        return v2ErrorCode;
    }

    public boolean isNeedReceiveUnlockError() {
        return needReceiveUnlockError;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setNeedReceiveUnlockError(boolean needReceiveUnlockError) {
        this.needReceiveUnlockError = needReceiveUnlockError;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setV2ErrorCode(String v2ErrorCode) {
        this.v2ErrorCode = v2ErrorCode;
    }

    @Override
    public String toString() {
        // Omits v2ErrorCode, tvId and needReceiveUnlockError, so two errors that differ only in
        // those fields print the same.
        return "PlayerError{errorCode=" + this.errorCode + ", serverCode='" + this.serverCode + "', responseCode=" + this.responseCode + ", desc='" + this.desc + "'}";
    }
}
