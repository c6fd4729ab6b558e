/*
 * List adapter for album folders. Each row shows a bucket's name with its photo count, plus a
 * thumbnail of the bucket's first photo loaded through Fresco. Rows reuse their child views
 * through a DirViewHolder stored in the row's tag. The inflater and directories fields are public
 * and never assigned here, so they must be set before the list asks for rows. getCount treats a
 * null list as empty.
 */
package photo.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.sns.photo.selector.R;
import com.iqiyi.sns.photo.selector.entity.PhotoInfo;
import com.iqiyi.sns.photo.selector.util.ImageRetryListener;
import com.iqiyi.sns.photo.selector.util.ImageUtil;

import app.photo.picker.AlbumBucket;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PhotoDirAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList directories;

    @Override
    public final int getCount() {
        ArrayList arrayList = this.directories;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public final Object getItem(int i) {
        ArrayList arrayList = this.directories;
        // A null or empty list, or an index at or past the size, gives null instead of throwing.
        if (arrayList == null || arrayList.isEmpty() || i >= this.directories.size()) {
            return null;
        }
        return this.directories.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        View inflateView = convertView;

        DirViewHolder viewHolder;

        // Only a new row is inflated and searched for its children; a recycled row carries its
        // holder in the tag.
        if (inflateView == null) {
            inflateView = this.inflater.inflate(R.layout.selector_sw_grid_item_photodir, viewGroup, false);
            viewHolder = new DirViewHolder();

            viewHolder.thumbnail = (SimpleDraweeView) inflateView.findViewById(R.id.sw_multiimage_dir_thumbnail);
            viewHolder.nameView = (TextView) inflateView.findViewById(R.id.sw_multiimaeg_dir_name);

            inflateView.setTag(viewHolder);
        } else {
            viewHolder = (DirViewHolder) inflateView.getTag();
        }

        // Unlike getItem, this indexes the list directly, relying on positions staying below
        // getCount.
        AlbumBucket albumBucket = (AlbumBucket) directories.get(position);
        if (albumBucket != null) {
            String albumName = albumBucket.name;

            int photoCount = 0;
            if (albumBucket.photos != null) {
                photoCount = albumBucket.photos.size();
            }

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(albumName);
            // The count is appended only when positive: a bucket named "Camera" with 12 photos
            // reads "Camera (12)", one with no photos just "Camera".
            if (photoCount > 0) {
                stringBuilder.append(" (");
                stringBuilder.append(photoCount);
                stringBuilder.append(")");
            }

            String albumText = stringBuilder.toString();

            viewHolder.nameView.setText(albumText);

            SimpleDraweeView targetView = viewHolder.thumbnail;
            String thumbPath = "";
            // The first photo in the bucket supplies the thumbnail; a null path there skips
            // loading and leaves a recycled row's old image in place.
            if (photoCount > 0) {
                thumbPath = ((PhotoInfo) albumBucket.photos.get(0)).path;
            }

            if (thumbPath != null && targetView != null) {

                targetView.setTag(thumbPath);

                AbstractDraweeController controller;
                // The retry listener receives only a weak reference to the view.
                WeakReference weakActualView = new WeakReference(targetView);

                ImageRetryListener defaultListener = new ImageRetryListener(thumbPath, weakActualView);

                // The path is converted by ImageUtil.toImageUri, and decoding is capped at 4096 by
                // 4096 pixels.
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(ImageUtil.toImageUri(thumbPath))
                        .setResizeOptions(new ResizeOptions(4096, 4096)).build();

                // Animations stay off, so animated images show without playing.
                controller = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest).setAutoPlayAnimations(false))
                        .setControllerListener(defaultListener).build();

                // targetView still holds the view strongly, so this get returns the view that was
                // just checked as non-null.
                final DraweeView weakActualImageView = (DraweeView) weakActualView.get();

                if (weakActualImageView != null) {
                    weakActualImageView.setController(controller);
                }
            }
        }

        return inflateView;
    }

    /**
     * Kept in each row's tag so a recycled row skips findViewById.
     */
    public final class DirViewHolder {
        public SimpleDraweeView thumbnail;
        public TextView nameView;
    }
}
