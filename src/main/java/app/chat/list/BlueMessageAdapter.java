/*
 * RecyclerView adapter that shows BlueMessageModule items, each inflated from one item layout into
 * a BlueMessageViewHolder with an avatar and two text views. onCreateViewHolder looks the views up
 * once per holder. onBindViewHolder clears them and attaches a click listener. That listener tries
 * to open a VIEW intent limited to the app's own package, then sends a click pingback.
 */
package app.chat.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.qyim.R;

import app.pingback4.ImPingbackEvent;
import model2.BlueMessageModule;

import java.util.List;

public final class BlueMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list. getItemCount reads its size directly, so it must be set before the adapter is
     * attached.
     */
    public List<BlueMessageModule> items;
    /**
     * Context that builds and starts the click intent.
     */
    public FragmentActivity activity;

    public final class BlueMessageViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;
        public TextView title;
        public TextView subtitle;

        public BlueMessageViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final BlueMessageModule module = this.items.get(position);
        final BlueMessageViewHolder basicHolder = (BlueMessageViewHolder) holder;
        // Resets the text and image so a recycled holder shows nothing left from its previous
        // item.
        basicHolder.title.setText(null);
        basicHolder.subtitle.setText(null);
        basicHolder.avatar.setImageURI((String) null);
        basicHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent i = new Intent("android.intent.action.VIEW");
                Context ctx = BlueMessageAdapter.this.activity;
                // Setting the package keeps the VIEW intent inside this app instead of offering
                // other apps as targets.
                i.setPackage(ctx.getPackageName());
                i.setData(Uri.parse(null));
                // resolveActivity returns null when nothing in the package matches, so the start
                // is skipped rather than throwing ActivityNotFoundException.
                if (i.resolveActivity(ctx.getPackageManager()) != null) {
                    ctx.startActivity(i);
                }
                // The pingback is sent on every click, whether or not an activity was started.
                ImPingbackEvent event = new ImPingbackEvent();
                event.type = "20";
                event.rpage = "blue_msg";
                event.block = "blue_content";
                event.rseat = "blue_click";
                event.s2 = "WD";
                event.s3 = "msg_icon";
                event.s4 = "click_msg";
                event.send3();
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_homepage_blue_message_module_item, parent, false);
        BlueMessageViewHolder basicHolder = new BlueMessageViewHolder(view);
        RelativeLayout body = (RelativeLayout) view.findViewById(R.id.blue_message_module_item);
        basicHolder.avatar = (SimpleDraweeView) view.findViewById(R.id.blue_module_item_avatar);
        basicHolder.title = (TextView) view.findViewById(R.id.blue_message_item_title);
        basicHolder.subtitle = (TextView) view.findViewById(R.id.blue_message_item_subtitle);
        return basicHolder;
    }
}
