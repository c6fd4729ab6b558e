/*
 * Supplies a grid of function entries to an AdapterView, each a GridItem with icon, name, beta
 * flag, id and enabled flag. getView inflates a cell only when no recycled view is offered, keeps
 * its child views in a GridViewHolder stored as the view tag, then binds the item at the position.
 * isEnabled and the faded drawing both read the same enabled flag, so a disabled entry both looks
 * and behaves as off.
 */
package app.chat.list2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.qyim.R;

import java.util.ArrayList;

public final class GridAdapter extends BaseAdapter {
   public Context context;
   /**
    * Raw list of GridItem entries; every accessor casts its element, so any other element type
    * throws ClassCastException.
    */
   public ArrayList items;
   public String[] names;
   public int[] icons;

   public final class GridItem {
      public String name;
      public int icon;
      public boolean beta;
      public int id;
      /** Off while the chat does not allow this function: drawn faded and not clickable. */
      public boolean enabled = true;
   }

   public final class GridViewHolder {
      public ImageView iconView;
      public TextView nameView;
   }

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final Object getItem(int position) {
      // Returns the boxed icon resource id of the entry, not the GridItem itself.
      return ((GridItem)this.items.get(position)).icon;
   }

   @Override
   public final long getItemId(int position) {
      return (long)((GridItem)this.items.get(position)).id;
   }

   @Override
   public final boolean areAllItemsEnabled() {
      // False makes the view ask isEnabled for each position.
      return false;
   }

   @Override
   public final boolean isEnabled(int position) {
      return ((GridItem)this.items.get(position)).enabled;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      GridViewHolder holder;
      View itemView;
      if (convertView == null) {
         holder = new GridViewHolder();
         itemView = LayoutInflater.from(this.context).inflate(R.layout.im_item_grid_multi_func, parent, false);
         holder.iconView = (ImageView) itemView.findViewById(R.id.ib_multi_func_icon);
         ImageView betaView = (ImageView) itemView.findViewById(R.id.iv_multi_func_beta);
         holder.nameView = (TextView) itemView.findViewById(R.id.tv_multi_func_name);
         itemView.setTag(holder);
      } else {
         holder = (GridViewHolder) convertView.getTag();
         itemView = convertView;
      }
      GridItem item = (GridItem)this.items.get(position);
      holder.iconView.setImageResource(item.icon);
      holder.nameView.setText(item.name);
      if(item.beta) {
         // Beta entries draw the icon at alpha 100 of 255; the else resets it to 255 because a
         // recycled cell keeps its old alpha.
         holder.iconView.setImageAlpha(100);
      } else {
         holder.iconView.setImageAlpha(255);
      }
      itemView.setAlpha(item.enabled ? 1f : 0.4f);
      return itemView;
   }
}
