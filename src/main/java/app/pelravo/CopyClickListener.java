package app.pelravo;

import android.view.View;

public final class CopyClickListener
    implements View.OnClickListener {
    public final PlayerErrorDialog owner;

    public CopyClickListener(PlayerErrorDialog playererrordialog) {
        owner = playererrordialog;
    }

    @Override
    public final void onClick(View view) {
        PlayerErrorDialog playererrordialog = owner;
        if (PlayerErrorDialog.getContextForLogin(playererrordialog) != null)
        {
            PlayerErrorDialog.onActionClicked(playererrordialog, PlayerErrorDialog.getContextForShare(playererrordialog), playererrordialog.newUrl, playererrordialog.newButtonName);
        }
    }
}
