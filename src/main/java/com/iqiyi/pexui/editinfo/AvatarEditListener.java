package com.iqiyi.pexui.editinfo;

/** 头像选择结果的回调 */
public interface AvatarEditListener {
    /**
     * 头像发生变化
     * @param icon  头像地址
     */
    void onAvatarChanged(String icon, boolean isSaved);

    /**
     * 选择了某种头像类型
     * @param type  选定的类型
     */
    void onTypeSelected(IAvatarContract.Type type);
}
