/*
 * Shows photos for SetVideoCommentCoverActivity as square SimpleDraweeView cells sized to fit four
 * per screen width. onCreateViewHolder computes the cell size, and onBindViewHolder fetches a
 * Fresco controller from getDraweeController and sets up a click that reports the position to the
 * CoverPictureClicker. Controllers are cached by file path in controllerCache, so binding a photo
 * again reuses its controller instead of building a new request. The constructor sets nothing, so
 * activity, controllerCache, photos and listener must be assigned before the adapter is bound.
 */
package ui.photogrid;

import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.permission2.ScreenUtil;
import app.videocomment.image.CoverPictureClicker;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.channels.videoComment.activity.SetVideoCommentCoverActivity;
import com.iqiyi.sns.photo.selector.entity.PhotoInfo;
import com.iqiyi.paopao.middlecommon.utils.MediaFileUtil;
import com.iqiyi.snsrn.R;

import java.util.ArrayList;
import java.util.HashMap;

import debug.DebugLog;

public final class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SetVideoCommentCoverActivity activity;
    /**
     * Keyed by file path, so two PhotoInfo entries with the same path share one controller.
     */
    public HashMap<String, DraweeController> controllerCache;
    public int itemHeight;
    /**
     * Read as both resize dimensions in getDraweeController.
     */
    public int itemSize;
    public int itemWidth;
    public CoverPictureClicker listener;
    /**
     * Holds untyped PhotoInfo elements; grid position i shows element i.
     */
    public ArrayList photos;

    public PhotoGridAdapter() {}

    public final DraweeController getDraweeController(PhotoInfo info) {
        DraweeController controller = null;
        String filePath = info.path;

        // get cached controller at first
        if (controllerCache.containsKey(filePath)) {
            controller = controllerCache.get(filePath);
        } else {
            // create if cache not exist
            ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder().setForceStaticImage(true).setDecodePreviewFrame(true).build();
            // The source URI is whatever MediaFileUtil.queryMediaFileByPath returns for this path
            // under the external images content URI.
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(MediaFileUtil.queryMediaFileByPath
                    (this.activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePath));

            // Resizing to itemSize on both sides keeps decoded bitmaps near cell size, and
            // auto-rotate applies the image's orientation.
            ImageRequest request = requestBuilder.setResizeOptions(new ResizeOptions(this.itemSize, this.itemSize)).setAutoRotateEnabled(true).setImageDecodeOptions(decodeOptions).build();
            PipelineDraweeControllerBuilder controllerBuilder =
                    (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().
                            setImageRequest(request).
                            setAutoPlayAnimations(false);
            ImageControllerListener controllerListener = new ImageControllerListener();
            AbstractDraweeController newController = controllerBuilder.setControllerListener(controllerListener).build();
            HashMap<String, DraweeController> cache = this.controllerCache;
            // Because the controller is cached before returning, the next bind of this path takes
            // the containsKey branch.
            cache.put(filePath, newController);
            controller = newController;
        }

        return controller;
    }

    @Override
    public final int getItemCount() {
        return this.photos.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Returning the position gives every item its own view type, so a recycled holder is only
        // reused for the same position, and each position needs its own onCreateViewHolder call.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        DraweeController controller = getDraweeController((PhotoInfo) this.photos.get(position));
        SimpleDraweeView imageView = photoViewHolder.image;
        // Skipping setController when the view already holds this controller avoids restarting its
        // load; the check works because the cache returns the same object for a given path.
        if (imageView.getController() != null && imageView.getController().equals(controller)) {
            DebugLog.debug("PictureImageGridAdapter", "the same tag, don't need to fresh..");
        } else {
            imageView.setController((DraweeController) controller);
        }

        // The position bound at this moment is captured in pos, and the click reports that index.
        imageView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            final int pos;

            {
                this.pos = position;
            }

            @Override
            public final void onClick(View view) {
                listener.onPictureClick(this.pos);
            }
        }));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SetVideoCommentCoverActivity ctx = this.activity;
        // The width minus three 2dp gaps is split into four equal cells; for example, a 1080px
        // screen with dpToPx(2) = 6 gives (1080 − 18) / 4 = 265 after integer division.
        int size = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(2.0F) * 3) / 4;
        this.itemWidth = size;
        this.itemHeight = size;
        // Inflating with the parent and attachToRoot set to false gives the view
        // RecyclerView.LayoutParams, which the cast below relies on.
        View itemView = LayoutInflater.from(ctx).inflate(R.layout.grid_photo_item, parent, false);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = this.itemWidth;
        layoutParams.height = this.itemHeight;

        itemView.setLayoutParams(layoutParams);
        PhotoViewHolder pvh = new PhotoViewHolder(itemView);

        // Assigns the holder's own itemView field, which hides the ViewHolder.itemView set by
        // super; both refer to the same view.
        pvh.itemView = itemView;
        pvh.image = ((SimpleDraweeView) itemView.findViewById(R.id.sw_multiimage_img));
        return (RecyclerView.ViewHolder) pvh;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public SimpleDraweeView image;

        public PhotoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
