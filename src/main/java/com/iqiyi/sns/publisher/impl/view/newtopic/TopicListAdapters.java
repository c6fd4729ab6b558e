/*
 * Groups the adapter and view-holder types for the topic RecyclerView. Both are inner classes, so
 * each instance needs an enclosing TopicListAdapters. TopicScrollListener updates shadows only
 * when the list's adapter is a TopicListAdapter, and TopicHelperBase.init uses the item count to
 * choose between collapsing and showing the list.
 */
package com.iqiyi.sns.publisher.impl.view.newtopic;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class TopicListAdapters {

    public final class TopicListAdapter extends RecyclerView.Adapter {
       @Override
       public final int getItemCount() {
           return 0;
       }

       @NonNull
       @Override
       public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
           throw null;
       }

       @Override
       public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
           TopicViewHolder vh = (TopicViewHolder) holder;
           throw null;
       }
    }


    public final class TopicViewHolder extends RecyclerView.ViewHolder {

        protected TopicViewHolder() {
           super(null);
        }
    }
}
