/*
 * Turns vertical scrolling of a ChooseDialog's RecyclerView into at most one swipe pingback per
 * gesture, using the dialog's selectedIndex as a running sum of scroll distance.
 */
package poster;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreren.share.model.poster.ChooseDialog;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class PosterScrollListener extends RecyclerView.OnScrollListener {
    public final ChooseDialog model;

    public PosterScrollListener(ChooseDialog chooseDialog) {
        this.model = chooseDialog;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, and at that point the net sum picks the
        // event. For example, dy 30 then -10 leaves 20 and sends swipe_up, while a zero sum sends
        // nothing. The sum then resets for the next gesture.
        if (i == 0) {
            ChooseDialog chooseDialog = this.model;
            int i2 = chooseDialog.selectedIndex;
            if (i2 > 0) {
                PingbackMaker.act("20", chooseDialog.rpage, chooseDialog.block, "swipe_up", null).send();
            } else if (i2 < 0) {
                PingbackMaker.act("20", chooseDialog.rpage, chooseDialog.block, "swipe_down", null).send();
            }
            chooseDialog.selectedIndex = 0;
        }
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
        ChooseDialog chooseDialog = this.model;
        // Adds the vertical delta from each scroll callback, so opposite movements within one
        // gesture cancel out.
        chooseDialog.selectedIndex += i2;
    }
}
