/*
 * Each array holds a popup title at index 0 and body text at index 1 for PermissionUtil;
 * currentPopup keeps the last popup so the next request can dismiss it.
 */
package app.permission2;

import android.widget.PopupWindow;

/**
 * 权限的说明文案
 */
public final class PermissionDescs {
    public static final String[] storageDesc = {"相册权限使用说明", "用于评论区、发现社区、话题页等需要获取、添加图片或视频的功能"};
    public static final String[] contactsDesc = {"通讯录权限使用说明", "为了帮你快速发现通讯录里面的好友和让好友找到你，请允许星河视频访问通讯录，你可以通过系统“设置”进行权限管理"};
    public static final String[] cameraDesc = {"相机权限使用说明", "用于扫一扫、儿童护眼模式、以图搜剧、视频创作等需要访问相机的功能"};
    public static final String[] micDesc = {"麦克风权限使用说明", "用于一起看、语音搜索、语音对话等需要获取语音信息的功能"};
    public static PopupWindow currentPopup;
}
