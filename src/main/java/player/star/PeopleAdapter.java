/*
 * Shows a list of people entries, each with one or two avatars and names. The view type is the
 * entry's name count, which picks a single-head or multi-head holder. onBindViewHolder fills the
 * holder and styles it by comparing selectedId with the entry id. It then attaches a
 * PeopleItemClickListener that asks selectListener to accept a choice and stores the new
 * selectedId. The loading overlay follows each entry's own isSelected flag, separately from
 * selectedId.
 */
package player.star;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayTools;

import java.util.ArrayList;

import org.teldetix.video.utils.ScreenUtils;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.CircleImageView;
import org.velreren.basecore.widget.SpinLoadingView;

public final class PeopleAdapter<D extends PeopleAdapter.PeopleItem> extends RecyclerView.Adapter {

   /**
    * A raw list; every element must implement PeopleItem, because binding and view typing cast to
    * it.
    */
   public ArrayList items;

   public PeopleSelectListener<D> selectListener;

   /**
    * Id of the highlighted entry, changed by PeopleItemClickListener after onSelect returns true.
    */
   public String selectedId;

   @Override
   public int getItemCount() {
      if (items == null) {
         return 0;
      }
      return items.size();
   }

   /**
    * Exactly 2 names gives the multi-head layout. Any other count, including 0 or 3, gets the
    * single-head one.
    */
   @Override
   public int getItemViewType(int position) {
      return ((PeopleItem) items.get(position)).getNames().length;
   }

   @Override
   public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
      final PeopleViewHolder peopleHolder = (PeopleViewHolder) holder;
      final PeopleItem item = (PeopleItem) items.get(position);
      peopleHolder.bind(item);
      // TextUtils.equals treats two nulls as equal, so while selectedId is null any entry whose id
      // is null is drawn as selected.
      peopleHolder.updateSelection(TextUtils.equals(selectedId, item.getId()));
      peopleHolder.setLoading(item.isSelected());

      final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) peopleHolder.itemView.getLayoutParams();
      peopleHolder.itemView.setOnClickListener(new PeopleItemClickListener(this, item, peopleHolder, position));

      // Every entry gets a 15dp left margin, and only the last entry also gets a 15dp right
      // margin. Position 0 is tested first, so in a one-entry list that entry gets no right
      // margin. Both margins are set on each bind because recycled holders keep their previous
      // values.
      if (position == 0) {
         lp.leftMargin = ScreenUtils.dipToPx(15);
         lp.rightMargin = 0;
      } else if (position == getItemCount() - 1) {
         lp.leftMargin = ScreenUtils.dipToPx(15);
         lp.rightMargin = ScreenUtils.dipToPx(15);
      } else {
         lp.leftMargin = ScreenUtils.dipToPx(15);
         lp.rightMargin = 0;
      }
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      if (viewType == 2) {
         return new MultiHeadPeopleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.player_multi_view_people_multihead, parent, false));
      } else {
         return new SingleHeadPeopleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.player_multi_view_people_singlehead, parent, false));
      }
   }

   /**
    * Names and URLs are read as parallel arrays by index. getId is compared with selectedId, and
    * isSelected drives the loading overlay.
    */
   public interface PeopleItem {
      public boolean isSelected();
      public String[] getNames();
      public String[] getUrls();
      public String getId();
   }

   /**
    * onSelect returns whether the choice is accepted. onCancel is called when the already selected
    * entry is tapped again.
    */
   public interface PeopleSelectListener<D> {
      public boolean onSelect(int position, D item);
      public void onCancel();
   }

   public static abstract class PeopleViewHolder extends RecyclerView.ViewHolder {

      public PeopleViewHolder(View itemView) {
         super(itemView);
      }

      public abstract void bind(PeopleItem item);

      public abstract void updateSelection(boolean selected);

      /**
       * The default does nothing; only the single-head holder shows a loading state.
       */
      public void setLoading(boolean loading) {

      }
   }

   public final static class SingleHeadPeopleViewHolder extends PeopleViewHolder {

      public final TextView nameView;
      public final CircleImageView avatar;
      public final SpinLoadingView loadingView;
      public final View coverView;


      public SingleHeadPeopleViewHolder(@NonNull View itemView) {
         super(itemView);
         this.avatar = (CircleImageView) itemView.findViewById(R.ViewIds.header);
         this.nameView = itemView.findViewById(R.ViewIds.nameText);
         this.coverView = itemView.findViewById(R.ViewIds.ivg_multiple_sync_item_circle_image_cover);
         this.loadingView = (SpinLoadingView) itemView.findViewById(R.ViewIds.ivg_multiple_sync_item_loading_drawee_view);
      }

      @Override
      public void bind(PeopleItem item) {
         // Needs at least one name and one URL; otherwise nothing is set and a recycled holder
         // keeps its last content. The URL reaches the loader through the view's tag.
         if (item.getNames().length >= 1 && item.getUrls().length >= 1) {
            String name = item.getNames()[0];
            this.nameView.setText(name);
            String iconUrl = item.getUrls()[0];
            this.avatar.setTag(iconUrl);
            ImageLoader.loadImage(this.avatar);
         }
      }

      @Override
      public void updateSelection(boolean selected) {
         // Selected shows a green 2dp border at full opacity. Unselected uses border color 0 and
         // half opacity, and leaves the border width unchanged.
         if (selected) {
            this.avatar.setBorderColor(0xff1bc245);
            this.avatar.setBorderWidth(PlayTools.dpTopx(2));
            this.itemView.setAlpha(1.0f);
         } else {
            this.avatar.setBorderColor(0);
            this.itemView.setAlpha(0.5f);
         }
      }

      @Override
      public void setLoading(boolean loading) {
         if (loading) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.coverView.setVisibility(View.VISIBLE);
         } else {
            this.loadingView.setVisibility(View.GONE);
            this.coverView.setVisibility(View.GONE);
         }
      }
   }


   public final static class MultiHeadPeopleViewHolder extends PeopleViewHolder {

      public final CircleImageView firstHeader;
      public final CircleImageView secondHeader;
      public final TextView nameView;

      public MultiHeadPeopleViewHolder(@NonNull View itemView) {
         super(itemView);
         this.firstHeader = (CircleImageView) itemView.findViewById(R.ViewIds.header1);
         this.secondHeader = (CircleImageView) itemView.findViewById(R.ViewIds.header2);
         this.nameView = itemView.findViewById(R.ViewIds.nameText);
      }

      @Override
      public void bind(PeopleItem item) {
         if (item.getNames().length >= 2 && item.getUrls().length >= 2) {
            // Needs two names and two URLs. The label joins the first two names with '&', so "A"
            // and "B" give "A&B".
            String name = item.getNames()[0] + "&" + item.getNames()[1];
            this.nameView.setText(name);

            String firstUrl = item.getUrls()[0];
            this.firstHeader.setTag(firstUrl);

            String secondUrl = item.getUrls()[1];
            this.secondHeader.setTag(secondUrl);
            ImageLoader.loadImage(this.firstHeader);
         }
      }


      @Override
      public void updateSelection(boolean selected) {
         if (selected) {
            this.firstHeader.setBorderColor(0xff00cc44);
            this.secondHeader.setBorderColor(0xff00cc44);
            this.itemView.setAlpha(1.0f);
         } else {
            this.firstHeader.setBorderColor(0);
            this.secondHeader.setBorderColor(0);
            this.itemView.setAlpha(0.5f);
         }
      }
   }

}
