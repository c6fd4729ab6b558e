package app.pelravo;

import android.view.View;

public final class LinkClickListener
    implements View.OnClickListener {
    public final HdrIntroListener outer;
    public final String url;
    public final String label;

    public LinkClickListener(HdrIntroListener outer, String s, String s1) {
        this.outer = outer;
        url = s;
        label = s1;
    }

    @Override
    public final void onClick(View view) {
        PlayerErrorDialog dialog = outer.owner;
        PlayerErrorDialog.onActionClicked(dialog, PlayerErrorDialog.getContextForCoupon(dialog), url, label);
    }
}
