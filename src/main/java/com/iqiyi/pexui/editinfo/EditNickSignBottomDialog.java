/*
 * Bottom-sheet editor for one profile text field: type 1 edits the self-introduction in editText
 * with a counter, and any other type edits the nickname through a NicknameEditHelper. Typing feeds
 * refreshSaveButton, which decides whether save is enabled. The save listener checks the length
 * limits, shows a saving indicator through onDismiss2 and sends the update with an
 * EditSaveCallback. That callback later calls onCancel to hide the indicator and re-check the
 * button, and dismisses the sheet on success. The host activity supplies the loading indicator, so
 * the context is expected to be a PassportBaseActivity.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.evvolio.publish.dialogue.ClearRevokeClickListener;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import app.common.Logger2;
import app.login4.LoginState;
import account.phone.NicknameEditHelper;
import app.page.PassportBaseActivity;
import passport.PassportRequests;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import psdk.v.PRL;
import psdk.view.SimpleTextWatcher;
import app.auth.AccountUtils;
import app.auth.TipHelper;
import app.passport.util.PassportManager;
import login.match.AccountViewUtils;

public final class EditNickSignBottomDialog extends Dialog implements View.OnClickListener, EditInfoView {
    /**
     * Nickname to prefill instead of the stored one; it is emptied once put in the field, so it is
     * used only once.
     */
    public String initialText;
    public final TextView saveButton;
    public final TextView tipsView;
    /**
     * 1 selects intro mode; every other value selects nickname mode.
     */
    public final int type;
    public final EditText editText; // 简介输入框
    public NicknameEditHelper nickController; // 昵称输入控制器
    /**
     * Built in the constructor before the type field is assigned; it reads the constructor's type
     * argument, so it does not depend on that order.
     */
    private final View.OnClickListener saveClickListener;

    /**
     * Stays null when the context is not a PassportBaseActivity.
     */
    public PassportBaseActivity host;

    private final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = String.valueOf(s);
            // A blank or invalid text counts as zero for the counter instead of being measured.
            if (PassportUtils.isInvalidString(text)) {
                updateTipsCount(0, tipsView);
            } else {
                int width = AccountUtils.getTextWidth(text);
                updateTipsCount(width, tipsView);
            }
            refreshSaveButton();
        }
    };

    /**
     * Shows half the width, rounded up, over 140: a width of 5 gives 2.5, rounded to 3, so the
     * label reads 3/140. The 280 limit applied when saving an intro corresponds to 140 here.
     */
    public static void updateTipsCount(int width, TextView tipsView) {
        if (tipsView == null) {
            return;
        }
        double value = width;
        double half = value / 2;
        int count = (int) Math.ceil(half);
        String content = count + "/" + 140;
        tipsView.setText(content);
    }

    public EditNickSignBottomDialog(@NonNull Context context, int theme, int type, String initialText) {
        super(context, theme);
        saveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text;
                if (type == 1) {
                    text = editText.getText().toString();
                } else {
                    text = PassportUtils.trimSafe(nickController.nicknameEdit.getText().toString());
                }
                // Both limits act on the width value, not on the raw character count.
                int width = AccountUtils.getTextWidth(text);
                boolean invalid;
                // Intro: a width of 281 is refused while 280 is allowed. Nickname: the width must
                // lie from 4 to 32, so 3 or 33 is refused with the legality toast.
                if (type == 1) {
                    invalid = width > 280;
                } else {
                    invalid = width < 4 || width > 32;
                }

                if (invalid) {
                    TipHelper.showToastRes(type == 1 ? R.string.psdk_intro_max
                            : R.string.psdk_half_info_nickname_must_be_legal, host);
                    return;
                }
                // The saving indicator appears only after the checks pass, so refused input never
                // leaves it on screen.
                onDismiss2();
                String block = type == 1 ? "psprt_sign" : "psprt_nkname";
                PingbackUtils.sendPassportPingbackWithRseat("click_save", block, "profile_edit");
                if (type == 1) {
                    // On the new page a blank intro is sent as a single space so the intro can be
                    // cleared; the reply handler stores such a value as empty.
                    if (PassportUtils.isInvalidString(text) && PassportUtils.isEditInfoNewPage()) {
                        text = " ";
                    }
                    // The nickname goes in the first field argument and the intro in the second,
                    // with the unused one empty; EditSaveCallback receives the same values in
                    // intro, nickname order.
                    PassportRequests.updateUserInfoField("", text, new EditSaveCallback(EditNickSignBottomDialog.this, text, ""));
                } else {
                    PassportRequests.updateUserInfoField(text, "", new EditSaveCallback(EditNickSignBottomDialog.this, "", text));
                }
            }
        };

        this.type = type;
        this.initialText = initialText;

        View contentView = LayoutInflater.from(context).inflate(R.layout.psdk_bottom_edit_nick_sign_layout, null);
        if (context instanceof PassportBaseActivity) {
            host = (PassportBaseActivity) context;
        }
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView cancel = contentView.findViewById(R.id.edit_sign_nick_cancel);
        saveButton = contentView.findViewById(R.id.edit_sign_nick_save);
        PRL editLayout = contentView.findViewById(R.id.edit_sign_nick_edit_layout);
        PRL selfIntroLayout = contentView.findViewById(R.id.edit_sign_nick_edit_self_intro);
        TextView title = contentView.findViewById(R.id.edit_sign_nick_title);
        editText = contentView.findViewById(R.id.psdk_edit_self_intro);
        if (PassportUtils.isEditInfoNewPage()) {
            editText.setHint("丰富简介，吸引投缘朋友");
        }
        tipsView = contentView.findViewById(R.id.psdk_tv_self_intro_num_tips);

        if (cancel != null) {
            cancel.setOnClickListener(this);
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(saveClickListener);
            // Only an intro on the new page may be saved while empty; otherwise the button starts
            // disabled until refreshSaveButton sees text.
            boolean enable = type == 1 && PassportUtils.isEditInfoNewPage();
            saveButton.setEnabled(enable);
        }
        TextView bottomInfo = contentView.findViewById(R.id.psdk_edit_sign_nick_bottom_info);
        if (type == 1) { // 支持简介编辑模式
            bottomInfo.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            selfIntroLayout.setVisibility(View.VISIBLE);
            title.setText(PassportUtils.isEditInfoNewPage() ? R.string.psdk_editinfo_set_jian_jie : R.string.psdk_editinfo_set_intro);
            editText.addTextChangedListener(textWatcher);
            updateTipsCount(0, tipsView);
        } else {
            bottomInfo.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.VISIBLE);
            selfIntroLayout.setVisibility(View.GONE);
            // 初始化昵称逻辑
            if (host != null) {
                // The helper needs the host activity, so without one the nickname views get no
                // controller.
                nickController = new NicknameEditHelper(host, this);
                nickController.countText = contentView.findViewById(R.id.psdk_edit_nick_count);
                nickController.clearButton = contentView.findViewById(R.id.psdk_edit_nick_delete);
                nickController.tipText = null;
                nickController.nicknameEdit = contentView.findViewById(R.id.psdk_edit_sign_nick_edit_name);
                nickController.setup();
                nickController.clearButton.setOnClickListener(new ClearRevokeClickListener(this, 1));
            }

            title.setText(R.string.psdk_editinfo_set_nickname);
            // The nickname change limit is read from stored config and formatted into the bottom
            // info text.
            int count = ScrollBridgeUtil.getIntConfig(2, "NICK_UPDATE_TIMES_LIMIT", "com.iqiyi.passportsdk.SharedPreferences");
            bottomInfo.setText(host.getString(R.string.psdk_update_limit_info, count));
        }
        UserInfo info = PassportManager.getCurrentUser();

        if (type == 1) {
            if (editText != null) {
                if (!PassportUtils.isInvalidString(info.getLoginResponse().self_intro)) {
                    editText.setText(info.getLoginResponse().self_intro);
                }
                // The input gets focus and the keyboard once the sheet is laid out.
                editText.postDelayed(() -> AccountViewUtils.showSoftInput(editText), 100);
            }
        } else if (nickController != null && nickController.nicknameEdit != null) {
            if (!PassportUtils.isInvalidString(info.getLoginResponse().uname)) {
                nickController.nicknameEdit.setText(info.getLoginResponse().uname);
            }
            // A non-blank initialText replaces the stored nickname set just above.
            if (!PassportUtils.isInvalidString(this.initialText)) {
                nickController.nicknameEdit.setText(initialText);
                this.initialText = "";
            }
            nickController.nicknameEdit.postDelayed(() -> AccountViewUtils.showSoftInput(nickController.nicknameEdit), 100);
        }
        Logger2.log("EditNickSignBottomDialog", "SHOW TYPE : " + type);
    }

    @Override
    public void onBirthdayChanged(String birthday) {
        refreshSaveButton();
    }

    @Override
    public void onNameChanged(String name) {
    }

    @Override
    public void onIconChanged(String icon) {
    }

    @Override
    public void onBack() {
    }

    // 根据当前输入决定保存按钮是否可用
    @Override
    public void refreshSaveButton() {
        // Text set in the constructor fires the watcher before the sheet is shown; returning here
        // keeps the constructor's initial button state.
        if (!isShowing()) {
            return;
        }

        String text;
        if (type == 1) {
            text = editText.getText().toString();
        } else {
            text = PassportUtils.trimSafe(nickController.nicknameEdit.getText().toString());
        }
        // Blank input enables the button only for an intro on the new page; any non-blank text
        // enables it.
        if (PassportUtils.isInvalidString(text)) {
            boolean enable = type == 1 && PassportUtils.isEditInfoNewPage();
            saveButton.setEnabled(enable);
        } else {
            if (type == 0) {
                LoginState.SingletonHolder.INSTANCE.deviceId = text;
            }

            saveButton.setEnabled(true);
        }
    }

    @Override
    public void onCancel() {
        // Called by EditSaveCallback on both outcomes: it re-checks the button and then hides the
        // saving indicator.
        refreshSaveButton();
        host.dismissLoading();
    }

    // 显示“保存中”加载框
    @Override
    public void onDismiss2() {
        host.showLoadingMessage(host.getString(R.string.psdk_tips_saving), true);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is handled here; the save button has its own listener.
        if (v.getId() == R.id.edit_sign_nick_cancel) {
            dismiss();
        }
    }
}
