/*
 * Skips any network step: after compression, upload() hands the local imagePath straight to the
 * view as the new icon.
 */
package account.phone;

import android.os.Bundle;

import com.iqiyi.pexui.editinfo.EditInfoView;

import app.compat2.ThemeSupportFragment;

import app.page.PassportBaseActivity;

public final class LocalAvatarHelper extends AvatarHelper {
    @Override
    public final void upload() {
        ((EditInfoView) editInfoView).onIconChanged(imagePath);
    }

    public LocalAvatarHelper(PassportBaseActivity host, ThemeSupportFragment fragment, EditInfoView editInfoView, Bundle bundle) {
        super(host, fragment, editInfoView, bundle);
    }
}
