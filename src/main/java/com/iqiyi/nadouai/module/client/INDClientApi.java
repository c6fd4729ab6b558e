package com.iqiyi.nadouai.module.client;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.iqiyi.nadouai.module.action.IClientAction;
import com.iqiyi.nadouai.module.exbean.IModuleConstants;

import org.velreren.annotation.module.v2.Method;
import org.velreren.annotation.module.v2.MethodType;
import org.velreren.annotation.module.v2.ModuleApi;

/**
 * Client Module API
 */
@Keep
@ModuleApi(
    id = IModuleConstants.MODULE_ID_CLIENT,
    name = IModuleConstants.MODULE_NAME_CLIENT
)
public interface INDClientApi {

    /**
     * 同步播放历史
     *
     * @param aid           专辑id
     * @param playPosition  当前播放时间
     * @param totalDuration 总播放市场
     */
    @Method(id = IClientAction.ACTION_SEND_SYNC_HISTORY_RECORD, type = MethodType.SEND)
    void syncPlayHistory(String aid, long playPosition, long totalDuration);

    /**
     * 播放器页面切换屏幕横竖屏
     */
    @Method(id = IClientAction.ACTION_SEND_PLAY_CHANGE_ORIENTATION, type = MethodType.SEND)
    void playChangeOrientation(boolean isVertical);

    /**
     * 查询底部Tab是否被选中
     */
    @Method(id = IClientAction.ACTION_GET_CHECK_TAB_SELECT, type = MethodType.GET)
    boolean checkBottomTabIsSelect(String selectTabName);

    /**
     * 启动首页
     *
     */
    @Method(id = IClientAction.ACTION_SEND_LAUNCH_MAIN, type = MethodType.SEND)
    void launchMainActivity(Context context, Bundle bundle);

    /**
     * 获取首页导航当前选中的频道
     */
    @Method(id = IClientAction.ACTION_GET_HOME_CHANEL_SELECT, type = MethodType.GET)
    String getHomeSelectChannelId();

    /**
     * 获取底部Tab选中的TabId
     */
    @Method(id = IClientAction.ACTION_GET_CURRENT_SELECT_TAB, type = MethodType.GET)
    String getBottomTabSelect();
}
