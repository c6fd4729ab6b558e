package com.iqiyi.pexui.editinfo;

/**
 * Receives edit-info events. AvatarSelectDialog calls onIconChanged after a new avatar is stored.
 */
public interface EditInfoView {
    void onBack();

    void onCancel();

    void onRefresh();

    void onDismiss2();

    void onBirthdayChanged(String value);

    void onNameChanged(String value);

    void onIconChanged(String value);
}
