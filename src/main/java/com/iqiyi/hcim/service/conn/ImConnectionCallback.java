package com.iqiyi.hcim.service.conn;

import com.iqiyi.hcim.entity.ImLoginInfo;

/**
 * Told by SessionBinder when the IM session starts, stops or fails.
 */
public interface ImConnectionCallback {

    void onSessionStart(ImLoginInfo loginInfo);

    void onSessionStop();

    void onSessionError(Code code);

    /**
     * Why a session failed. The message is the detail of the latest failure of that kind.
     */
    enum Code {
        AUTH_FAILED,
        OTHER;

        private String message;

        public Code setMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        public String toString() {
            return message == null ? name() : name() + ": " + message;
        }
    }
}
