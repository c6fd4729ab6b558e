/*
 * Backs a RecyclerView list of topics for picking or creating a topic: optional header rows come
 * first, then one row per topic, then a single footer whenever at least one topic is present. Row
 * positions are mapped to view types from leadingViewTypes and the TopicInfo flag mTopicNotExist,
 * and binding reads the same offset, so both lists must be changed only before notifying the
 * RecyclerView. Existing topics are selected through the TopicCallback, while not-yet-existing
 * ones are created, behind a one-time confirmation dialog. Selected ids are dimmed, the search
 * keyword is highlighted, and colours and layouts come from a named theme when themeName is set.
 */
package topic.list;

import app.graphics.ColorUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.theme4.ThemedResources;
import app.math.DataChecks;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.comment.topic.R;
import com.iqiyi.comment.topic.model.TopicInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.velreren.basecore.widget.EmptyView;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;

import topic.page.CreateTopicCancelListener;
import topic.page.CreateTopicConfirmListener;
import topic.page.TopicCallback;

public final class TopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TOPIC = 100;
    private static final int TYPE_TOPIC_NOT_EXIST = 101;
    /**
     * Shares the value 3 with the footer case in onCreateViewHolder; header rows use the values 0
     * and 1 from leadingViewTypes, so these constants must not collide with them.
     */
    private static final int TYPE_FOOTER = 3;
    /**
     * Raw list whose elements are cast to TopicInfo wherever they are read.
     */
    public ArrayList topics;
    public String searchKeyword = null;
    /**
     * View types of the header rows shown before the topics, in display order; their count is the
     * offset subtracted from an adapter position to get a topic index.
     */
    public ArrayList<Integer> leadingViewTypes;
    public List<String> selectedTopicIds;
    /**
     * Weakly held empty-state view from the no-result header, set when that header is created and
     * released by reset or releaseAnimation.
     */
    public WeakReference<EmptyView> emptyViewRef;
    public TopicCallback callback;
    public String pageId;
    public String themeName;

    /**
     * Appends a header row type, creating the list lazily; the caller must notify the adapter
     * itself, because nothing is refreshed here.
     */
    public final void addViewType(int type) {
        if (this.leadingViewTypes == null) {
            this.leadingViewTypes = new ArrayList<>();
        }

        this.leadingViewTypes.add(type);
    }

    /**
     * Clears topics, keyword and headers, stops the empty-view animation before dropping the
     * reference, then refreshes the whole list.
     */
    public final void reset() {
        if (this.topics != null) {
            this.topics.clear();
        }

        this.searchKeyword = null;
        if (this.leadingViewTypes != null) {
            this.leadingViewTypes.clear();
        }

        if (this.emptyViewRef != null && this.emptyViewRef.get() != null) {
            ((EmptyView) this.emptyViewRef.get()).toggleAnimation(false);
            this.emptyViewRef.clear();
        }

        this.emptyViewRef = null;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Count is headers plus topics, treating a null list as empty; for example, 2 headers and
        // 3 topics give 5 before the footer is added.
        int itemCount = this.leadingViewTypes == null ? (this.topics == null ? 0 : this.topics.size()) : (this.topics == null ? this.leadingViewTypes.size() : this.topics.size() + this.leadingViewTypes.size());
        // extra row for the footer
        if (this.topics != null && this.topics.size() > 0) {
            ++itemCount;
        }

        return itemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // With 2 headers and 3 topics, positions 0 and 1 return the header types, 2 to 4 return a
        // topic type, and position 5 first gets 0 and is then turned into the footer type by the
        // check below.
        int itemViewType;
        // Out-of-range positions yield -1, which onCreateViewHolder handles through its default
        // topic layout.
        if (position >= 0 && position < this.getItemCount()) {
            if (this.leadingViewTypes != null && position < this.leadingViewTypes.size()) {
                itemViewType = this.leadingViewTypes.get(position);
            } else {
                // Converts the adapter position to a topic index by removing the header rows.
                int topicPosition = position - (this.leadingViewTypes == null ? 0 : this.leadingViewTypes.size());
                itemViewType = 0;
                if (topicPosition < this.topics.size()) {
                    itemViewType = ((TopicInfo) this.topics.get(topicPosition)).mTopicNotExist ? TYPE_TOPIC_NOT_EXIST : TYPE_TOPIC;
                }
            }

            // The footer check runs last so it overrides whatever type was computed for the final
            // row.
            if (this.topics != null && this.topics.size() > 0 && position == this.getItemCount() - 1) {
                return TYPE_FOOTER;
            }
        } else {
            itemViewType = -1;
        }

        return itemViewType;
    }

    public final View inflateItemView(int layResId, @NonNull ViewGroup parent) {
        // Without a theme name this does a plain inflation that is not attached to the parent,
        // leaving attachment to the RecyclerView.
        return this.themeName == null ? LayoutInflater.from(parent.getContext()).inflate(layResId, parent, false) : ThemedResources.inflateThemedLayout(this.themeName, parent, layResId);
    }

    public final int resolveColor(Context context, int colorRes) {
        // Looks up the colour in the named theme when one is set, otherwise the standard resource
        // colour.
        return this.themeName == null ? ContextCompat.getColor(context, colorRes) : ThemedResources.getThemedColor(colorRes, context, this.themeName);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            // Header type 0 is a plain title header with no binding work.
            case 0: {
                View view = this.inflateItemView(R.layout.topic_item_hearder_view_title, parent);
                return new HeaderViewHolder(view);
            }
            case 1: {
				// Header type 1 holds the no-search-result empty view; its reference is kept so
				// its animation can be stopped later.
				View view = this.inflateItemView(R.layout.topic_item_hearder_view_no_search_result, parent);
				emptyViewRef = new WeakReference<>((EmptyView) view.findViewById(R.id.interaction_topic_no_topic_view));
                EmptyView emptyView = (EmptyView) emptyViewRef.get();
				boolean isNightWarmState = ThemeUtils.isAppNightMode(parent.getContext());
				// Picks the dark or light animation asset according to the app's night mode at
				// creation time.
				String key = isNightWarmState? "no_search_result_dark.json":"no_search_result.json";
				emptyView.showErrorWithAnimation(key, false);
                return new HeaderViewHolder(view);
            }

            // Both topic types share one layout; onBindViewHolder tells them apart by view type.
            case TYPE_TOPIC:
            case TYPE_TOPIC_NOT_EXIST:
                View view = this.inflateItemView(R.layout.topic_item_view, parent);
                return new TopicViewHolder(view);

            case 3:
                view = this.inflateItemView(R.layout.topic_item_footer, parent);
                return new FooterViewHolder(view);
            default:
                View root = inflateItemView(R.layout.topic_item_view, parent);
                return new TopicViewHolder(root);
        }
    }

    /**
     * Returns null outside the item range and for header rows; positions after the headers are
     * shifted by the header count, as in getItemViewType.
     */
    public final TopicInfo getTopic(int pos) {
        if (pos >= 0 && pos < this.getItemCount()) {
            if (this.leadingViewTypes != null && this.leadingViewTypes.size() != 0) {
                return pos >= this.leadingViewTypes.size() ? (TopicInfo) this.topics.get(pos - this.leadingViewTypes.size()) : null;
            } else {
                return (TopicInfo) this.topics.get(pos);
            }
        } else {
            return null;
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        // Only topic rows are bound; headers and the footer have no per-position content.
        if (holder instanceof TopicViewHolder) {
            TopicViewHolder topicHolder = (TopicViewHolder) holder;
            TextView topicNameView = topicHolder.nameView;
            final TextView new_topic_description = topicHolder.createDescView;
            TextView new_topic_name = topicHolder.subNameView;
            TextView hotValueView = topicHolder.hotValueView;
            TextView contentCountView = topicHolder.contentCountView;
			// The topic index is taken from the holder's layout position minus the header count,
			// the same offset used by getItemViewType.
			final TopicInfo topic = (TopicInfo) this.topics.get(holder.getLayoutPosition()
				- (this.leadingViewTypes == null ? 0 : this.leadingViewTypes.size()));

            if (topic != null) {
                boolean tMpTopic = false;
                String topicId = topic.getTopicId();
                // Linear scan of the selected ids; a topic with an empty id is never treated as
                // selected.
                if (!TextUtils.isEmpty(topicId) && !DataChecks.isCollectionEmpty(this.selectedTopicIds)) {
                    Iterator<String> iterator = this.selectedTopicIds.iterator();

                    while (iterator.hasNext()) {
                        String id = iterator.next();
                        if (id.equals(topicId)) {
                            tMpTopic = true;
                            break;
                        }
                    }
                }
                String topicName = topic.getTopicName();
                if (topicName != null) {
                    SpannableString spannableString = new SpannableString(topicName);
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        // Case-insensitive match of the first occurrence only; for name "Android
                        // Tips" and keyword "tip", start is 8 and the span covers characters 8 to
                        // 11.
                        int start = topicName.toLowerCase().indexOf(searchKeyword.toLowerCase());
                        if (start >= 0) {
                            // The highlight colour is dimmed to 40% alpha on already-selected
                            // topics so it matches the dimmed name text set further down.
                            int searchTextColor = tMpTopic ? ColorUtils2.withAlpha(0.4f, resolveColor(QyContext.getAppContext(), R.color.base_green2_CLR)) : resolveColor(QyContext.getAppContext(), R.color.base_green2_CLR);
                            spannableString.setSpan(new ForegroundColorSpan(searchTextColor), start, searchKeyword.length() + start, 0);
                        }
                    }
                    topicNameView.setText(spannableString);
                }
                // A not-yet-existing topic shows the new-topic symbol and description and hides
                // the hot value and content count.
                if (type == TYPE_TOPIC_NOT_EXIST) {
                    new_topic_name.setVisibility(View.VISIBLE);
                    String newTopicContent = topic.newTopicSymbol;
                    if (newTopicContent != null) {
                        new_topic_name.setText(newTopicContent);
                    }
                    String newTopicDescription = topic.newTopicDesc;
                    if (newTopicDescription != null) {
                        new_topic_description.setText(newTopicDescription);
                        new_topic_description.setVisibility(View.VISIBLE);
                    }

					//热度 , 内容数量
					contentCountView.setVisibility(View.GONE);
					hotValueView.setVisibility(View.GONE);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            if (callback != null) {
                                // The preference flag is written before the dialog is shown, so
                                // the confirmation dialog appears only on the first create click;
                                // later clicks create the topic directly through the callback.
                                if (!SharedPrefsHelper.getBoolean(callback.getActivity(), "SP_KEY_CREATE_TOPIC_FLAG", false)) {
                                    SharedPrefsHelper.putBooleanAsString(callback.getActivity(), "SP_KEY_CREATE_TOPIC_FLAG", true, false);
                                    (new AlertDialog2.Builder(callback.getActivity())).setTitle(R.string.create_topic_title)
									.setMessage(R.string.create_topic_des)
									.setNegativeBtnCss("base_view_alert_n2_cancel_black")
									.setPositiveBtnCss("base_view_alert_n2_confirm_green")
									.setPositiveButton(R.string.create_topic_confirm, new CreateTopicConfirmListener(callback, topic))
                                    .setNegativeButton(R.string.create_topic_cancel, new CreateTopicCancelListener()).show();
									pingback.PingbackTracker.sendPingback("21", "create_topic_sure", "", (Map) null);
                                } else {
                                    callback.createTopic(topic);
                                }
								pingback.PingbackTracker.sendPingback("20", "create_topic", "click_create_topic", (Map) null);
                            }
							pingback.PingbackTracker.sendPingback("20", "create_topic", "click_create_topic", (Map) null);
                        }
                    });
                    // This event is sent on every bind of a not-existing topic row, not on click.
                    pingback.PingbackTracker.sendPingback("21", "create_topic", "", (Map) null);
                } else {
                    // Existing topics hide the create-topic views; the hot value and count are
                    // only shown when the model provides them.
                    new_topic_name.setVisibility(View.GONE);
                    new_topic_description.setVisibility(View.GONE);
                    if (topic.getHotValue() != null) {
                        String topicContent = "热度" + topic.getHotValue();
                        hotValueView.setVisibility(View.VISIBLE);
                        hotValueView.setText(topicContent);
                    }

                    if (topic.getContentCount() != null) {
                        String contentcount = " / 内容" + topic.getContentCount() + "条";
                        contentCountView.setVisibility(View.VISIBLE);
                        contentCountView.setText(contentcount);
                    }

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // A row already marked selected only shows a tip toast instead of
                            // selecting the topic again.
                            if (topicHolder.selected == 1) {
								ToastUtils.defaultToast(v.getContext(), R.string.selected_item_click_tips);
                            } else if (callback != null) {
                                callback.selectTopic(topic);
                            }
                            Map<String, String> eventParams = new HashMap();
                            eventParams.put("topicid", topic.getTopicId());
                            eventParams.put("r", topic.getTopicId());
                            // The position recorded is the one passed to this bind call, captured
                            // by the listener.
                            eventParams.put("position", position + "");
                            pingback.PingbackTracker.sendPingback("20", pageId, "feed_topic_list", eventParams);
                        }
                    });
                    Context context = holder.itemView.getContext();
                    // Selected topics get the selected icon and 40% alpha text; the holder's
                    // selected flag is stored here so the click listener above can read it.
                    if (tMpTopic) {
						topicHolder.iconView.setImageDrawable(ThemedResources.getThemedDrawable(R.drawable.selected_topic_icon, context, themeName));
						topicNameView.setTextColor(ColorUtils2.withAlpha(0.4f, resolveColor(context, R.color.base_level1_CLR)));
						contentCountView.setTextColor(ColorUtils2.withAlpha(0.4f, resolveColor(context, R.color.base_level3_CLR)));
                        hotValueView.setTextColor(ColorUtils2.withAlpha(0.4f, resolveColor(context, R.color.base_level3_CLR)));
                        topicHolder.selected = 1;
                    } else {
						topicHolder.iconView.setImageDrawable(ThemedResources.getThemedDrawable(R.drawable.topic_flag_icon, context, themeName));
                        topicNameView.setTextColor(resolveColor(context, R.color.base_level1_CLR));
                        contentCountView.setTextColor(resolveColor(context, R.color.base_level3_CLR));
                        hotValueView.setTextColor(resolveColor(context, R.color.base_level3_CLR));
                        topicHolder.selected = 0;
                    }
                }
            }
        }

    }

    /**
     * Stops and drops the empty-view animation and clears the header types, but unlike reset it
     * leaves the topics and keyword in place and does not notify the adapter.
     */
    public final void releaseAnimation() {
        if (this.emptyViewRef != null && this.emptyViewRef.get() != null) {
            ((EmptyView) this.emptyViewRef.get()).toggleAnimation(false);
            this.emptyViewRef.clear();
        }

        this.emptyViewRef = null;
        if (this.leadingViewTypes != null) {
            this.leadingViewTypes.clear();
        }

    }

    /**
     * Inner class so click listeners can reach the adapter's callback; the selected field is 1
     * when the bound topic is among the selected ids and 0 otherwise.
     */
    public final class TopicViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView hotValueView;
        public final TextView contentCountView;//内容数量
        public final TextView subNameView;
        public final TextView createDescView;
        public final View splitLine;
        public final ImageView iconView;
        public int selected = 0;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            this.hotValueView = itemView.findViewById(R.id.topic_hot_value);
            this.nameView = itemView.findViewById(R.id.topic_name);
            this.contentCountView = itemView.findViewById(R.id.topic_content_count_value);
            this.splitLine = itemView.findViewById(R.id.split_line);
            this.iconView = itemView.findViewById(R.id.topic_icon);
            this.subNameView = itemView.findViewById(R.id.topic_sub_name);
            this.createDescView = itemView.findViewById(R.id.create_topic_des);
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
