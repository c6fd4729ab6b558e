package com.iqiyi.pexui.editinfo;

/**
 * Receives edit-info events. AvatarSelectDialog calls onIconChanged after a new avatar is stored.
 */
public interface EditInfoView {
    void onBack();

    void onCancel();

    /** Re-reads the input and enables or disables the save button. */
    void refreshSaveButton();

    void onDismiss2();

    void onBirthdayChanged(String value);

    void onNameChanged(String value);

    void onIconChanged(String value);
}
