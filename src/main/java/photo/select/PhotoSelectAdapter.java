/*
 * RecyclerView adapter for the strip of chosen photos. Each item shows a rounded thumbnail of one
 * entry in paths, with a close button, click-to-preview and long-press drag. Controllers are
 * cached per path, so rebinding a path reuses its controller instead of building a new one. The
 * listeners in this package reach back through each holder's adapter field to change paths,
 * selectedIndex and the preview panel. context, paths and controllerCache are never assigned here
 * and must be set before items are created or bound.
 */
package photo.select;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.sns.photo.selector.R;
import com.iqiyi.sns.photo.selector.util.DisplayUtil;
import com.iqiyi.sns.photo.selector.util.ImageUriResolver;

import java.util.ArrayList;
import java.util.HashMap;

import org.velreren.basecore.widget.QiyiDraweeView;

import photo.preview.PhotoPreviewFragment;

public final class PhotoSelectAdapter extends RecyclerView.Adapter {

    /**
     * Index of the highlighted item; -1 leaves each item's rounding as it already was.
     */
    public int selectedIndex;
    public PhotoPreviewFragment previewPanel;
    public ItemTouchHelper touchHelper;
    /**
     * Keyed by image path; nothing in this class removes entries, so each distinct path bound adds
     * one.
     */
    public HashMap<String, DraweeController> controllerCache;
    public ArrayList<String> paths;
    public Context context;

    @Override
    public final int getItemCount() {
        return this.paths.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PhotoViewHolder photoHolder = (PhotoSelectAdapter.PhotoViewHolder) holder;
        View closeButton = photoHolder.closeButton;

        QiyiDraweeView imageView = photoHolder.photoView;
        DraweeController controller;

        // Read through the holder's adapter, which is this adapter because onCreateViewHolder
        // builds every holder as an inner instance.
        ArrayList<String> paths = photoHolder.adapter.paths;
        Context context = photoHolder.adapter.context;
        String imagePath = (String) paths.get(position);
        HashMap<String, DraweeController> controllerCache = photoHolder.adapter.controllerCache;

        // A cached controller is reused as is, so its request options only apply on the first bind
        // of a path.
        if (controllerCache.containsKey(imagePath)) {
            controller = controllerCache.get(imagePath);
        } else {

            ImageDecodeOptionsBuilder imageDecodeOptionsBuilder = ImageDecodeOptions.newBuilder();

            // Forces a static decode of the preview frame, so animated images show as stills.
            ImageDecodeOptions imageDecodeOptions = imageDecodeOptionsBuilder.setForceStaticImage(true).setDecodePreviewFrame(true).build();

            Uri tmpUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            // Requests are downsampled to 120 by 120 and rotated by the image's orientation
            // metadata, with the path resolved through ImageUriResolver.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(ImageUriResolver.resolveImageUri(context, imagePath))
                    .setResizeOptions(new ResizeOptions(120, 120))
                    .setRotationOptions(RotationOptions.autoRotate())
                    .setImageDecodeOptions(imageDecodeOptions).build();

            PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder();

            controller = controllerBuilder.setImageRequest(imageRequest).setAutoPlayAnimations(false).setControllerListener(new ImageLoadListener()).build();

            controllerCache.put(imagePath, controller);
        }
        // The controller is swapped only when it differs, so rebinding the same path does not
        // restart its load. The close button's tag is updated in the same branch, and since
        // controllers are per path it still matches the path shown.
        if (imageView.getController() == null || !imageView.getController().equals(controller)) {
            imageView.setController(controller);
            closeButton.setTag(paths.get(position));
        }

        int selectedIndex = photoHolder.adapter.selectedIndex;
        // With selectedIndex 2, item 2 gets a 2 dp border in the selection colour with 6 dp
        // corners, and every other item gets 6 dp corners alone.
        if (selectedIndex != -1) {
            if (selectedIndex == position) {
                RoundingParams borderRoundingParams = (new BorderRoundingParams()).setBorder(context.getResources().getColor(R.color.pp_selelct_border), DisplayUtil.dpToPx(2.0F)).setCornersRadius(DisplayUtil.dpToPx(6.0F));
                imageView.getHierarchy().setRoundingParams(borderRoundingParams);
            } else {
                RoundingParams cornerRoundingParams = (new CornerRoundingParams()).setCornersRadius(DisplayUtil.dpToPx(6.0F));
                imageView.getHierarchy().setRoundingParams(cornerRoundingParams);
            }
        }

        // All three listeners are replaced on every bind so they capture the current holder and
        // position.
        closeButton.setOnTouchListener(new DragTouchListener(photoHolder));

        imageView.setOnClickListener(new ItemClickListener(photoHolder, position));
        imageView.setOnLongClickListener(new ItemLongClickListener(photoHolder, photoHolder));

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated with no parent, so the item root's layout params are not resolved against the
        // RecyclerView.
        View itemLayout = inflater.inflate(R.layout.selector_upload_select_pic_item, null);
        return new PhotoSelectAdapter.PhotoViewHolder(itemLayout);
    }


    /**
     * Inner class so that each holder keeps a reference to its owning adapter.
     */
    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView closeButton;
        public final QiyiDraweeView photoView;
        final PhotoSelectAdapter adapter;

        public PhotoViewHolder(View itemLayout) {
            super(itemLayout);

            QiyiDraweeView imageView = itemLayout.findViewById(R.id.pp_upload_select_item);
            this.photoView = imageView;
            // Listeners reach the paths, controller cache, touch helper and preview panel through
            // this reference.
            this.adapter = PhotoSelectAdapter.this;

            GenericDraweeHierarchy hierarchy = imageView.getHierarchy();

            // Both the placeholder and the failure image use the same default background, and
            // images are center-cropped to fill the cell.
            hierarchy.setPlaceholderImage(R.drawable.pp_common_general_default_bg);
            hierarchy.setFailureImage(PhotoSelectAdapter.this.context.getResources().getDrawable(R.drawable.pp_common_general_default_bg));
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

            this.closeButton = itemLayout.findViewById(R.id.pp_upload_select_close);
        }
    }
}
