/*
 * Binds the timer choices to rows that each hold a single TextView. AudioTimerView fills the
 * public fields. Each bind attaches a TimerItemClickListener that reads items, player and listener
 * back from this adapter, so a click acts on the same shared item objects.
 */
package audiotimer;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.videoview.R;

import app.player3.PlayerExtension;

import java.util.ArrayList;

public final class TimerAdapter extends RecyclerView.Adapter {

   public ArrayList<TimerItem> items;
   public Context context;
   public TimerSelectionListener listener;
   public PlayerExtension player;

   @Override
   public int getItemCount() {
      if (items != null) {
         return items.size();
      }
      return 0;
   }

   /**
    * A selected row gets the selected state and 19dip text, other rows 16dip. The listener is
    * rebuilt on each bind because holders are recycled across items.
    */
   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      TimerViewHolder timerViewHolder = (TimerViewHolder) holder;
      TimerItem item = items.get(position);
      timerViewHolder.textView.setText(item.text);
      boolean selected = item.selected;
      timerViewHolder.textView.setSelected(selected);
      timerViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selected ? 19 : 16);
      timerViewHolder.textView.setOnClickListener(new TimerItemClickListener(this, item, timerViewHolder));
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Uses the context field, not the parent's context, so context must be set before the first
      // layout.
      LayoutInflater inflater = LayoutInflater.from(context);
      View view = inflater.inflate(R.layout.player_land_right_area_timer_item, parent, false);
      TimerViewHolder timerViewHolder = new TimerViewHolder(view);
      return timerViewHolder;
   }

   public final static class TimerViewHolder extends RecyclerView.ViewHolder {
      public final TextView textView;

      public TimerViewHolder(@NonNull View itemView) {
         super(itemView);
         this.textView = itemView.findViewById(R.ViewIds.auto_close_time);
      }
   }

   public final static class TimerItem {

      public String text;
      /**
       * Holds the code passed to rumAudioTimeTask, which is not always a duration: -1, 0 and 1 are
       * modes.
       */
      public int seconds;
      public boolean selected;

      public TimerItem() {
      }
   }

}
