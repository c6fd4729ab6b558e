/*
 * Serializable holder of prompt texts shown around publishing and modifying. Every getter returns
 * "" when its field is null. Getter names do not always match field names, and publishText,
 * publishConfirmText and publishConfirmLimitTip have no setters, so they are set only through
 * field access or reflection.
 */
package com.velreren.danmaku.danmaku.model;

import java.io.Serializable;

public class ColorToast implements Serializable {
    String publishText;
    String modifyReachLimit;
    String publishReachLimit;
    String publishConfirmText;
    String publishConfirmLimitTip;
    String closeAfterCreateSuccess;
    String closeAfterPublishSuccess;

    public String getCloseAfterCreateSuccess() {
        return closeAfterCreateSuccess == null ? "" : closeAfterCreateSuccess;
    }

    public String getCloseAfterPublishSuccess() {
        return closeAfterPublishSuccess == null ? "" : closeAfterPublishSuccess;
    }

    /**
     * Reads publishConfirmText despite the getter's different name.
     */
    public String getConfirmTextWhenPublish() {
        return publishConfirmText == null ? "" : publishConfirmText;
    }

    /**
     * Reads publishConfirmLimitTip, the limit tip shown on publish confirmation.
     */
    public String getConfirmTipWhenPublish() {
        return publishConfirmLimitTip == null ? "" : publishConfirmLimitTip;
    }

    public String getModifyReachLimit() {
        return modifyReachLimit == null ? "" : modifyReachLimit;
    }

    public String getPublishReachLimit() {
        return publishReachLimit == null ? "" : publishReachLimit;
    }

    /**
     * No matching setter exists for this field.
     */
    public String getPublishText() {
        return publishText == null ? "" : publishText;
    }

    public void setCloseAfterCreateSuccess(String closeAfterCreateSuccess) {
        this.closeAfterCreateSuccess = closeAfterCreateSuccess;
    }

    public void setCloseAfterPublishSuccess(String closeAfterPublishSuccess) {
        this.closeAfterPublishSuccess = closeAfterPublishSuccess;
    }

    public void setModifyReachLimit(String modifyReachLimit) {
        this.modifyReachLimit = modifyReachLimit;
    }

    public void setPublishReachLimit(String publishReachLimit) {
        this.publishReachLimit = publishReachLimit;
    }
}
