/*
 * Click handler that dismisses the highlight selection dialog and then sends a "close" click
 * report carrying the dialog's source tag and share bean.
 */
package app.share.ui;

import android.view.View;

import app.elvero.ElveRoUtils;

public final class LyricHighlightCloseListener implements View.OnClickListener {
    public final PosterHighEnergySelectDialog popup;

    public LyricHighlightCloseListener(PosterHighEnergySelectDialog posterHighEnergySelectDialog) {
        this.popup = posterHighEnergySelectDialog;
    }

    @Override
    public final void onClick(View v) {
        PosterHighEnergySelectDialog popup = this.popup;
        popup.dismiss();
        ElveRoUtils.sendClick(popup.sourceTag, "lyric_share_selecthighlight", "close", "20", popup.shareBean);
    }
}
