/*
 * Maps a play error code to UI actions by looking it up in the error message table held by
 * PlayErrorMessageMgr. getJumpType turns the entry's jump text into one of the ERROR_JUMP
 * constants, and the two needShow methods test its feedback and fresh flags. A code with no entry
 * means no jump, no feedback and no refresh.
 */
package com.iqiyi.video.qyplayersdk.util;

import com.velreren.baselib.utils.StringUtils;

import org.teldetix.video.data.PlayErrorMessageMgr;

import app.zaldaza.ExceptionUtils2;

public class PlayErrorJumpUtils {

    public static final String ZONE_LIMIT_ERROR_CODE = "3-3-Q00508";
    /**
     * No jump
     */
    public static final int ERROR_NO_JUMP = 0;
    /**
     * Request to buy
     */
    public static final int ERROR_JUMP_REQUEST_BUY = 1;
    /**
     * Region limit prompt
     */
    public static final int ERROR_JUMP_ZONE_LIMIT = 2;
    /**
     * Concurrency limit prompt
     */
    public static final int ERROR_JUMP_CONCURRENT = 3;
    /**
     * Only for VIP users
     */
    public static final int ERROR_JUMP_BLOCK_VIP = 4;
    /**
     * Download full core
     */
    public static final int ERROR_JUMP_DOWNLOAD_FULL_KERNEL = 5;
    /**
     * Unlock panel page
     */
    public static final int ERROR_JUMP_UNLOCK_PANEL = 6;
    /**
     * Go to the global app
     */
    public static final int ERROR_JUMP_GO_GLOBAL_APP = 7;
    /**
     * Jump to login
     */
    public static final int ERROR_JUMP_LOGIN = 8;

    /**
     * @param errorCode code 
     * @return default ERROR_NO_JUMP
     */
    public static int getJumpType(String errorCode) {
        PlayErrorMessageMgr instance = PlayErrorMessageMgr.getInstance();
        instance.getClass();
        PlayErrorMessageMgr.ErrorMessage messageEntry = PlayErrorMessageMgr.findMessageEntry(errorCode);
        String jump = "";
        if (messageEntry != null) {
            jump = messageEntry.jump;
        }
        // The jump text is parsed without a range check, so 2 yields ERROR_JUMP_ZONE_LIMIT and any
        // other integer is passed through; non-numeric text such as abc is reported and maps to
        // ERROR_NO_JUMP.
        if (!StringUtils.isEmpty(jump)) {
            try {
                return Integer.valueOf(jump);
            } catch (NumberFormatException e) {
                ExceptionUtils2.reportException(e);
                return ERROR_NO_JUMP;
            }
        }
        return ERROR_NO_JUMP;
    }

    public static boolean needShowFeedback(String errorCode) {
        PlayErrorMessageMgr instance = PlayErrorMessageMgr.getInstance();
        instance.getClass();
        PlayErrorMessageMgr.ErrorMessage messageEntry = PlayErrorMessageMgr.findMessageEntry(errorCode);
        // Only a flag value of exactly 1 enables feedback; 0 or any other value does not.
        if (messageEntry == null || messageEntry.feedback != 1) {
            return false;
        }
        return true;
    }

    public static boolean needShowRefresh(String errorCode) {
        PlayErrorMessageMgr instance = PlayErrorMessageMgr.getInstance();
        instance.getClass();
        PlayErrorMessageMgr.ErrorMessage messageEntry = PlayErrorMessageMgr.findMessageEntry(errorCode);
        // Same rule as needShowFeedback, applied to the entry's fresh flag.
        return messageEntry != null && messageEntry.fresh == 1;
    }
}
