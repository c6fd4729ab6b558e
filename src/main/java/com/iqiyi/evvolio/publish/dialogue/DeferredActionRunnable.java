/*
 * Runs one deferred action chosen by kind. Kind 0 scrolls a dialogue scroll view to the index it
 * already holds. Any other kind finishes an avatar choice: a registered icon listener receives the
 * image path; without one, the edit view is dismissed and, for a valid path, an avatar upload
 * starts with the encrypted cookie and a callback bound to the holder's UI handler.
 */
package com.iqiyi.evvolio.publish.dialogue;

import com.iqiyi.nadou.publish.dialogue.DialogueScrollView;
import com.iqiyi.pexui.editinfo.AvatarSelectDialog;
import com.iqiyi.pexui.editinfo.AvatarUploader;
import com.iqiyi.pexui.editinfo.EditInfoView;
import com.iqiyi.pexui.editinfo.EditInfoViewHolder;
import com.iqiyi.pexui.editinfo.IconDataCallback;

import app.passport.util.PBUtil;
import app.passport.login.PassportUtils;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DialogueScrollView dialogueScrollView = (DialogueScrollView) this.target;
                dialogueScrollView.scrollToIndex(dialogueScrollView.currentIndex, false);
                return;
            default:
                EditInfoViewHolder editInfoViewHolder = (EditInfoViewHolder) this.target;
                AvatarSelectDialog avatarSelectDialog = editInfoViewHolder.iconListener;
                // When a listener is set, the method stops here and starts no upload.
                if (avatarSelectDialog != null) {
                    avatarSelectDialog.onSaved(editInfoViewHolder.imagePath, false);
                    return;
                }
                ((EditInfoView) editInfoViewHolder.editInfoView).onDismiss2();
                String str = editInfoViewHolder.imagePath;
                AvatarUploader avatarUploader = new AvatarUploader();
                avatarUploader.handler = editInfoViewHolder.uiHandler;
                // An invalid path ends the run here, after the dismiss, with no upload.
                if (PassportUtils.isInvalidString(str)) {
                    return;
                }
                String cookieQencry = PBUtil.getCookieQencry();
                // The callback gets the inverse of the youth flag: a youth holder passes false,
                // any other holder true.
                boolean z = !editInfoViewHolder.isYouth;
                AvatarUploader.uploadAvatar(str, cookieQencry, new IconDataCallback(avatarUploader, z));
                return;
        }
    }
}
