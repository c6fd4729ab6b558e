/*
 * Shows a grid of expression images, each in a square image view of itemSize pixels, for the
 * entries of the current ExpressionList. Only entries of type NORMAL get an image and a click
 * handler, and a click hands the entry to the layout listener.
 */
package app.emotion.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity;
import com.velreren.sns.emotionsdk.emotion.entity.ExpressionList;
import com.velreren.sns.emotionsdk.emotion.views.ExpressionsLayoutBase;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;

/**
 * expressions, itemSize and listener are public fields set from outside, and the adapter reads
 * them each time it counts, creates or binds items.
 */
public final class ExpressionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int itemSize;
    public ExpressionsLayoutBase.ExpressionLayoutListener listener;
    public ExpressionList expressions;

    @Override
    public final int getItemCount() {
        // A null list or a null inner collection counts as zero items, so the grid then shows
        // nothing.
        return (expressions != null && expressions.expressions != null) ? expressions.expressions.size() : 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        View view = viewHolder.itemView;
        // Skips binding when the item view is not the expected image view or the position is past
        // the current count.
        if (!(view instanceof QiyiDraweeView) || getItemCount() <= i) {
            return;
        }
        final ExpressionEntity entity = expressions.expressions.get(i);
        // Entries of any type other than NORMAL are left without an image or a click handler.
        if (ExpressionEntity.Type.NORMAL != entity.getExpressionType()) {
            return;
        }
        // The PNG path is set as the view's tag just before the view, and nothing else, is passed
        // to the image loader.
        view.setTag(entity.getPngFilePath());
        ImageLoader.loadImage((QiyiDraweeView) view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener field is read at click time, so a listener set or cleared after
                // binding still takes effect.
                ExpressionsLayoutBase.ExpressionLayoutListener expressionLayoutListener = listener;
                if (expressionLayoutListener != null) {
                    expressionLayoutListener.onExpressionClicked(entity);
                }
            }
        });
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        QiyiDraweeView qiyiDraweeView = new QiyiDraweeView(viewGroup.getContext());
        // Every cell is itemSize by itemSize, so itemSize must be set before the first cell is
        // created.
        qiyiDraweeView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        return new ExpressionViewHolder(qiyiDraweeView);
    }

    public static final class ExpressionViewHolder extends RecyclerView.ViewHolder {
        public ExpressionViewHolder(View view) {
            super(view);
        }
    }

}
