/*
 * Backs the selection list in the choose dialog, with one of two row kinds picked by isLineMode:
 * quote-line rows in a vertical list, or poster image tiles in a grid. onCreateViewHolder creates
 * the holder kind for the mode, and onBindViewHolder fills it by checking the holder's type.
 * selectedIndex is state shared with ChooseLineClickListener and ChoosePosterClickListener. Each
 * bound row gets one of these listeners; on a tap it overwrites selectedIndex and calls
 * notifyItemChanged for the old and new positions, so the highlight moves when the two rows are
 * bound again.
 */
package com.velreren.share.model.poster;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.share.ShareUtils;

import app.display.DensityUtils;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.share.R;

import java.io.File;
import java.util.List;

import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.context.theme.ThemeUtils;

public final class ChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * 台词or画面，用来区分当前是哪一个弹窗
     */
    public final boolean isLineMode;
    /**
     * 可选择的画面
     */
    public final List<ShareModuleData.LineImage> images;
    /**
     * 可选择的台词
     */
    public final List<ShareModuleData.LineText> lines;
    /**
     * Both click listeners act only when this is non-null, and they cast it to
     * ShareLinePosterActivity.
     */
    public final ChooseDialog.ChooseCallback callback;
    /**
     * 选中下标
     */
    public int selectedIndex;

    /**
     * The lists are stored as given and either may be null; getItemCount counts a null list as
     * zero items.
     */
    public ChooseAdapter(Activity activity, boolean isLineMode, List<ShareModuleData.LineImage> images,
                         List<ShareModuleData.LineText> lines, ChooseDialog.ChooseCallback callback, int selectedIndex) {
        this.activity = activity;
        this.isLineMode = isLineMode;
        this.images = images;
        this.lines = lines;
        this.callback = callback;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final int getItemCount() {
        // Only the list for the current mode is counted, so the other list may be null or stale
        // without effect.
        if (isLineMode && lines != null) {
            // 当前是选择台词的模式，因此元素的个数应当是台词的个数
            return lines.size();
        }
        if (!isLineMode && images != null) {
            // 当前是选择画面的模式，因此元素的个数应当是海报个数
            return images.size();
        }
        // 默认情况，元素个数就是0个
        return 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder ignores viewType and picks the holder from isLineMode, so one adapter
        // only ever binds one of these two branches.
        if (holder instanceof LineViewHolder) {
            LineViewHolder lineViewHolder = (LineViewHolder) holder;
            QiyiDraweeView icon = lineViewHolder.icon;
            View quote = lineViewHolder.quote;
            ShareModuleData.LineText lineText = lines.get(position);
            // Rows with no lineTextContent show the quote placeholder instead; otherwise
            // lineTextContent is loaded as the icon's image URI.
            if (StringUtils.isEmpty(lineText.lineTextContent)) {
                quote.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
            } else {
                quote.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
                icon.setImageURI(lineText.lineTextContent);
            }
            TextView lineTextView = lineViewHolder.lineText;
            View container = lineViewHolder.container;
            // lineTextId is the text shown for the line, and lineTextTitle is shown below it as
            // the source.
            lineTextView.setText(lineText.lineTextId);
            lineViewHolder.lineSource.setText(lineText.lineTextTitle);
            // The selected row gets an 8dp rounded fill with a 0.5dp stroke; for example, in day
            // mode this is fill 0xFFE4FAE9 with stroke 0xFF00B84D.
            if (position == selectedIndex) {
                int backgroundColor = ThemeUtils.isAppNightMode(activity)
                        ? 0xFF172E25
                        : 0xFFE4FAE9;
                int strokeColor = ThemeUtils.isAppNightMode(activity)
                        ? 0xFF00C452
                        : 0xFF00B84D;
                if (container != null) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    drawable.setCornerRadius(DensityUtils.dip2px(container.getContext(), 8));
                    drawable.setColor(backgroundColor);
                    drawable.setStroke(DensityUtils.dip2px(container.getContext(), 0.5f), strokeColor);
                    container.setBackground(drawable);
                }
            } else {
                // Rows are recycled, so unselected rows must get their plain background reset here
                // or they would keep an old highlight.
                ShareUtils.setRoundedBackground(container, 8,
                        ThemeUtils.isAppNightMode(activity) ? 0xFF151517 : 0xFFFFFFFF);
            }
            // The listener captures the position at bind time; because a selection change rebinds
            // the affected rows, their listeners are refreshed too.
            container.setOnClickListener(new ChooseLineClickListener(this, lineText, position));
        } else if (holder instanceof PosterViewHolder) {
            PosterViewHolder viewHolder = (PosterViewHolder) holder;
            View selectView = viewHolder.selectView;
            QiyiDraweeView image = viewHolder.image;
            String lineImageId = images.get(position).lineImageId;
            // An id that starts with "http" is loaded as a remote URI; any other id is treated as
            // a local file path, such as the screenshots the activity appends.
            if (lineImageId.startsWith("http")) {
                image.setImageURI(Uri.parse(lineImageId));
            } else {
                image.setImageURI(Uri.fromFile(new File(lineImageId)));
            }
            // The selected tile gets a 2dp stroke with 6dp corners over a transparent fill, so the
            // image stays visible under the border.
            if (position == selectedIndex) {
                int strokeColor = ThemeUtils.isAppNightMode(activity)
                        ? 0xFF00C452
                        : 0xFF00B84D;
                // 选中以后，需要有边框，且边框为绿色
                if (selectView != null) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    drawable.setCornerRadius(DensityUtils.dip2px(selectView.getContext(), 6));
                    drawable.setColor(Color.TRANSPARENT);
                    drawable.setStroke(DensityUtils.dip2px(selectView.getContext(), 2.0f), strokeColor);
                    selectView.setBackground(drawable);
                }
            } else {
                // 未选中，则背景全透明(即仅仅代表占位)
                selectView.setBackgroundColor(Color.TRANSPARENT);
            }
            // The click target is the image itself, not the select overlay.
            image.setOnClickListener(new ChoosePosterClickListener(this, lineImageId, position));
        }

    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout is inflated through DensityUtils with the activity rather than the
        // parent ViewGroup.
        if (isLineMode) {
            View itemView = DensityUtils.inflateView(R.layout.item_choose_line, activity);
            return new LineViewHolder(itemView);
        } else {
            View itemView = DensityUtils.inflateView(R.layout.item_choose_poster, activity);
            return new PosterViewHolder(itemView);
        }
    }


    /**
     * The row views are looked up once per holder, so binding does no findViewById calls.
     */
    public static final class LineViewHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final QiyiDraweeView icon;
        public final View quote;
        public final TextView lineText;
        public final TextView lineSource;

        public LineViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            icon = itemView.findViewById(R.id.icon);
            quote = itemView.findViewById(R.id.quote);
            lineText = itemView.findViewById(R.id.line_text);
            lineSource = itemView.findViewById(R.id.line_source);
        }
    }

    /**
     * selectView is an overlay above the image; only its background changes to show or hide the
     * selection border.
     */
    public static final class PosterViewHolder extends RecyclerView.ViewHolder {
        public final QiyiDraweeView image;
        public final View selectView;

        public PosterViewHolder(@NonNull View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.img);
            this.selectView = itemView.findViewById(R.id.select_view);
        }
    }
}
