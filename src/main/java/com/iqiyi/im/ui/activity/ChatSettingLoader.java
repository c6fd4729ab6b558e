/*
 * Loads the chat partner's account for the settings activity and hands the result back to it.
 * run() looks up the roster by the activity's sessionId, then posts onDataLoaded or
 * onDataLoadError through the activity's mainHandler2. All view and field updates therefore happen
 * on that handler's thread, not on the thread that called run(). Both callbacks write into the
 * activity's fields. Both failure paths, an exception or a null account, show a toast and finish
 * the activity.
 */
package com.iqiyi.im.ui.activity;

import android.widget.TextView;

import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.iqiyi.qyim.R;

import app.ui.util.NullStrings;

import app.contacts.RosterDao;

import app.debug.EvvolioLog;

import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.ToastUtils;

/**
 * 聊天设置页数据加载器
 *
 */
public final class ChatSettingLoader implements Runnable {
    public final IMChatSettingActivity activity;

    public ChatSettingLoader(IMChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run( ) {
        // Any exception from the lookup goes to onDataLoadError, including one thrown while
        // posting. A null result is not an exception, so onDataLoaded handles it instead.
        try {
            EvvolioLog.debugWithTag("IMChatSettingActivity", "loadDataAsync: start loading data for sessionId=" + activity.sessionId);

            // 获取用户信息
            AccountEntity accountEntity = RosterDao.queryByUid(activity.sessionId);

            // 在主线程更新UI
            activity.mainHandler2.post(new Runnable() {
                @Override
                public final void run( ) {
                    onDataLoaded(accountEntity);
                }
            });

        } catch (Exception e) {
            EvvolioLog.errorWithException("IMChatSettingActivity", "loadDataAsync: error occurred", e);

            // 在主线程处理错误
            activity.mainHandler2.post(new Runnable() {
                @Override
                public final void run( ) {
                    onDataLoadError();
                }
            });
        }
    }
    /**
     * 数据加载完成回调（主线程执行）
     *
     * 处理加载成功的用户数据，更新头像和昵称。
     * 如果用户数据为空则显示错误提示并关闭页面。
     *
     * @param accountEntity 账户实体对象，包含用户详细信息
     */
    final void onDataLoaded(AccountEntity accountEntity) {
        EvvolioLog.debugWithTag("IMChatSettingActivity", "onDataLoaded: data loaded successfully");

        // 检查用户数据是否有效
        if (accountEntity == null) {
            EvvolioLog.warn("IMChatSettingActivity", "onDataLoaded: accountEntity is null, finishing activity");
            ToastUtils.defaultToast(activity.activity, "获取用户信息失败");
            activity.finish( );
            return;
        }

        // 保存用户数据并更新UI
        activity.accountEntity = accountEntity;
        // dataLoaded is set before the views are filled. It marks that accountEntity is available
        // even when the avatar or nickname is empty and the matching view is left untouched.
        activity.dataLoaded = true;
        EvvolioLog.debugWithTag("IMChatSettingActivity", "updateUIWithData: updating UI with loaded data");
        if (!NullStrings.isEmptyOrNull(activity.accountEntity.getAvatarUrl())) {
            // The view is looked up only on first use and cached on the activity, so later loads
            // reuse the same reference.
            if (activity.avatarView == null) {
                activity.avatarView = (QiyiDraweeView) activity.findViewById(R.id.chat_setting_avatar);
            }
            activity.avatarView.setImageURI(activity.accountEntity.getAvatarUrl());
        }
        if (!NullStrings.isEmptyOrNull(activity.accountEntity.getNickname())) {
            if (activity.titleView == null) {
                activity.titleView = (TextView) activity.findViewById(R.id.chat_setting_title);
            }
            activity.titleView.setText(activity.accountEntity.getNickname());
        }
        // Called only on the success path, after accountEntity has been stored on the activity.
        activity.updateBlacklistStatus( );
    }
    /**
     * 数据加载失败回调（主线程执行）
     *
     * 记录错误日志并向用户显示错误提示，然后关闭设置页面。
     */
    final void onDataLoadError( ) {
        EvvolioLog.errorWithTag("IMChatSettingActivity", "onDataLoadError: failed to load data");
        ToastUtils.defaultToast(activity.activity, "加载数据失败");
        activity.finish( );
    }
}
