/*
 * Binds a list of DynamicEmotion items to thumbnail cells whose width is a third of the available
 * width and whose height keeps each image's aspect ratio. Taps are reported back through
 * ItemClickListener with the tapped item and its position. The adapter is itself the click
 * listener for every cell, and the bound position travels on the root view's tag from binding to
 * the click. The items list must be set before the RecyclerView asks for the item count.
 */
package comment.emotion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.sns.publisher.api.data.response.DynamicEmotion;
import com.iqiyi.sns.publisher.impl.R;
import com.velreren.mixui.utils.MixDataUtils;
import com.velreren.mixui.utils.MixUIUtils;

import java.util.ArrayList;

import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.context.QyContext;

import app.display.ScreenUtils2;

public final class EmotionAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public ItemClickListener itemClickListener;
    public ArrayList items;
    public int itemWidth;

    /**
     * Creates new views (invoked by the layout manager)
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.interact_comment_dynamic_emotion_item, parent, false);
        // itemWidth is computed once, when the first view is created, and kept for all later
        // cells. Tablets divide the width from MixDataUtils.getSignedContainerWidth by three, and
        // phones divide the screen width; a 1080 px screen gives 360 px cells.
        if (itemWidth == 0) {
            if (MixUIUtils.isTabletDevice(QyContext.getAppContext())) {
                itemWidth = MixDataUtils.getSignedContainerWidth(parent) / 3;
            } else {
                itemWidth = ScreenUtils2.getScreenWidth(parent.getContext()) / 3;
            }
        }
        itemView.setOnClickListener(this);
        return new EmotionViewHolder(itemView);
    }

    /**
     * Replaces the content of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmotionViewHolder emotionViewHolder = (EmotionViewHolder) holder;
        DynamicEmotion emotion = (DynamicEmotion) items.get(position);
        // The position is stored as the root's tag so onClick can find the item. It is rewritten
        // on every bind because holders are reused for other positions.
        emotionViewHolder.root.setTag(position);

        QiyiDraweeView thumbnail = emotionViewHolder.thumbnail;
        thumbnail.getLayoutParams().width = itemWidth;
        // The height scales by the image's height/width ratio: a 360 px cell showing a 200x100
        // image gets 360*100/200 = 180 px. Multiplying before dividing avoids truncating the ratio
        // to zero. If either dimension is not positive, the height from the layout or from an
        // earlier bind of this holder is kept.
        if (emotion.height > 0 && emotion.width > 0) {
            thumbnail.getLayoutParams().height = itemWidth * emotion.height / emotion.width;
        }
        thumbnail.requestLayout();
        thumbnail.setImageURI(emotion.thumb);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag written in onBindViewHolder. With no listener set, a tap
        // does nothing.
        int position = (int) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick((DynamicEmotion) items.get(position), position);
        }
    }

    public static final class EmotionViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final QiyiDraweeView thumbnail;

        public EmotionViewHolder(View root) {
            super(root);
            this.root = root;
            thumbnail = root.findViewById(R.id.pp_comment_emotion_thumbnail);
        }
    }

    public interface ItemClickListener {
        void onItemClick(DynamicEmotion emotion, int position);
    }
}
