/*
 * Handles a tap on one timer row. If the row is not yet selected, it marks the row, starts the
 * matching audio timer on the player, reports the choice to the panel listeners and then notifies
 * the selection listener. Tapping the row that is already selected does nothing.
 */
package audiotimer;

import android.util.TypedValue;
import android.view.View;

import com.iqiyi.videoview.player.DefaultUIEventListener;
import com.iqiyi.videoview.player.IRightPanelListener;
import com.iqiyi.videoview.player.VideoPlayerPresenter;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

import java.util.ArrayList;

public final class TimerItemClickListener implements View.OnClickListener {

   public final TimerAdapter adapter;

   public final TimerAdapter.TimerViewHolder holder;

   public final TimerAdapter.TimerItem item;

   public TimerItemClickListener(TimerAdapter adapter,
                                 TimerAdapter.TimerItem item,
                                 TimerAdapter.TimerViewHolder holder) {
      this.adapter = adapter;
      this.item = item;
      this.holder = holder;
   }

   @Override
   public void onClick(View view) {
      PlayerExtension playerExtension = this.adapter.player;
      ArrayList<TimerAdapter.TimerItem> items = this.adapter.items;
      if (!this.item.selected) {
         if (view != null) {
            // Only this row's view is restyled here. Other rows keep their old look until the
            // adapter rebinds, even though their flags are cleared below.
            view.setSelected(true);
            this.holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
         }
         for (int i = 0; i < items.size(); i++) {
            // If the holder has no adapter position (-1), no index matches and every flag ends up
            // false.
            if (i == this.holder.getAdapterPosition()) {
               items.get(i).selected = true;
            } else {
               items.get(i).selected = false;
            }
         }
         // Without a player no timer starts and nothing is reported, yet the selection listener
         // below still fires.
         if (playerExtension != null) {
            int seconds = this.item.seconds;
            VideoPlayerPresenter presenter = ((VideoPlayerModel) playerExtension).videoPlayerPresenter;
            if (presenter != null) {
               presenter.rumAudioTimeTask(seconds);
            }
            Integer value = this.item.seconds;
            VideoPlayerModel model = (VideoPlayerModel) playerExtension;
            IRightPanelListener rightPanelListener = model.rightPanelListener;
            if (rightPanelListener != null) {
               // The same code is sent as event 18 to both listeners, for example 1800000 for the
               // 30min row.
               rightPanelListener.onRightPanelComponentClicked(18, value);
            }
            DefaultUIEventListener uiEventListener = model.uiEventListener;
            if (uiEventListener != null) {
               uiEventListener.onRightPanelComponentEvent(18, 1, value);
            }
         }
         if (this.adapter.listener != null) {
            this.adapter.listener.onSelected();
         }
      }
   }
}
