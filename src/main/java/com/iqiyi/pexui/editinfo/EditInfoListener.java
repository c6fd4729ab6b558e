package com.iqiyi.pexui.editinfo;

/** 编辑信息的回调接口 */
public interface EditInfoListener {
    /**
     * 保存结果
     * @param icon  头像地址
     */
    void onSaved(String icon, boolean isSaved);

    /**
     * 传递错误信息
     * @param text  错误提示信息
     */
    void onError(String text);

    void onDismissed();
}
