/*
 * Backs the first list of ad feedback reasons with FeedbackItem rows and decides what a tap on
 * each row does. Tapping the type-11000 row builds a WebFeedbackAdapter from the ad's feedback
 * data entry with id 11000, puts it on the panel's sub list and hides the main list. Tapping any
 * other row reports its type through FeedbackPanel.reportAndHide. Both adapters read and replace
 * fields of the one shared FeedbackPanel, so panel, context and items must be set before rows are
 * shown or tapped.
 */
package ad.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iqiyi.video.player.adcore.R;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;

import app.cupid.model.FeedbackResponseData;

import com.velreren.baselib.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FeedbackAdapter extends BaseAdapter {
    /**
     * The click handlers read this panel's lists and ad and replace its sub adapter, so it must be
     * set before any row is tapped.
     */
    public FeedbackPanel panel;
    public Context context;
    /**
     * Rows in display order; getCount and getItem treat null as an empty list.
     */
    public ArrayList<FeedbackItem> items;

    @Override
    public final int getCount() {
        return (this.items != null) ? this.items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Gives null instead of throwing for a position at or past the end, e.g. position 3 with 3
        // items.
        return ((this.items != null) && (this.items.size() > position)) ? this.items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so an id names a different row once items changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A null item leaves convertView unchanged and returns it, which is null when no view is
        // recycled.
        final FeedbackItem item = (FeedbackItem) getItem(position);
        if (item != null) {
            // Text, marker and click handler are bound only when a new row is inflated; a recycled
            // convertView is returned as it is.
            if (convertView == null) {
                // attachToRoot is false because the ListView adds the returned row itself.
                convertView = LayoutInflater.from(this.context).inflate(R.layout.qiyi_sdk_player_ad_feedback_item, parent, false);
                TextView description = convertView.findViewById(R.id.feedback_item_description);
                TextView more = convertView.findViewById(R.id.feedback_item_more);
                // The "more" marker is shown only on the type-11000 row, the one that opens a
                // second list.
                more.setVisibility((item.type != 11000) ? View.GONE : View.VISIBLE);
                description.setText(item.text);
                convertView.setOnClickListener(v -> {
                    // The panel is read when the row is tapped, not when it is bound, so the panel
                    // held at click time is the one used.
                    FeedbackPanel panel = FeedbackAdapter.this.panel;
                    int type = item.type;
                    // Type 11000 swaps the main list for the list of detailed reasons
                    if (type == 11000) {
                        // Looked up in the container on each tap, so the container must still hold
                        // the inflated panel layout.
                        panel.subList = panel.container.findViewById(R.id.feedback_sub_list);
                        Context context = panel.context;
                        CupidAD ad = panel.ad;
                        // Each tap builds a new sub adapter with an empty list, replacing any
                        // earlier one on the panel.
                        WebFeedbackAdapter adapter = new WebFeedbackAdapter();
                        adapter.context = context;
                        adapter.items = new ArrayList<>();
                        adapter.panel = panel;
                        adapter.ad = ad;
                        panel.subAdapter = adapter;
                        List<FeedbackResponseData> feedbackDatas = panel.ad.getFeedbackDatas();
                        List<FeedbackResponseData.FeedbackItem> subData = null;

                        // Takes the items of the first entry whose id is 11000 and ignores later
                        // entries with that id; if none matches, subData stays null.
                        if (!CollectionUtils.isEmpty(feedbackDatas)) {
                            Iterator<FeedbackResponseData> iter = feedbackDatas.iterator();
                            while (iter.hasNext()) {
                                FeedbackResponseData value = iter.next();
                                if (value.id == 11000) {
                                    subData = value.items;
                                    break;
                                }
                            }
                        }

                        // With no sub items nothing changes on screen: the new adapter is stored
                        // on the panel but the main list stays visible.
                        if (!CollectionUtils.isEmpty(subData)) {
                            // This is the list created for the adapter above, filled in place.
                            ArrayList<WebFeedbackAdapter.WebFeedbackItem> subItems = FeedbackAdapter.this.panel.subAdapter.items;
                            subItems.clear();
                            // lastType 0 means no 11999 entry has been seen; if there are several,
                            // only the last one's name and count are kept.
                            int lastType = 0;
                            String lastText = "";
                            int lastOrder = 0;
                            for (FeedbackResponseData.FeedbackItem subDatum : subData) {
                                int type1 = subDatum.id;
                                // Type 11999 is kept out of the sort and appended at the end
                                if (type1 == 11999) {
                                    lastText = subDatum.name;
                                    lastOrder = subDatum.count;
                                    lastType = 11999;
                                    continue;
                                }
                                subItems.add(new WebFeedbackAdapter.WebFeedbackItem(type1, subDatum.name, subDatum.count));
                            }
                            // Sorts ascending by count through WebFeedbackItem.compareTo, so
                            // counts 5, 2, 9 come out as 2, 5, 9.
                            Collections.sort(subItems);
                            if (lastType != 0) {
                                // Added after the sort, so the 11999 row comes last whatever its
                                // count.
                                subItems.add(new WebFeedbackAdapter.WebFeedbackItem(lastType, lastText, lastOrder));
                            }
                            panel.subList.setAdapter(panel.subAdapter);
                            panel.mainList.setVisibility(View.GONE);
                            panel.subList.setVisibility(View.VISIBLE);
                            // The flag tells FeedbackClickListener that the next back tap should
                            // return to the main list rather than close the panel.
                            panel.subListShown = true;
                        }
                    } else {
                        // Every other type reports the tap and closes the panel.
                        panel.reportAndHide(type, true);
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Immutable main-list row: type picks what a tap does, text is shown, and order is kept as a
     * sort key.
     */
    public static final class FeedbackItem implements Comparable {
        public final int type;
        public final String text;
        public final int order;

        public FeedbackItem(int type, String text, int order) {
            this.type = type;
            this.text = text;
            this.order = order;
        }

        @Override
        public final int compareTo(Object o) {
            WebFeedbackAdapter.WebFeedbackItem another = (WebFeedbackAdapter.WebFeedbackItem) o;
            return another != null ? this.order - another.order : 1;
        }
    }
}
