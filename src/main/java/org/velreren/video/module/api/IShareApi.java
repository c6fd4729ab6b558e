/*
 * Declares the share module's calls. They share a ShareBean with or without a result callback,
 * prepare share data from an id, type, page and block, and ask which platforms can share. They
 * also build share fragments for portrait or landscape. Several calls come as overloads that
 * differ only by an optional config Bundle and callback.
 */
package org.velreren.video.module.api;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.video.module.icommunication.Callback;

/** The share module as other modules call it (ModuleManager.getModule("share", ...)). */
public interface IShareApi {
    /** Shares and reports the outcome to the callback. */
    void shareWithResult(ShareBean shareBean, Callback<String> callback);

    /**
     * Overload of the four-argument initShareDataV2 below that also takes a config Bundle and a
     * callback receiving ShareModuleData.
     */
    String initShareDataV2(String shareId, int shareType, String rpage, String block, Bundle config,
            Callback<ShareModuleData> callback);

    boolean isWechatSupportShare();

    boolean isWechatPYQSupportShare();

    boolean isWeiboSupportShare();

    void updateAnonymousSwitch(boolean switchState);

    // The other calls of the share module (implemented by app/share3/ShareModuleImpl).
    void initShareData(String shareId, int shareTyp, String rpsge, String block);
    String initShareDataV2(String shareId, int shareTyp, String rpsge, String block);
    /**
     * Takes the same parameters as the six-argument initShareDataV2 but returns nothing.
     */
    void initShareData(String shareId, int shareTyp, String rpsge, String block, Bundle config, Callback<ShareModuleData> callback);
    boolean isShareDialogShow();
    void share(ShareBean bean);
    /**
     * Has the same parameter types as shareWithResult above.
     */
    void share(ShareBean shareBean, Callback<String> callback);
    void shareSingleVipPiece(ShareBean bean);
    List<String> getAllDefaultSharePlatforms(ShareBean shareBean);
    List<String> getAllImageSharePlatforms(ShareBean shareBean);
    List<String> getAllGifSharePlatforms(ShareBean shareBean);
    boolean isZfbSupportShare();
    boolean isQQSupportShare();
    boolean isFacebookSupportShare();
    boolean isLineSupportShare();
    /**
     * These four fragment getters differ on two choices: landscape or not, and whether the Sina
     * entry is left out.
     */
    Fragment getShareFragment(ShareBean shareBean);
    Fragment getShareFragmentWithoutSina(ShareBean shareBean);
    Fragment getShareFragmentForLandWithoutSina(ShareBean shareBean);
    Fragment getShareFragmentForLand(ShareBean shareBean);
    void dismissShareDialog();
    Fragment getSingleHorizontalFragment(ShareBean bean);
    boolean isShortCutExists(Context context, String shortcut_id);
    void jumpToOpenShortcutAuthority(Context context);
    void handleWeixinShareResponse(int type);
    boolean isAnonymousSwitchOpen();
}
