/*
 * Empties the nickname field of the editor fragment it is bound to and hides that field's clear
 * button when clicked.
 */
package lite.editinfo;

import android.view.View;

public final class ClearClickListener implements View.OnClickListener {
    /**
     * Fragment whose name input helper supplies both views; the helper and each view are
     * null-checked separately, so either step can be skipped on its own.
     */
    public final LiteTransparentUserInfoFragment editor;

    public ClearClickListener(LiteTransparentUserInfoFragment liteTransparentUserInfoFragment) {
        this.editor = liteTransparentUserInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        LiteTransparentUserInfoFragment liteTransparentUserInfoFragment = this.editor;
        if (liteTransparentUserInfoFragment.nameInputHelper != null && liteTransparentUserInfoFragment.nameInputHelper.nicknameEdit != null) {
            liteTransparentUserInfoFragment.nameInputHelper.nicknameEdit.setText("");
        }
        LiteTransparentUserInfoFragment liteTransparentUserInfoFragment2 = this.editor;
        if (liteTransparentUserInfoFragment2.nameInputHelper != null && liteTransparentUserInfoFragment2.nameInputHelper.clearButton != null) {
            // Visibility 4 is View.INVISIBLE, so the button keeps its layout space.
            liteTransparentUserInfoFragment2.nameInputHelper.clearButton.setVisibility(4);
        }
    }
}
