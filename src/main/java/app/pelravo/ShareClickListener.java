package app.pelravo;

import android.view.View;

public final class ShareClickListener
    implements View.OnClickListener {
    public final PlayerErrorDialog owner;

    public ShareClickListener(PlayerErrorDialog playererrordialog) {
        owner = playererrordialog;
    }

    @Override
    public final void onClick(View view) {
        PlayerErrorDialog playererrordialog = owner;
        if (PlayerErrorDialog.getContextForClick(playererrordialog) != null)
        {
            PlayerErrorDialog.onActionClicked(playererrordialog, PlayerErrorDialog.getContextForDialog(playererrordialog), playererrordialog.entityUrl, playererrordialog.buttonName);
        }
    }
}
