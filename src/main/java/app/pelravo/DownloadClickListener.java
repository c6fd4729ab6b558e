package app.pelravo;

import android.view.View;

public final class DownloadClickListener
    implements View.OnClickListener {
    public final PlayerErrorDialog owner;

    public DownloadClickListener(PlayerErrorDialog playererrordialog) {
        owner = playererrordialog;
    }

    @Override
    public final void onClick(View view) {
        PlayerErrorDialog playererrordialog = owner;
        if (PlayerErrorDialog.getContextForDevice(playererrordialog) != null)
        {
            PlayerErrorDialog.onActionClicked(playererrordialog, PlayerErrorDialog.getContextForJump(playererrordialog), playererrordialog.entityUrl, playererrordialog.buttonName);
        }
    }
}
