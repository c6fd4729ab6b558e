/*
 * Handles a click in one of three ways chosen by the kind given to the constructor, casting the
 * untyped target to the type that kind expects. Kind 0 empties a dialogue row's edit text. Kind 1
 * empties the nickname field and hides its clear button. Any other kind logs, opens a confirm
 * dialog about dropping primary-device rights, and sends a pingback.
 */
package com.iqiyi.evvolio.publish.dialogue;

import com.iqiyi.nadou.publish.dialogue.DialogueEditAdapter;
import android.view.View;

import com.iqiyi.pexui.editinfo.EditNickSignBottomDialog;

import app.dialog.DialogActionClickListener;
import devicemanage.DeviceDetailFragment;
import devicemanage.RevokeCancelClickListener2;
import app.common.Logger2;
import pagestack.PassportFragment;
import account.dialog.DialogUtils;
import app.passport.login.PingbackUtils;

/**
 * Kind and target must agree: a target of another type for the given kind throws
 * ClassCastException at click time, not at construction.
 */
public final class ClearRevokeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClearRevokeClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((DialogueEditAdapter.DialogueViewHolder) this.target).editText.setText("");
                return;
            case 1:
                EditNickSignBottomDialog editNickSignBottomDialog = (EditNickSignBottomDialog) this.target;
                editNickSignBottomDialog.nickController.nicknameEdit.setText("");
                // 8 is View.GONE, so the clear button also leaves the layout once the field is
                // empty.
                editNickSignBottomDialog.nickController.clearButton.setVisibility(8);
                return;
            // Every kind other than 0 and 1 lands here, so kinds 2 and 7 behave the same.
            default:
                PassportFragment passportFragment = (DeviceDetailFragment) this.target;
                Logger2.log("PhoneDeviceDetailUI-->", "closePrimaryDevice");
                // Only asks for confirmation. The revoke itself runs from DialogActionClickListener
                // (any type past 2) if the user confirms. The pingback below is sent when the
                // dialog opens, not on confirm.
                DialogUtils.showConfirmDialog(passportFragment.activity, "确认解除主设备权限？", "解除后，此设备将不再拥有管理权限，可能产生账号风险。", "取消", new RevokeCancelClickListener2(), "确认", new DialogActionClickListener(passportFragment, 3), "revoke_pop");
                PingbackUtils.sendPassportPingbackWithRseat("close_master", "close_master", "device_own_details");
                return;
        }
    }
}
