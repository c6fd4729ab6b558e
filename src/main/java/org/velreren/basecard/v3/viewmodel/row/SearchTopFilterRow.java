/*
 * Row model for a horizontal search filter strip. Its adapter builds item views in code: view type
 * 1 is a more-button layout with a label and a rotated arrow icon, its width measured from the
 * label, and any other type is a centred TextView placeholder. The holder reacts to
 * SearchTopFilterMessageEvent commands named by fixed strings in event.item. The more-button's
 * click goes to FilterTabClickListener and its jump callback to MoreButtonClickListener.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecard.v3.widget.JumpLinearLayout;
import org.velreren.basecore.aeanimation.QYIcon;
import org.velreren.context.R;
import org.velreren.context.font.FontUtils;
import events.SearchTopFilterMessageEvent;
import app.holder.ImageViewHolder;
import ui.style.DefaultTheme;
import app.display.DensityUtils;

public final class SearchTopFilterRow extends AbsRowModel<SearchTopFilterRow.SearchTopFilterHolder> {

    public static final int DEFAULT_VALUE = 0;

    public static final class SearchTopFilterHolder extends ImageViewHolder {
        /**
         * item is cast to String and compared against each command string in turn; an unknown
         * string passes every check, and a null item passes the equals checks, then throws
         * NullPointerException at getClass.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleSearchTopFilterMessage(SearchTopFilterMessageEvent event) {
            if (event != null) {
                if ("SEARCH_TOP_FILTER_CARD_SYCN_SELECT_TAB".equals((String) event.item)) {
                    throw null;
                }
                "SEARCH_TOP_FILTER_CARD_NOTIFY".equals((String) event.item);
                if ("SEARCH_TOP_FILTER_CARD_SCROLL_FIRST".equals((String) event.item)) {
                    throw null;
                }
                if ("SEARCH_TOP_FILTER_CARD_SCROLL_INDEX".equals((String) event.item)) {
                    throw null;
                }
                ((String) event.item).getClass();
            }
        }
    }

    protected SearchTopFilterRow() {
        super(null, null, 0, null);
    }

    /**
     * getItemCount reports zero items.
     */
    public static final class SearchTopFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public View headerView;
        @Override
        public int getItemViewType(int position) {
            throw null;
        }

        @Override
        public int getItemCount() {
            return 0;
        }

        /**
         * viewType 1 builds the more-button; every other value builds the placeholder TextView.
         */
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            if (i == 1) {
                Context context = viewGroup.getContext();
                // A parent not laid out yet reports 0 here; -1 is then used, which LayoutParams
                // reads as MATCH_PARENT, so the button takes the parent's full height.
                int height = viewGroup.getHeight();
                int maxHeight = height;
                if (height <= 0) {
                    maxHeight = -1;
                }
                JumpLinearLayout linearLayout = new JumpLinearLayout(context);
                int defaultIconSize = 14;
                // Label size in dp comes from the font key base_font_size_3-2 and is used both for
                // measuring and for the TextView.
                float textSize = org.velreren.context.font.FontUtils.getDpFontSizeByKey("base_font_size_3-2");
                Paint paint = new Paint();
                paint.setTextSize(com.iqiyi.danmaku.contract.util.Md5Verifier.dpToPx(textSize));
                // FontUtils.getDpFontSizeByValue picks the icon size in dp from 14 and the three
                // listed sizes.
                float iconSize = FontUtils.getDpFontSizeByValue(defaultIconSize, 15.400001f, 16.800001f, 18.199999f);
                String text = "查看更多";
                float textWidth = paint.measureText(text);
                // Width = label width in px + (14 + iconSize) dp in px; label 56 px with iconSize
                // 14 at density 3 gives 56 + 84 = 140 px.
                linearLayout.position = (int) (textWidth + DensityUtils.dpToPxWithContext(context, (float) (defaultIconSize + iconSize)));

                DensityUtils.dpToPxWithContext(context, 24.0f);
                com.iqiyi.danmaku.contract.util.Md5Verifier.getDensity();
                DensityUtils.dpToPxWithContext(context, 16.0f);

                linearLayout.titleView = new TextView(context);
                int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Label is wrap-content wide and match-parent tall, so CENTER_VERTICAL gravity
                // puts the text in the vertical middle.
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(wrapContent, -1);
                linearLayout.titleView.setTextColor(ContextCompat.getColor(context, R.color.base_level2_CLR));
                linearLayout.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                linearLayout.titleView.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.titleView.setText(text);
                // 12 dp before the label and 2 dp between the label and the arrow icon.
                linearLayout.titleView.setPadding(DensityUtils.dpToPxWithContext(context, 12.0f), 0,
                        DensityUtils.dpToPxWithContext(context, 2.0f), 0);

                linearLayout.addView(linearLayout.titleView, textParams);
                linearLayout.iconView = new QYIcon(context);
                // The icon is a square, iconSize dp on each side.
                int defaultIconWidth = DensityUtils.dpToPxWithContext(context, iconSize);
                int defaultIconHeight = DensityUtils.dpToPxWithContext(context, iconSize);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(defaultIconWidth, defaultIconHeight);
                linearLayout.iconView.setIcon("base_circle_arrow", ContextCompat.getColor(context, R.color.base_icon_gray2_CLR));
                linearLayout.addView(linearLayout.iconView, iconParams);

                // Rotated 180 degrees so the arrow points opposite to the drawn asset.
                linearLayout.iconView.setRotation(180.0f);

                // Uses the width stored in position and the height chosen above, plus an 8 dp
                // right margin.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(linearLayout.position, maxHeight);
                params.rightMargin = com.iqiyi.danmaku.contract.util.Md5Verifier.dpToPx(8.0f);
                linearLayout.setLayoutParams(params);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                // Two listeners: the JumpLinearLayout jump callback and the ordinary click
                // listener, each holding only this adapter.
                linearLayout.setJumpListener(new MoreButtonClickListener(this, linearLayout));

                linearLayout.setOnClickListener(new FilterTabClickListener(this, linearLayout));
                return new MoreButtonViewHolder(linearLayout);
            }
            Context context = viewGroup.getContext();
            TextView textView = new TextView(context);
            // Placeholder is wrap-content wide with height 0 and a 0 dp right margin.
            ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            textView.setGravity(Gravity.CENTER);
            params.rightMargin = com.iqiyi.danmaku.contract.util.Md5Verifier.dpToPx(0.0f);
            textView.setLayoutParams(params);
            textView.setPadding(0, 0, 0, 0);
            // Text size in pixels comes from the default theme, not from the font keys used above.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DefaultTheme.INSTANCE.getTheme().getTextSize());
            // The row index tag is stored as the string "0".
            textView.setTag(org.velreren.card.v3.R.id.tag_row_index, "0");
            textView.setOnClickListener(new com.iqiyi.pexui.editinfo.DismissOrSelectClickListener(this, 1));
            return new PlaceholderViewHolder(textView);
        }

        /**
         * More-button holders are left unchanged when bound; their views are complete after
         * creation.
         */
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof MoreButtonViewHolder) {
            } else if (viewHolder instanceof PlaceholderViewHolder) {
                throw null;
            }
        }
    }

    /**
     * Plain holders that only wrap a view; onBindViewHolder tells the two kinds apart with
     * instanceof.
     */
    public static final class MoreButtonViewHolder extends RecyclerView.ViewHolder {
        public MoreButtonViewHolder(View view) {
            super(view);
        }
    }

    public static final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View view) {
            super(view);
        }
    }
}
