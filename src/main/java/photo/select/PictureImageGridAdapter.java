/*
 * Drives a RecyclerView grid for picking photos or a single video: custom gallery buttons fill the
 * first rows and media entries follow. Binding reads the shared selection state (selectedPhotos,
 * selectedVideo, restrictTip, invalidPaths) to set each cell's dim level, number badge and check
 * state. Thumbnails load through cached Fresco controllers or, for HEIC/HEIF on Android Q and
 * later, through the content resolver. The click listeners change that state, report to the
 * GalleryLayout listener and then refresh rows, so the next bind repaints every dim level and
 * badge from the new state. The shown click paths refuse to mix selected photos with a selected
 * video.
 */
package photo.select;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.picker.PanelAnimator;
import app.theme4.ThemedResources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.sns.photo.selector.R;
import com.iqiyi.sns.photo.selector.entity.CustomGalleryButton;
import com.iqiyi.sns.photo.selector.entity.PhotoInfo;
import com.iqiyi.sns.photo.selector.entity.PictureSelectionConfig;
import com.iqiyi.sns.photo.selector.ui.activity.VideoPreviewActivity;
import com.iqiyi.sns.photo.selector.util.DisplayUtil;
import com.iqiyi.sns.photo.selector.util.FileProviderUtil;
import com.iqiyi.sns.photo.selector.util.ImageUriResolver;
import com.iqiyi.sns.photo.selector.util.PhotoTypeUtil;
import com.iqiyi.sns.photo.selector.util.PlayDurationListener;
import photo.selector.gallery.GalleryLayout;
import app.display.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.ToastUtils;

public final class PictureImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final PanelAnimator animHelper;
    /**
     * Skin passed to the themed inflater when each row's layout is created.
     */
    public String skinName;

    /**
     * Cap on the size of selectedPhotos, enforced in the photo click handler; the constructor sets
     * both this and selectionConfig.maxSelectNum to 9.
     */
    public int maxSelectNum;
    // 1: single selection, 2: multiple selection with numbered check boxes
    public int selectMode;
    /**
     * The one selected video, or null; while it is set, photo cells are dimmed and photo taps are
     * refused.
     */
    public PhotoInfo selectedVideo;
    /**
     * Raw list holding PhotoInfo entries in selection order; each entry's index is its 1-based
     * place and its position is the adapter row it was last bound to.
     */
    public ArrayList selectedPhotos;
    /**
     * When non-null, every video cell is dimmed and unselectable, and this text is shown as the
     * toast when a video is tapped.
     */
    public String restrictTip;

    /**
     * Edge in pixels of the square thumbnail decode size, a quarter of the screen width; on a
     * 1080-pixel-wide screen that is 270.
     */
    public int thumbSize;
    /**
     * Paths whose thumbnails failed to load, filled by ImageLoadListener2; tapping such a cell
     * only shows an error toast.
     */
    public HashSet<String> invalidPaths;

    /**
     * One controller per photo path, so rebinding a recycled cell reuses the existing request
     * instead of building a new one.
     */
    public final HashMap<String, DraweeController> controllers;

    /**
     * Media rows, shown after the custom buttons; adapter row p reads photos.get(p -
     * customButtons.size()).
     */
    public List<PhotoInfo> photos = new ArrayList<>();
    public PictureSelectionConfig selectionConfig;

    /**
     * Buttons shown in the first rows; each button's type becomes its view type.
     */
    public List<CustomGalleryButton> customButtons = new ArrayList<>();

    /**
     * Receives selection changes and clicks; the selection and custom button callbacks are skipped
     * when it is null.
     */
    public GalleryLayout selectListener;
    /**
     * Source of the selection state that custom button tips are computed from, read directly at
     * bind time.
     */
    public GalleryLayout customButtonListener;

    public PictureImageGridAdapter(Context context) {
        this.context = context;
        animHelper = new PanelAnimator();
        selectedPhotos = new ArrayList();
        invalidPaths = new HashSet<>();
        controllers = new HashMap<>();

        selectionConfig = new PictureSelectionConfig();
        selectionConfig.maxSelectNum = 9;
        selectMode = 2;
        maxSelectNum = 9;

        Point size = DisplayUtil.getScreenSize();
        thumbSize = size.x / 4;
    }

    @Override
    public final int getItemCount() {
        // Example: 2 buttons and 10 photos give 12 rows, with the photos at positions 2 to 11.
        return photos.size() + customButtons.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Buttons report their own type and every photo row reports 1; onCreateViewHolder builds a
        // photo cell only for 1 and a custom button cell for any other type.
        if (position < customButtons.size()) {
            return customButtons.get(position).type;
        }
        return 1;
    }

    @NotNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View itemView =
                    ThemedResources.inflateThemedLayout(skinName, parent, R.layout.selector_sw_grid_photo_item);
            PhotoViewHolder viewHolder = new PhotoViewHolder(itemView);
            viewHolder.rootView = itemView;
            viewHolder.thumbView = itemView.findViewById(R.id.sw_multiimage_img);
            viewHolder.flagImage = itemView.findViewById(R.id.image_flag);
            viewHolder.videoFlag = itemView.findViewById(R.id.video_flag);

            // Placeholder and failure image both use the default background, and center-crop fills
            // the square cell.
            GenericDraweeHierarchy hierarchy = viewHolder.thumbView.getHierarchy();
            hierarchy.setPlaceholderImage(R.drawable.pp_common_general_default_bg);
            Drawable failDrawable = ResourcesCompat.getDrawable(context.getResources(),
                                                                R.drawable.pp_common_general_default_bg,
                                                                context.getTheme());
            hierarchy.setFailureImage(failDrawable);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

            viewHolder.checkBox = itemView.findViewById(R.id.sw_multiimage_checkbox);

            return viewHolder;
        }

        View customButton =
                ThemedResources.inflateThemedLayout(skinName, parent, R.layout.selector_item_custom);
        CustomViewHolder holder = new CustomViewHolder(customButton);
        holder.thumbView = customButton.findViewById(R.id.image);
        holder.textView = customButton.findViewById(R.id.txt);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NotNull RecyclerView.ViewHolder rawHolder, int position) {
        final int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            final PhotoViewHolder viewHolder = (PhotoViewHolder) rawHolder;
            final TextView checkBox = viewHolder.checkBox;
            final View itemView = viewHolder.rootView;
            final QiyiDraweeView thumbView = viewHolder.thumbView;
            final TextView videoFlag = viewHolder.videoFlag;

            checkBox.setVisibility(View.VISIBLE);
            // firstly sync from selected list, update index and position
            PhotoInfo photo = photos.get(position - customButtons.size());
            // Stores the live adapter position on the entry so the click handlers can later notify
            // exactly this row.
            photo.position = viewHolder.getAdapterPosition();
            // Entries without checked are handled as photos; checked entries take the video branch
            // below, which shows a duration badge.
            if (!photo.checked) {
                // Photos are dimmed while a video is selected, since the two are not mixed.
                viewHolder.itemView.setAlpha(selectedVideo != null ? 0.4f : 1f);
                videoFlag.setVisibility(View.GONE);
                checkBox.setText("");
                // Matches by path rather than by object, copies the selection number onto this
                // entry and records this row on the selected entry so renumbering can notify it
                // later.
                for (PhotoInfo selectedPhoto : (ArrayList<PhotoInfo>) selectedPhotos) {
                    if (selectedPhoto.path.equals(photo.path)) {
                        photo.index = selectedPhoto.index;
                        selectedPhoto.position = photo.position;
                        if (selectMode == 2) {
                            // Only the numbered multi-select mode shows the number; mode 1 keeps
                            // the badge empty.
                            checkBox.setText(String.valueOf(photo.index));
                        }
                    }
                }
                // A second pass decides the check state: the photo counts as selected if any
                // selected entry shares its path.
                boolean selected = false;
                for (PhotoInfo selectedPhoto : (ArrayList<PhotoInfo>) selectedPhotos) {
                    if (selectedPhoto.path.equals(photo.path)) {
                        selected = true;
                    }
                }
                updateSelectState(viewHolder, selected);
            } else {
                // Video branch: restrictTip dims every video; otherwise only the selected video
                // stays bright with badge 1, and with no video chosen all videos dim once any
                // photo is selected.
                if (restrictTip != null) {
                    viewHolder.itemView.setAlpha(0.4f);
                    updateSelectState(viewHolder, false);
                } else if (selectedVideo != null) {
                    if (selectedVideo.path != null && selectedVideo.path.equals(photo.path)) {
                        viewHolder.itemView.setAlpha(1f);
                        updateSelectState(viewHolder, true);
                        checkBox.setText("1");
                    } else {
                        viewHolder.itemView.setAlpha(0.4f);
                        updateSelectState(viewHolder, false);
                        checkBox.setText("");
                    }
                } else {
                    viewHolder.itemView.setAlpha(selectedPhotos.size() > 0 ? 0.4f : 1f);
                    updateSelectState(viewHolder, false);
                }
                videoFlag.setVisibility(View.VISIBLE);
                videoFlag.setText(PlayDurationListener.formatDuration(photo.duration));
            }

            // Animated files get a flag, though the thumbnail itself is decoded as a static frame.
            boolean enableAni = PhotoTypeUtil.isAnimatedImage(photo.path);
            viewHolder.flagImage.setVisibility(enableAni ? View.VISIBLE : View.GONE);

            boolean showImage = true;
            // on Android Q and later HEIC/HEIF thumbnails are decoded through the content resolver
            final String path = photo.path;
            if (!TextUtils.isEmpty(path)) {
                String filename = path.toLowerCase();
                // The suffix check runs on a lowercased copy, so upper-case extensions also match.
                if (filename.endsWith(".heic") || filename.endsWith(".heif")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Uri uri = photo.uri;
                        // Without a stored URI, the resolver looks up a content URI for the file
                        // path.
                        if (uri == null) {
                            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            uri = ImageUriResolver.resolveImageUri(context, path);
                        }
                        try {
                            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // On success the cell shows the bitmap directly and showImage turns
                            // false, so the Fresco load is skipped.
                            Bitmap thumbnail = context.getContentResolver().loadThumbnail(
                                                      uri, new Size(thumbSize, thumbSize), null);
                            thumbView.setImageBitmap(thumbnail);
                            showImage = false;
                        } catch (Throwable throwable) {
                            // falls back to the Fresco request below
                        }
                    }
                }
            }

            if (showImage) {
                loadThumbnail(viewHolder, photo);
            }

            // The checkbox carries the photo and its holder so the shared photoClickListener can
            // find both; the whole cell carries the photo for videoClickListener.
            checkBox.setTag(photo);
            checkBox.setTag(R.id.tag_id_1, viewHolder);
            checkBox.setOnClickListener(photoClickListener);

            itemView.setTag(photo);
            itemView.setOnClickListener(videoClickListener);

        } else {
            final CustomViewHolder viewHolder = (CustomViewHolder) rawHolder;
            // Buttons sit at positions 0 to customButtons.size() - 1, so position indexes
            // customButtons directly.
            CustomGalleryButton customGalleryButton = customButtons.get(position);
            String tipMessage = customGalleryButton.invalidTip;
            // A preset invalidTip wins; otherwise a tip is derived from the listener's current
            // selection, and any non-null tip disables the button.
            if (tipMessage == null) {
                GalleryLayout listener = customButtonListener;
                int type = customGalleryButton.type;
                // Type 2 is blocked by a selected video or by reaching the photo limit; with a
                // limit of 9 and 9 photos selected it shows the max-count tip.
                if (type == 2) {
                    if (listener.selectedVideo != null) {
                        tipMessage = listener.context.getString(R.string.str_pic_or_video);
                    } else if (listener.config != null) {
                        int size = listener.selectedPhotos.size();
                        int maxCount = listener.config.maxSelectNum;
                        if (size >= maxCount) {
                            tipMessage = listener.context.getString(
                                    R.string.pp_common_photo_select_max_count_tips_new, maxCount);
                        }
                    }
                } else if (type == 3 || type == 4) {
                    if (listener.selectedVideo != null) {
                        tipMessage = listener.context.getString(R.string.str_can_select_one_video_only);
                    } else if (!listener.selectedPhotos.isEmpty()) {
                        tipMessage = listener.context.getString(R.string.str_pic_or_video);
                    }
                }
            }

            final View itemView = viewHolder.itemView;
            final TextView textView = viewHolder.textView;
            final QiyiDraweeView thumbView = viewHolder.thumbView;
            // The tip goes on tag 1 and the button on tag 2; customButtonClickListener shows the
            // tip as a toast instead of dispatching whenever it is present.
            itemView.setAlpha(tipMessage != null ? 0.4f : 1f);
            itemView.setTag(R.id.tag_id_1, tipMessage);
            itemView.setTag(R.id.tag_id_2, customGalleryButton);
            itemView.setOnClickListener(customButtonClickListener);
            // An image URI fills the whole cell with no label; otherwise the label is shown and a
            // resource icon, when resId is not -1, is sized to 30 dp.
            if (customGalleryButton.image != null) {
                textView.setVisibility(View.GONE);
                thumbView.setImageURI(customGalleryButton.image);
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                thumbView.requestLayout();
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(customGalleryButton.text);
                if (customGalleryButton.resId != -1) {
                    thumbView.setImageResource(customGalleryButton.resId);
                    RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
                    params.width = DensityUtils.dpToPxWithContext(context, 30f);
                    params.height = DensityUtils.dpToPxWithContext(context, 30f);
                    thumbView.requestLayout();
                }
            }
        }
    }

    /**
     * Views of a photo cell, looked up once in onCreateViewHolder.
     */
    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView checkBox;
        public QiyiDraweeView thumbView;
        public ImageView flagImage;
        public TextView videoFlag;

        public PhotoViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class CustomViewHolder extends RecyclerView.ViewHolder {
        public QiyiDraweeView thumbView;
        public TextView textView;

        public CustomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Builds or reuses the Fresco controller for a photo and attaches it to the cell.
     */
    public final void loadThumbnail(final PhotoViewHolder holder, final PhotoInfo photo) {
        final String path = photo.path;
        // The cache key is the path, so entries sharing a path share one controller and the
        // listener built for the first of them.
        DraweeController controller = controllers.get(path);
        if (controller == null) {
            Uri uri = photo.uri;
            if (uri == null) {
                // Falls back to a file URI when no content URI is stored.
                uri = Uri.fromFile(new File(path));
            }
            // Decodes only a static frame in RGB_565, two bytes per pixel instead of four, and the
            // request below resizes it to a thumbSize square.
            ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                    .setForceStaticImage(true)
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .setDecodePreviewFrame(true)
                    .build();
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(thumbSize, thumbSize))
                    .setRotationOptions(RotationOptions.autoRotate())
                    .setImageDecodeOptions(decodeOptions)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .build();
            controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(false)
                    .setControllerListener(new ImageLoadListener2(this, path, photo))
                    .build();
            controllers.put(path, controller);
        }
        // Attaches the controller only when the view holds a different one, leaving an already
        // attached controller untouched.
        if (!(holder.thumbView.getController() != null
                && holder.thumbView.getController().equals(controller))) {
            holder.thumbView.setController(controller);
        }
    }

    public final View.OnClickListener customButtonClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // A non-null tag 1 is the disabled tip set at bind time.
            Object error = view.getTag(R.id.tag_id_1);
            if (error == null) {
                if (selectListener != null) {
                    CustomGalleryButton btn = (CustomGalleryButton) view.getTag(R.id.tag_id_2);
                    selectListener.onCustomButtonClicked(btn);
                }
            } else {
                ToastUtils.defaultToast(context, (String) error);
            }
        }
    };

    /**
     * Toggles selection from the checkbox: shared guards first, then the photo or video branch,
     * then a full refresh.
     */
    public final View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            Context context = PictureImageGridAdapter.this.context;
            if (!(view.getTag() instanceof PhotoInfo)) return;

            PhotoInfo photo = (PhotoInfo) view.getTag();
            boolean isGif = PhotoTypeUtil.isAnimatedImage(photo.path);
            if (invalidPaths.contains(photo.path)) {
                ToastUtils.defaultToast(context, context.getString(R.string.picture_error));
                return;
            }

            // When PhotoTypeUtil.isAnimatedImage(path) holds, files of 20 * 1024 * 1024 = 20,971,520 bytes or
            // more are refused.
            if (isGif && FileProviderUtil.getFileSize(photo.path) >= 20 * 1024 * 1024) {
                ToastUtils.defaultToast(
                        context, context.getString(R.string.animated_picture_size_limitation));
                return;
            }

            // Photo branch; the checkbox's selected flag, set by updateSelectState at bind, tells
            // whether this tap deselects.
            if (!photo.checked) {
                if (selectedVideo != null) {
                    ToastUtils.defaultToast(context, context.getString(R.string.str_pic_or_video));
                    return;
                }

                PhotoViewHolder holder = (PhotoViewHolder) view.getTag(R.id.tag_id_1);
                boolean selected = holder.checkBox.isSelected();
                if (selected) {
                    boolean removed = false;
                    // Removing inside the loop works only because the loop breaks right after the
                    // removal.
                    for (PhotoInfo photoInfo : (ArrayList<PhotoInfo>) selectedPhotos) {
                        if (photoInfo.path.equals(photo.path)) {
                            selectedPhotos.remove(photoInfo);
                            removed = true;
                            break;
                        }
                    }

                    if (removed) {
                        // Renumbers from 1 and redraws each remaining row at its stored position;
                        // removing B from A1 B2 C3 leaves A1 C2.
                        int i = 0;
                        for (int size = selectedPhotos.size(); i < size; i++) {
                            PhotoInfo image = (PhotoInfo) selectedPhotos.get(i);
                            image.index = i + 1;
                            notifyItemChanged(image.position);
                        }
                    }
                } else {
                    // 如果图片已达到最大可选择数
                    if (selectedPhotos.size() >= maxSelectNum) {
                        ToastUtils.defaultToast(context, context.getString(
                                R.string.pp_common_photo_select_max_count_tips_new, selectionConfig.maxSelectNum));
                        // Full refresh restores every cell after the rejected tap.
                        notifyDataSetChanged();
                        return;
                    }

                    // Single mode replaces the previous choice: its old row is redrawn and the
                    // list emptied before adding.
                    if (selectMode == 1 && selectedPhotos.size() > 0) {
                        PhotoInfo photoInfo = (PhotoInfo) selectedPhotos.get(0);
                        notifyItemChanged(photoInfo.position);
                        selectedPhotos.clear();
                    }

                    selectedPhotos.add(photo);
                    // The new photo's number is its 1-based place, so the third pick gets 3.
                    photo.index = selectedPhotos.size();
                }
                notifyItemChanged(holder.getAdapterPosition());
                // Sets the checkbox right away with the toggled value; the notify above rebinds
                // the row from the updated list.
                updateSelectState(holder, !selected);

                if (selectListener != null) {
                    selectListener.onPhotosSelected(selectedPhotos);
                }
            } else {
                // Video branch: refused while photos are selected, when the duration exceeds
                // 900000 (exactly 900000 passes), or while restrictTip is set.
                if (selectedPhotos.size() != 0) {
                    ToastUtils.defaultToast(context, context.getString(R.string.str_pic_or_video));
                    return;
                }

                if (photo.duration > 900000L) {
                    ToastUtils.defaultToast(context, context.getString(R.string.video_duration_limitation));
                    return;
                }

                if (restrictTip != null) {
                    ToastUtils.defaultToast(context, restrictTip);
                    return;
                }

                // 选择一个视频的情况下，重复点击视频的地方是取消选中
                if (selectedVideo != null) {
                    if (selectedVideo.path == null || !selectedVideo.path.equals(photo.path)) {
                        ToastUtils.defaultToast(context,
                                context.getString(R.string.str_can_select_one_video_only));
                        return;
                    }
                    selectedVideo = null;
                    // A null argument tells the listener the video was cleared.
                    if (selectListener != null) {
                        selectListener.onVideoClicked(null);
                    }
                } else {
                    selectedVideo = photo;
                    if (selectListener != null) {
                        selectListener.onVideoClicked(photo);
                    }
                }
            }
            // Full refresh so every cell's dim level and badge follow the new state.
            notifyDataSetChanged();
        }
    };

    /**
     * Handles taps on the whole cell: videos open a preview, photos go to the listener.
     */
    public final View.OnClickListener videoClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            Context context = PictureImageGridAdapter.this.context;

            if (!(view.getTag() instanceof PhotoInfo)) {
                return;
            }

            PhotoInfo media = (PhotoInfo) view.getTag();

            if (invalidPaths.contains(media.path)) {
                ToastUtils.defaultToast(context, context.getString(R.string.picture_error));
                return;
            }

            // Checked entries are videos; the preview opens only when it would not conflict with
            // the current selection.
            if (media.checked) {
                if (restrictTip != null) {
                    ToastUtils.defaultToast(context, restrictTip);
                    return;
                }
                if (selectedVideo != null) {
                    if (selectedVideo.path != null && !selectedVideo.path.equals(media.path)) {
                        ToastUtils.defaultToast(context, context.getString(R.string.str_can_select_one_video_only));
                        return;
                    }
                }
                if (selectedPhotos.size() > 0) {
                    ToastUtils.defaultToast(context, context.getString(R.string.str_pic_or_video));
                    return;
                }

                // The preview screen receives the file path under the video_path extra.
                Intent intent = new Intent(context, VideoPreviewActivity.class);
                intent.putExtra("video_path", media.path);
                context.startActivity(intent);
            } else {
                if (selectedVideo != null) {
                    ToastUtils.defaultToast(context, context.getString(R.string.str_pic_or_video));
                    return;
                }
                // Passes the current selection and limit so the listener can act on the tapped
                // photo.
                selectListener.onItemClicked(selectedPhotos, media,
                        selectionConfig.maxSelectNum);
            }
        }
    };

    /**
     * Applies a check state to a cell: selected uses the single or numbered background and calls
     * bounceScale with 1.2 and 800; cleared uses the normal background, empties the badge and
     * calls bounceScale with 0.9 and 300.
     */
    public final void updateSelectState(PhotoViewHolder holder, boolean selected) {
        final TextView checkBox = holder.checkBox;
        checkBox.setSelected(selected);
        if (selected) {
            if (selectMode == 1) {
                checkBox.setBackgroundResource(R.drawable.pp_photo_selecimg_bg_selected);
            } else {
                checkBox.setBackgroundResource(R.drawable.selector_select_count_bg);
            }
            animHelper.bounceScale(1.2f, 800L, checkBox);
        } else {
            checkBox.setBackgroundResource(R.drawable.pp_photo_selecimg_bg_normal);
            checkBox.setText("");
            animHelper.bounceScale(0.9f, 300L, checkBox);
        }
    }
}
