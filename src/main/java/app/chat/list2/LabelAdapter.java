/*
 * Binds VIP service labels, held as LabelCover entries, into RecyclerView cells. Each bind sets
 * the label's margins and text, hides the cell when the text is empty, attaches a
 * VipTipClickListener for that entry, and sends two show pingbacks on the entry's first bind. The
 * reported flag lives on the entry itself, so rebinding the same entry while scrolling sends
 * nothing more.
 */
package app.chat.list2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.im.core.utils.SpaceUtils;
import com.iqiyi.qyim.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.velreren.context.QyContext;

import app.pingback4.PingbackParams;
import entity.LabelServiceData;

public final class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {
   /**
    * Application context, also read by VipTipClickListener when it opens pages or routes.
    */
   public final Context context = QyContext.getAppContext();
   public final ArrayList labels = new ArrayList();

   public static final class LabelViewHolder extends RecyclerView.ViewHolder {

      public final RelativeLayout layout;
      public final TextView label;

      public LabelViewHolder(View view) {
         super(view);
         this.layout = (RelativeLayout) view.findViewById(R.id.rl_label_layout);
         this.label = (TextView) view.findViewById(R.id.im_item_label);
      }
   }

   @Override
   public final int getItemCount() {
      return this.labels.size();
   }

   @Override
   public final long getItemId(int position) {
      // Ids are the positions, so an id follows an entry only while the list keeps its order.
      return (long)position;
   }

   @Override
   public final void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
      // A position outside the list yields null and the bind does nothing, leaving the cell as it
      // was last bound.
      LabelServiceData.LabelCover label = position >= 0 && position < this.labels.size()
              ? (LabelServiceData.LabelCover) this.labels.get(position) : null;
      if(label != null) {
         ArrayList labels = this.labels;
         TextView labelView = holder.label;
          RelativeLayout layout = holder.layout;
         Context context = this.context;
         RelativeLayout.LayoutParams labelViewParams = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
         // Every label gets the same top and left margin; only the last one, e.g. position 2 of 3
         // labels, also gets a right margin, closing the row with equal spacing.
         labelViewParams.topMargin = SpaceUtils.getMargin(context);
         labelViewParams.leftMargin = SpaceUtils.getMargin(context);
         if (labels.size() - 1 == position) {
            labelViewParams.rightMargin = SpaceUtils.getMargin(context);
         }
         labelView.setLayoutParams(labelViewParams);
         // Null or empty text hides the whole layout with GONE, so the cell takes no space.
         if (!TextUtils.isEmpty(label.text)) {
            labelView.setText(label.text);
            layout.setVisibility(View.VISIBLE);
         } else {
            layout.setVisibility(View.GONE);
         }
         labelView.setOnClickListener(new VipTipClickListener(this, label));
         // Report the label's display only once
         if (!label.reported) {
            // Set before sending, so any later bind of this entry skips both pingbacks.
            label.reported = true;
            LinkedHashMap map = new LinkedHashMap<>();
            // Show pingback of type 21 for the label block.
            PingbackParams showPingback = new PingbackParams();
            showPingback.params = map;
            showPingback.addParam("t", "21");
            showPingback.addParam("rpage", "msg_home");
            showPingback.addParam("block", "vip_service_tips");
            showPingback.addParam("inter_posi_code", label.interPosiCode);
            showPingback.addParam("strategy_code", label.strategyCode);
            showPingback.addParam("fc", label.fc);
            showPingback.send2();
            LinkedHashMap coverMap = new LinkedHashMap<>();
            // Second show pingback, type 36, which adds the entry's cover_code.
            PingbackParams coverPingback = new PingbackParams();
            coverPingback.params = coverMap;
            coverPingback.addParam("t", "36");
            coverPingback.addParam("rpage", "msg_home");
            coverPingback.addParam("block", "vip_service_tips");
            coverPingback.addParam("inter_posi_code", label.interPosiCode);
            coverPingback.addParam("strategy_code", label.strategyCode);
            coverPingback.addParam("cover_code", label.coverCode);
            coverPingback.addParam("fc", label.fc);
            coverPingback.send2();
         }
      }
   }

   @Override
   @NonNull
   public final LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_list_label_text, parent, false);
      return new LabelViewHolder(view);
   }
}
