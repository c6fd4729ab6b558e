/*
 * A full-width, undimmed dialog that lists posters in a vertical RecyclerView and lets the user
 * pick one. The constructor inflates the layout and wires the close, outside and content clicks
 * plus a scroll listener. It then loads the items into HighlightAdapter with the initial selected
 * index and scrolls to that index after layout. HighlightAdapter holds the list and the selected
 * index. Row taps go through PosterItemClickListener, and a payload notification redraws only a
 * row's background. The ItemSelectListener given to the constructor is the outward hook, read
 * through the adapter's dialog field.
 */
package app.share.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.math.DataChecks;
import app.elvero.ElveRoUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velreren.share.R;
import com.velreren.share.model.SharePosterMoreImageActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.context.theme.ThemeUtils;

public final class PosterHighEnergySelectDialog extends Dialog {

    /**
     * Assigned at the end of the constructor, after the open event has been sent with the same
     * values.
     */
    public final ShareBean shareBean;
    public final String sourceTag;

    public static final int DEFAULT_SELECTED_INDEX = 0;

    public final RecyclerView recyclerView;
    /**
     * May be null, so code that reads it through HighlightAdapter.dialog checks it before calling
     * it.
     */
    public final ItemSelectListener listener;
    public final HighlightAdapter adapter;

    public PosterHighEnergySelectDialog(@NonNull final SharePosterMoreImageActivity ownerActivity,
            int selectedItem, ArrayList<ShareModuleData.Poster> items,
            ItemSelectListener listener,
            String sourceTag, ShareBean shareBean) {
        super(ownerActivity);
        this.listener = listener;

        View v = LayoutInflater.from(ownerActivity).inflate(R.layout.poster_high_energy_select_dialog, null);
        setContentView(v);
        Window window = getWindow();
        // getWindow can return null, and then the dialog keeps its default window attributes.
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = 81;
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The transparent background and zero dim leave the activity beneath fully visible
            // around the content.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.0f);
        }

        ImageView closeView = v.findViewById(R.id.select_dialog_close_iv);
        // The close icon tint follows the app theme: translucent white in night mode, translucent
        // black otherwise.
        int activeColor = ThemeUtils.isAppNightMode(ownerActivity) ? 0xBFFFFFFF : 0xBF000000;
        closeView.setColorFilter(activeColor);

        closeView.setOnClickListener(new LyricHighlightCloseListener(this));

        this.recyclerView = v.findViewById(R.id.high_energy_select_dialog_recyclerview);
        LinearLayoutManager lm = new LinearLayoutManager(ownerActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        adapter = new HighlightAdapter(this);
        recyclerView.setAdapter(adapter);

        // Taps on the transparent area dismiss the dialog. The content layout gets a no-op
        // listener so that it consumes its own taps instead of letting them reach the background.
        v.findViewById(R.id.select_dialog_trans_bg_layout).setOnClickListener(new LyricHighlightDismissListener(this));
        v.findViewById(R.id.select_dialog_content_layout).setOnClickListener(new NoOpClickListener());

        recyclerView.addOnScrollListener(new HighlightScrollListener(this));

        // The selected index is set before the items, so the first bind already highlights the
        // right row.
        adapter.selectedIndex = selectedItem;
        // A null or empty list leaves the adapter empty, but the selected index is still kept.
        if (!DataChecks.isCollectionEmpty(items)) {
            adapter.items.clear();
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
        }

        // Posting delays the scroll until the RecyclerView has been laid out, so the initially
        // selected row is brought into view.
        recyclerView.post(new ScrollToPositionRunnable(this, selectedItem));

        ElveRoUtils.sendClick(sourceTag, "lyric_share_selecthighlight", "select_highlight", "21", shareBean);
        this.sourceTag = sourceTag;
        this.shareBean = shareBean;
    }

    /**
     * Receives the index of the newly selected poster.
     */
    public interface ItemSelectListener {
        void onItemSelected(int index);
    }

    /**
     * Keeps its own copy of the poster list and the selected index, and each row compares its
     * position with selectedIndex on every bind.
     */
    public static final class HighlightAdapter extends RecyclerView.Adapter<HighlightViewHolder> {

        public final ArrayList<ShareModuleData.Poster> items = new ArrayList<>();
        public final PosterHighEnergySelectDialog dialog;

        /**
         * Bound to the main looper of the dialog's context and created once per adapter.
         */
        public final Handler mainHandler;

        /**
         * Starts at 0 and is overwritten by the dialog constructor; a value outside the list
         * highlights no row.
         */
        public int selectedIndex = 0;

        public HighlightAdapter(PosterHighEnergySelectDialog dialog) {
            this.dialog = dialog;
            mainHandler = new Handler(dialog.getContext().getMainLooper());
        }

        @NonNull
        @Override
        public HighlightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.high_energy_select_rv_item, parent, false);
            return new HighlightViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull HighlightViewHolder holder, int position) {
            // An out-of-range position leaves poster null, and the bind returns before touching
            // the views.
            ShareModuleData.Poster poster = null;
            if (position >= 0 && position < items.size()) {
                poster = items.get(position);
            }
            boolean isSelected = position == selectedIndex;
            HighlightSelectListener highlightSelectListener = new HighlightSelectListener(this, poster, position);
            if (poster == null) {
                return;
            }
            SimpleDraweeView img = holder.image;
            View v = holder.container;
            // posterMaterial is parsed as the image URI for the drawee, and posterHint and
            // posterNote fill the title and subtitle.
            Uri uri = Uri.parse(poster.posterMaterial);
            img.setImageURI(uri);
            holder.title.setText(poster.posterHint);
            holder.subtitle.setText(poster.posterNote);
            v.setBackgroundResource(isSelected
                    ? R.drawable.high_energy_item_select_bg
                    : R.drawable.high_energy_item_unselect_bg);
            // A fresh click listener is attached on each bind, so the position it captures matches
            // the row being reused.
            v.setOnClickListener(new PosterItemClickListener(holder, highlightSelectListener, position));
        }

        @Override
        public void onBindViewHolder(@NonNull HighlightViewHolder holder, int position, @NonNull List<Object> payloads) {
            // With no payloads the full bind runs; otherwise only known string payloads are
            // applied.
            if (DataChecks.isCollectionEmpty(payloads)) {
                onBindViewHolder(holder, position);
            } else {
                // The set collapses repeated payloads, so several queued CHANGE_ITEM_BG notices
                // redraw the background once; non-string payloads are dropped.
                Set<String> payloadSet = new HashSet<>();
                for (Object payloadObj : payloads) {
                    if (payloadObj instanceof String) {
                        String payload = (String) payloadObj;
                        payloadSet.add(payload);
                    }
                }
                for (String payload : payloadSet) {
                    // Any other payload string is ignored, and a payload bind never rebinds image
                    // or text.
                    if ("CHANGE_ITEM_BG".equals(payload)) {
                        if (position >= 0 && position < items.size()) {
                            boolean isSelected = position == selectedIndex;
                            holder.container.setBackgroundResource(isSelected ?
                                    R.drawable.high_energy_item_select_bg :
                                    R.drawable.high_energy_item_unselect_bg);
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Caches the row's image, title, subtitle and container views, looked up once for each
     * inflated row.
     */
    public static final class HighlightViewHolder extends RecyclerView.ViewHolder {

        public final QiyiDraweeView image;
        public final TextView title;
        public final TextView subtitle;
        public final RelativeLayout container;

        public HighlightViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.high_energy_select_item_iv);
            title = itemView.findViewById(R.id.high_energy_select_item_title_tv);
            subtitle = itemView.findViewById(R.id.high_energy_select_item_sub_msg_tv);
            container = itemView.findViewById(R.id.high_energy_select_item_layout);
        }
    }
}
