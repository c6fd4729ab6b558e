/*
 * Dismisses the highlight selection dialog on click and sends the same "close" report as
 * LyricHighlightCloseListener, with the same tag, bean and "20" value.
 */
package app.share.ui;

import android.view.View;

import app.elvero.ElveRoUtils;

public final class LyricHighlightDismissListener implements View.OnClickListener {

    public final PosterHighEnergySelectDialog popup;

    public LyricHighlightDismissListener(PosterHighEnergySelectDialog posterHighEnergySelectDialog) {
        this.popup = posterHighEnergySelectDialog;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
        ElveRoUtils.sendClick(popup.sourceTag,
                "lyric_share_selecthighlight", "close", "20", popup.shareBean);
    }
}
