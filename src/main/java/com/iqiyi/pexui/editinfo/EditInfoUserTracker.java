/*
 * Reacts to a change of the current user by comparing the old and new login responses and updating
 * the profile-edit fragment it was given. It compares the avatar icon strings and the pendant
 * strings. An icon difference triggers the pingback and avatar-view handling. A pendant difference
 * makes the fragment refresh its pendant.
 */
package com.iqiyi.pexui.editinfo;

import android.os.Handler;
import android.view.View;

import passport.module.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

import org.velreren.video.module.event.passport.UserTracker;

public final class EditInfoUserTracker extends UserTracker {
    public final EditPersonalInfoFragment editView;

    public EditInfoUserTracker(EditPersonalInfoFragment editPersonalInfoFragment) {
        editView = editPersonalInfoFragment;
    }

    @Override
    public final void onCurrentUserChanged(UserInfo userInfo, UserInfo otherUserInfo) {
        // If either user lacks a login response, the change is ignored entirely.
        if (userInfo.getLoginResponse() != null && otherUserInfo.getLoginResponse() != null) {
            String icon = userInfo.getLoginResponse().icon;
            String otherIcon = otherUserInfo.getLoginResponse().icon;
            Handler handler = PassportUtils.mainHandler;
            boolean samePendant = false;
            // Null-safe equality: two nulls match, a null against a value does not, and otherwise
            // equals decides.
            boolean sameIcon = icon == null && otherIcon == null ? true : icon != null && otherIcon != null ? icon.equals(otherIcon) : false;
            EditPersonalInfoFragment editPersonalInfoFragment = editView;
            if (!sameIcon) {
                // An avatar change sends the save pingback. It also hides the default avatar view
                // unless PassportUtil.isIconDefault() returns true.
                PingbackUtils.sendPassportPingbackWithBlock("save_icon_suc", "", "profile_edit", editPersonalInfoFragment.avatarTrackBlock);
                if (!PassportUtil.isIconDefault()) {
                    editPersonalInfoFragment.defaultAvatarView.setVisibility(View.GONE);
                }
            }
            String pendant = userInfo.getLoginResponse().pendantInfo;
            String otherPendant = otherUserInfo.getLoginResponse().pendantInfo;
            // samePendant starts false and only the two branches set it, so a null pendant on one
            // side only, such as null against "a", leads to a refresh.
            if (pendant == null && otherPendant == null) {
                samePendant = true;
            } else if (pendant != null && otherPendant != null) {
                samePendant = pendant.equals(otherPendant);
            }
            if (!samePendant) {
                editPersonalInfoFragment.refreshPendant();
            }
        }
    }
}
