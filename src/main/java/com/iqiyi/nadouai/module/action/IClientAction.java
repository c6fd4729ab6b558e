package com.iqiyi.nadouai.module.action;

import androidx.annotation.Keep;

/**
 * Client Action 接口
 */
@Keep
public final class IClientAction {

    /**
     * 上报播放进度
     */
    public static final int ACTION_SEND_SYNC_HISTORY_RECORD = 1;

    /**
     * play页面屏幕横竖屏
     */
    public static final int ACTION_SEND_PLAY_CHANGE_ORIENTATION = 2;

    /**
     * 查询底部Tab是否被选中
     */
    public static final int ACTION_GET_CHECK_TAB_SELECT = 3;

    /**
     * 启动主页面
     *
     */
    public static final int ACTION_SEND_LAUNCH_MAIN = 4;

    /**
     * 获取首页导航当前选中的频道
     */
    public static final int ACTION_GET_HOME_CHANEL_SELECT = 5;

    /**
     * 获取底部Tab选中的TabId
     */
    public static final int ACTION_GET_CURRENT_SELECT_TAB = 6;

}
