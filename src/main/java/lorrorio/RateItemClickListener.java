/*
 * Reads the page type stored as the clicked button's tag and passes it to selectRate on the
 * adapter's RatePanel, if one is set; a tag that is not an Integer fails the cast.
 */
package lorrorio;

import android.view.View;

public final class RateItemClickListener implements View.OnClickListener {

    public final HdrIntroAdapter adapter;

    public RateItemClickListener(HdrIntroAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int type = (Integer) view.getTag();
        RatePanel panel = adapter.listener;
        if (panel != null) {
            panel.selectRate(type);
        }
    }
}
