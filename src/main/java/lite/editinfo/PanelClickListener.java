/*
 * Opens the avatar dialog from the editor fragment's presenter when the panel is clicked; if the
 * fragment has no presenter, the click does nothing.
 */
package lite.editinfo;

import android.view.View;

import com.iqiyi.pexui.editinfo.EditInfoViewHolder;

public final class PanelClickListener implements View.OnClickListener {
    public final LiteTransparentUserInfoFragment editor;

    public PanelClickListener(LiteTransparentUserInfoFragment liteTransparentUserInfoFragment) {
        this.editor = liteTransparentUserInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        EditInfoViewHolder editInfoViewHolder = this.editor.presenter;
        if (editInfoViewHolder != null) {
            editInfoViewHolder.showAvatarDialog();
        }
    }
}
