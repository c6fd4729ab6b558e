/*
 * Value object for a playback error from the newer player core. It is described by business, type
 * and details copied from MctoPlayerError, plus free-form extend_info. getVirtualErrorCode joins
 * the first three into a dash-separated code string. desc and descWithoutCode hold user-facing
 * text set after construction. The negative business constants mark app-defined errors, which
 * createCustomError and isCustomError rely on.
 */
package org.teldetix.video.data;

import androidx.annotation.NonNull;

import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.velreren.baselib.utils.StringUtils;

public class PlayerErrorV2 {
    public static final int ERROR_CUSTOM_LOCAL_FILE_PERMISSION = 1001;
    public static final int BUSINESS_CUSTOM_ERROR = -100;
    public static final int BUSINESS_CUSTOM_CONCURRENT_ERROR = -200;
    public static final int BUSINESS_CUSTOM_NEED_FULL_SO_ERROR = -300;

    private boolean needReceiveUnlockError;
    private int business;
    private int type;
    private String details;
    private String extend_info;
    private String desc;
    private String descWithoutCode;
    public String tvId;

    public PlayerErrorV2() {
    }

    /**
     * The fields are read straight from error, so a null argument would throw
     * NullPointerException.
     */
    public PlayerErrorV2(@NonNull MctoPlayerError error) {
        this.business = error.business;
        this.type = error.type;
        this.details = error.details;
        this.extend_info = error.extend_info;
    }

    public PlayerErrorV2(@NonNull MctoPlayerError error, String tvId) {
        this.business = error.business;
        this.type = error.type;
        this.details = error.details;
        this.extend_info = error.extend_info;
        this.tvId = tvId;
    }

    /**
     * Only business is set, to -100; type is 0 and the strings are null. So isCustomError is true
     * and getVirtualErrorCode gives "-100-0".
     */
    public static PlayerErrorV2 createCustomError() {
        PlayerErrorV2 playerError = new PlayerErrorV2();
        playerError.business = BUSINESS_CUSTOM_ERROR;
        return playerError;
    }

    public int getBusiness() {
        return this.business;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDescWithoutCode() {
        return this.descWithoutCode;
    }

    public String getDetails() {
        return this.details;
    }

    public String getExtend_info() {
        return this.extend_info;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Joins business and type with "-" and appends details only when non-empty. Business 3, type 5
     * and details "12" give "3-5-12"; with details "" the result is "3-5".
     */
    public String getVirtualErrorCode() {
        String result = this.business + "-" + this.type;
        if (!StringUtils.isEmpty(this.details)) {
            result = result + "-" + this.details;
        }
        return result;
    }

    /**
     * Counts only -100 and -200; BUSINESS_CUSTOM_NEED_FULL_SO_ERROR (-300) is not treated as
     * custom here.
     */
    public boolean isCustomError() {
        return this.business == BUSINESS_CUSTOM_ERROR
                || this.business == BUSINESS_CUSTOM_CONCURRENT_ERROR;
    }

    public boolean isNeedReceiveUnlockError() {
        return this.needReceiveUnlockError;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescWithoutCode(String descWithoutCode) {
        this.descWithoutCode = descWithoutCode;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setExtend_info(String extend_info) {
        this.extend_info = extend_info;
    }

    public void setNeedReceiveUnlockError(boolean needReceiveUnlockError) {
        this.needReceiveUnlockError = needReceiveUnlockError;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Omits descWithoutCode and needReceiveUnlockError, so two errors that differ only in
        // those fields print the same.
        return "PlayerErrorV2{business = " + this.business + ", type = '" + this.type + "', details = " + this.details + ", extend_info = '" + this.extend_info + "', desc = '" + this.desc + "', tvId = '" + this.tvId + "'}";
    }
}
