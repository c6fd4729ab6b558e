package com.iqiyi.pexui.editinfo;

import device.ResultCallback;

/**
 * Result of loading the third-party profile: besides the request's own outcome, it takes the icon
 * and the nickname to apply (ProfileFieldCallback hands them on after the icon upload).
 */
public interface ProfileEditListener extends ResultCallback {
    void onResult(String icon, String thirdNickname);
}
