/*
 * Click handler for one people entry. It does nothing without a selectListener. Tapping the entry
 * whose id equals selectedId calls onCancel, and any other tap calls onSelect.
 */
package player.star;

import android.text.TextUtils;
import android.view.View;

public final class PeopleItemClickListener implements View.OnClickListener {

   public final PeopleAdapter adapter;

   public final PeopleAdapter.PeopleItem item;

   public final int position;

   public PeopleItemClickListener(PeopleAdapter adapter,
                                  PeopleAdapter.PeopleItem item,
                                  PeopleAdapter.PeopleViewHolder holder,
                                  int position) {
      this.adapter = adapter;
      this.item = item;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      if (this.adapter.selectListener == null) {
         return;
      }
      if (TextUtils.equals(this.item.getId(), this.adapter.selectedId)) {
         this.adapter.selectListener.onCancel();
         return;
      }
      // Only an accepted choice updates selectedId, and the full rebind moves the highlight.
      // onCancel leaves selectedId as it was.
      if (this.adapter.selectListener.onSelect(position, item)) {
         this.adapter.selectedId = item.getId();
         this.adapter.notifyDataSetChanged();
      }
   }
}
