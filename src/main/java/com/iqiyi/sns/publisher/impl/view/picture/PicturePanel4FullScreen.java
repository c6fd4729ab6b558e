/*
 * Drives a four-column RecyclerView grid on the publish page. The grid shows either the chosen
 * pictures followed by an add tile, or a single video cover tile. Most panel methods use the
 * adapter without a null check, so setupGrid must run first: it computes the shared static tile
 * sizes and creates the adapter that the other methods read. Picture changes pass through the
 * adapter, which trims the list to the page's maximum and refreshes the publish button, and are
 * then handed to pictureManager and the gallery controller. Setting a video clears the pictures,
 * dims the page's two views, registers a new VideoMessageHandler on the event bus and passes the
 * file to the UGC plugin while a cancellable loading dialog is shown.
 */
package com.iqiyi.sns.publisher.impl.view.picture;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.hcim.utils.encode.SensitiveUserChecker;
import com.iqiyi.sns.photo.selector.ui.activity.ImagePreviewActivity;
import com.iqiyi.sns.photo.selector.v2.event.ImageDeletedMessage;
import com.iqiyi.sns.publisher.api.utils.PingbackParams;
import com.iqiyi.sns.publisher.api.utils.PingbackUtils;
import com.iqiyi.sns.publisher.exlib.PictureData;
import com.iqiyi.sns.publisher.exlib.VideoData;
import com.iqiyi.sns.publisher.impl.R;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.ugcplugin.module.api.IUgcPluginApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.display.DensityUtils;
import app.display.ScreenUtils2;
import app.events2.EventBusHelper;
import app.zaldaza.ExceptionUtils2;
import publisher.feed.gallery.FeedPublishGalleryController;
import messages.PublishMessage;
import messages.VideoMessage;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.router.registry.RegistryJsonBuilder;

import app.publish.FeedCreatePublisher;
import app.publisher.ui.CancelListenerAdapter;
import app.publisher.ui.FeedPublishPage;
import app.publisher.ui.PickerEvent;
import ugcplugin.UgcPluginLauncher;

public final class PicturePanel4FullScreen implements PicturePanel {
    /**
     * Side of a square picture tile in pixels, set by setupGrid. It is static, so every panel
     * instance shares the last value computed.
     */
    public static int pictureSize;
    /**
     * Video cover size in pixels, from 100 dp by 133.5 dp, recomputed on each setupGrid call.
     */
    public static int videoWidth;
    public static int videoHeight;
    /**
     * Gap in pixels. It is used as each tile's bottom offset and is subtracted four times when the
     * tile size is computed.
     */
    public static int itemSpacing;
    /**
     * Page that hosts the grid. It supplies the picture limit, loading dialog, edit text and
     * pingback record, and setupGrid copies it into the adapter.
     */
    public FeedPublishPage publishView;
    public Activity activity;
    public PictureAdapter adapter;
    /**
     * Event-bus subscriber for the current video. PictureAdapter.setVideo unregisters it before
     * replacing it, and onRelease unregisters it.
     */
    public VideoMessageHandler videoSubscriber;
    /**
     * Optional gallery controller told about picture and video selection changes; every call to it
     * is null-checked.
     */
    public FeedPublishGalleryController selectionListener;

    /**
     * Receives the adapter's own list object after setPictures and addPictures, not a copy.
     */
    public FeedCreatePublisher pictureManager;

    /**
     * Replaces the list with the entries PictureUtils.filterValidPictures keeps, and the adapter
     * then trims them to the page maximum. A null or empty input only clears the grid and does not
     * call pictureManager.
     */
    @Override
    public void setPictures(List<PictureData> pictures) {
        if(pictures != null &&  pictures.size() != 0) {
            adapter.setPictures(PictureUtils.filterValidPictures(activity, pictures));
            pictureManager.updatePictures(adapter.pictures);
        } else {
            adapter.setPictures(new ArrayList<>());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPictureSelected(int pictureCount) {

    }

    /**
     * Returns the adapter's live list, so a caller that edits it edits the grid's data without a
     * refresh. Returns null before setupGrid.
     */
    @Override
    public ArrayList getPictures() {
        return adapter == null ? null : adapter.pictures;
    }

    /**
     * Does nothing before setupGrid has created the adapter. Neither pictureManager nor the
     * selection listener is told about the clear.
     */
    @Override
    public void clearPictures() {
        if (adapter != null && adapter.pictures != null) {
            adapter.pictures.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends the valid entries and lets the adapter trim to the page maximum. The whole resulting
     * list, not just the new entries, then goes to pictureManager and the selection listener. An
     * empty input does nothing.
     */
    @Override
    public void addPictures(ArrayList pictures) {
        if(pictures.size() != 0) {
            ArrayList filterPictures = PictureUtils.filterValidPictures(activity, pictures);
            adapter.addPictures(filterPictures);
            adapter.notifyDataSetChanged();
            pictureManager.updatePictures(adapter.pictures);
            ArrayList temp = adapter.pictures;
            if (selectionListener != null) {
                selectionListener.updateSelectedPictures(temp);
            }
        }
    }

    /** One picture appended, through addPictures (validity filter and listeners included). */
    @Override
    public void addPicture(PictureData picture) {
        ArrayList<PictureData> pictures = new ArrayList<>();
        pictures.add(picture);
        addPictures(pictures);
    }

    @Override
    public void removePicture(PictureData picture) {

    }

    /**
     * Adapter.setVideo changes views and shows a dialog, so off the main thread the call is posted
     * through publishView and runs later, after this method has returned.
     */
    @Override
    public void setVideo(final VideoData video) {
        if(Looper.getMainLooper() == Looper.myLooper()) {
            adapter.setVideo(video);
        } else {
            publishView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.setVideo(video);
                }
            });
        }
    }

    @Override
    public boolean isVideoEnabled() {
        return false;
    }

    @Override
    public VideoData getVideo() {
        return adapter == null ? null : adapter.video;
    }

    /**
     * Drops both event-bus registrations: the subscriber methods of this panel and the current
     * video handler.
     */
    @Override
    public void onRelease() {
        EventBusHelper.getInstance().unregister2(this);
        EventBusHelper.getInstance().unregister2(videoSubscriber);
    }

    /**
     * Sizes tiles from the screen width and the grid's margins, installs a four-column layout and
     * a spacing decoration, and creates the adapter once. The grid's layout params must be
     * MarginLayoutParams for the casts to succeed. Each call adds another decoration.
     */
    public final void setupGrid(final RecyclerView grid, @NonNull PicturePanelConfig config) {
        ViewGroup.LayoutParams rvLayoutParams = grid.getLayoutParams();
        int foreroundLeftMargin = ((ViewGroup.MarginLayoutParams) rvLayoutParams).leftMargin;
        int foreroundRightMargin = ((ViewGroup.MarginLayoutParams) rvLayoutParams).rightMargin;

        // Example: screen 1080 px, margins 48 and 48, spacing 12 gives (1080 - 96 - 48) / 4 = 234
        // px per tile. Integer division drops any remainder.
        pictureSize = (ScreenUtils2.getScreenWidth(activity) - foreroundLeftMargin - foreroundRightMargin - itemSpacing * 4) / 4;
        videoWidth = DensityUtils.dpToPxWithContext(activity, 100);
        videoHeight = DensityUtils.dpToPxWithContext(activity, 133.5f);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        grid.setLayoutManager(gridLayoutManager);
        // Only a bottom offset is added, which separates the rows.
        grid.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = itemSpacing;
            }
        });

        // A repeat call keeps the existing adapter and does not attach it to the grid passed in.
        if(adapter == null) {
            adapter = new PictureAdapter(activity);
            adapter.publishView = publishView;
            grid.setAdapter(adapter);
        }
    }

    /**
     * Holds either the picture list or one video. With a video it shows a single video tile.
     * Otherwise each picture gets a tile, followed by an add tile while the count is below the
     * page limit.
     */
    public final class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Context context;
        /**
         * Untyped list of PictureData. It is the same instance for the adapter's whole life and is
         * cleared and refilled in place, so references taken through getPictures follow it.
         */
        public final ArrayList pictures;
        /**
         * When non-null, the grid shows only this video.
         */
        public VideoData video;
        // Not adding the final modifier for publishView
        public FeedPublishPage publishView;
        /**
         * Shared decode settings for every tile: animated images render as a static frame, and
         * progressive preview frames are decoded.
         */
        public final ImageDecodeOptions decodeOptions;

        PicturePanel4FullScreen getOuter() {
            return PicturePanel4FullScreen.this;
        }

        public PictureAdapter(Context context) {
            this.context = context;
            pictures = new ArrayList();
            decodeOptions = ImageDecodeOptions.newBuilder()
                    .setForceStaticImage(true)
                    .setDecodePreviewFrame(true)
                    .build();
        }

        /**
         * Clears, copies in, then removes the element at the limit index until the size fits.
         * Example: 12 pictures with a limit of 9 removes index 9 three times, keeping the first
         * nine. The limit comes from the adapter's publishView, while the button refresh uses the
         * outer one; setupGrid makes them the same page.
         */
        public final void setPictures(ArrayList pictures) {
            this.pictures.clear();
            this.pictures.addAll(pictures);
            while (this.pictures.size() > publishView.getMaxPicNum()) {
                this.pictures.remove(publishView.getMaxPicNum());
            }
            PicturePanel4FullScreen.this.publishView.updatePublishButtonState();
        }

        /**
         * Trims the same way as setPictures, so the newly added pictures past the limit are the
         * ones dropped.
         */
        void addPictures(ArrayList pictures) {
            this.pictures.addAll(pictures);
            while (this.pictures.size() > publishView.getMaxPicNum()) {
                this.pictures.remove(publishView.getMaxPicNum());
            }
            PicturePanel4FullScreen.this.publishView.updatePublishButtonState();
        }

        /**
         * Clears the pictures on every call. A null video restores the page's firstView and
         * secondView to full opacity and clears their data tag. A non-null video dims both to 0.4
         * and tags them with a marker object.
         */
        public final void setVideo(final VideoData video) {
            PicturePanel4FullScreen outer = getOuter();
            FeedPublishPage publisherView = outer.publishView;
            this.video = video;
            pictures.clear();

            if(video == null) {
                if(publishView.firstView != null) {
                    publishView.firstView.setAlpha(1.0f);
                    publishView.firstView.setTag(R.id.tag_data, null);
                }
                if(publishView.secondView != null) {
                    publishView.secondView.setAlpha(1.0f);
                    publishView.secondView.setTag(R.id.tag_data, null);
                }
            } else {
                if(publishView.firstView != null) {
                    publishView.firstView.setAlpha(0.4f);
                    publishView.firstView.setTag(R.id.tag_data, new Object());
                }
                if(publishView.secondView != null) {
                    publishView.secondView.setAlpha(0.4f);
                    publishView.secondView.setTag(R.id.tag_data, new Object());
                }
            }

            notifyDataSetChanged();

            // Only a video with no draft id yet is processed. A new handler replaces the previous
            // subscriber, and the paths go either to the plugin or, if it is not loaded, into the
            // launcher's pending fields. A null video, or one that already has a draft id, only
            // refreshes the publish button.
            if (video != null && video.draftItemId == null) {
                EventBusHelper.getInstance().unregister2(outer.videoSubscriber);
                VideoMessageHandler fullScreenVideoMessageHandler = new VideoMessageHandler();
                fullScreenVideoMessageHandler.fullScreenPanel = outer;
                fullScreenVideoMessageHandler.video = video;
                outer.videoSubscriber = fullScreenVideoMessageHandler;
                EventBusHelper.getInstance().register2(outer.videoSubscriber);
                String localPath = video.localPath;
                String uri = video.uri;
                if (UgcPluginLauncher.pluginLoaded) {
                    UgcPluginLauncher.processVideo(context, localPath, uri);
                } else {
                    // plugin not loaded yet: load it and keep the video for later
                    UgcPluginLauncher.loadPlugin(5611, (Activity) context);
                    UgcPluginLauncher.pendingLocalPath = localPath;
                    UgcPluginLauncher.pendingUri = uri;
                }

                // Cancelling the loading dialog deletes the plugin draft if the current video has
                // a draft id by then. It then leaves video mode and tells the selection listener.
                DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (PictureAdapter.this.video != null && PictureAdapter.this.video.draftItemId != null) {
                            IUgcPluginApi iUgcPluginApiModule =
                                    (IUgcPluginApi) ModuleManager.getModule("ugc_plugin", IUgcPluginApi.class);
                            iUgcPluginApiModule.deleteDraftItem(PictureAdapter.this.video.draftItemId);
                        }
                        // Calling setVideo with null restores the page views, empties the grid and
                        // refreshes the publish button.
                        setVideo(null);
                        if (selectionListener != null) {
                            selectionListener.updateSelectedVideo(null);
                        }
                    }
                };

                publisherView.showLoading("loading_normal", "");
                // The cancel listener is attached only if showLoading left a dialog in
                // toastDialog.
                if(publisherView.toastDialog != null) {
                    publisherView.toastDialog.setOnCancelListener(new CancelListenerAdapter(cancelListener));
                }
            } else {
                publisherView.updatePublishButtonState();
            }
        }

        /**
         * Example: limit 9 with 4 pictures gives 5 tiles, the fifth being the add tile. With 9
         * pictures it gives 9 and no add tile. With no pictures the grid is empty, and no add tile
         * shows either.
         */
        @Override
        public int getItemCount() {
            if(video != null) {
                return 1;
            }

            if(pictures == null || pictures.isEmpty()) {
                return 0;
            }

            if(pictures.size() < publishView.getMaxPicNum()) {
                return pictures.size() + 1;
            } else {
                return publishView.getMaxPicNum();
            }
        }

        /**
         * Type 3 marks the video tile. Every other position, the add tile included, uses picture
         * type 1.
         */
        @Override
        public int getItemViewType(int position) {
            if(video != null) {
                return 3;
            }
            return 1;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if(viewType == 3) {
                return createVideoViewHolder(parent);
            } else {
                return createPictureViewHolder(parent, viewType);
            }
        }

        /**
         * Each picture tile, including the add tile, is forced to a pictureSize square, so
         * setupGrid must have set that value.
         */
        private RecyclerView.ViewHolder createPictureViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(context).inflate(R.layout.item_pic_preview, parent, false);
            PictureViewHolder holder = new PictureViewHolder(itemView);
            QiyiDraweeView image = itemView.findViewById(R.id.image);
            holder.image = image;
            // set width and height
            ViewGroup.LayoutParams lp = image.getLayoutParams();
            lp.height = pictureSize;
            lp.width = pictureSize;
            image.requestLayout();
            holder.deleteButton = itemView.findViewById(R.id.btn_del);
            return holder;
        }

        /**
         * The video tile uses the fixed videoWidth by videoHeight size rather than the grid tile
         * size.
         */
        private RecyclerView.ViewHolder createVideoViewHolder(@NonNull ViewGroup parent) {
            final View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_preview, parent, false);
            VideoViewHolder holder = new VideoViewHolder(itemView);
            QiyiDraweeView image = itemView.findViewById(R.id.image);
            holder.cover = image;
            ViewGroup.LayoutParams lp = image.getLayoutParams();
            lp.height = videoHeight;
            lp.width = videoWidth;
            image.requestLayout();
            holder.deleteButton = itemView.findViewById(R.id.btn_del);
            holder.changeCoverButton = itemView.findViewById(R.id.btn_change_cover);
            holder.durationText = itemView.findViewById(R.id.txt_duration);
            // If the typeface cannot be loaded, the exception is reported and the text view keeps
            // its default typeface.
            try {
                holder.durationText.setTypeface(Typeface.createFromAsset(activity.getAssets(), ""));
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
            return holder;
        }

        /**
         * Picture holders are bound by position. A video holder whose cover path is still null is
         * made fully transparent, and bindVideoHolder restores the opacity once a later bind finds
         * the path.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if(viewHolder instanceof PictureViewHolder) {
                PictureViewHolder holder = (PictureViewHolder) viewHolder;
                bindPictureHolder(position, holder.image, holder.deleteButton);
            } else if(viewHolder instanceof VideoViewHolder) {
                VideoViewHolder holder = (VideoViewHolder) viewHolder;
                if(video == null) {
                    return;
                }
                if (video.coverLocalPath != null) {
                    bindVideoHolder(holder.itemView, holder.deleteButton, holder.changeCoverButton, holder.cover);
                    holder.durationText.setText(StringUtils.formatDuration(video.videoDuration));
                } else {
                    holder.itemView.setAlpha(0);
                }
            }
        }

        /**
         * A position inside the list shows that picture with a visible delete button, both tagged
         * with the PictureData so the click listeners can find it. The position just past the end
         * becomes the add tile with its delete button hidden.
         */
        private void bindPictureHolder(int position, QiyiDraweeView image, final View deleteButton) {
            if (pictures != null && position < pictures.size()) {
                PictureData pic = (PictureData) pictures.get(position);
                Uri uri = Uri.parse("file://" + pic.localPath);
                final String localPath = pic.localPath;
                DraweeController controller = null;
                // HEIF files are decoded with BitmapFactory straight into the view. Other formats
                // go through a Fresco request resized to the tile's layout size.
                ImageFormat imageFormat = SensitiveUserChecker.detectImageFormat(new File(localPath));
                if (imageFormat == DefaultImageFormats.HEIF || imageFormat ==  DefaultImageFormats.HEIF_FORMAT) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.outHeight = image.getLayoutParams().height;
                    options.outWidth = image.getLayoutParams().width;
                    Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                    image.setImageBitmap(bitmap);
                } else {
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(image.getLayoutParams().width, image.getLayoutParams().height)).setImageDecodeOptions(decodeOptions).build();
                    controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setAutoPlayAnimations(false).build();
                    image.setController(controller);
                }
                // onPreviewClick looks this tag up with indexOf to choose which image the preview
                // opens on.
                image.setTag(pic);
                image.setOnClickListener(onPreviewClick);
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setTag(pic);
                // delete operation
                deleteButton.setOnClickListener(onDeleteClick);
            } else {
                //It means that add op
                image.setImageResource(R.drawable.pic_plus);
                image.setOnClickListener(onAddClick);
                deleteButton.setVisibility(View.GONE);
            }
        }

        /**
         * Runs only when coverLocalPath is non-null. It restores the opacity that onBindViewHolder
         * may have zeroed, loads the cover resized to the video tile with EXIF rotation applied,
         * and tags the views with the VideoData for the click listeners.
         */
        private void bindVideoHolder(View itemView,
                                     final View deleteButton,
                                     final View changeCoverButton,
                                     QiyiDraweeView image) {
            // 缩略图
            itemView.setAlpha(1);
            Uri uri = Uri.fromFile(new File(this.video.coverLocalPath));
            image.setTag(this.video);
            changeCoverButton.setTag(this.video);

            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(videoWidth, videoHeight))
                    .setAutoRotateEnabled(true)
                    .setImageDecodeOptions(decodeOptions)
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(false)
                    .build();
            image.setController(controller);

            image.setOnClickListener(onVideoClick);
            // delete operation
            deleteButton.setTag(this.video);
            deleteButton.setOnClickListener(onVideoDeleteClick);
            changeCoverButton.setOnClickListener(onVideoCoverClick);
        }

        /**
         * Opens the picture selector with the page limit, the current pictures and the page's
         * picker source, requesting focus on the edit text both before and after the call.
         */
        public final View.OnClickListener onAddClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(publishView != null) {
                    ArrayList existsPics = getOuter().getPictures();
                    int maxPicNum = publishView.getMaxPicNum();
                    publishView.editText.requestFocus();
                    PictureUtils.openPictureSelector(publishView.activity, maxPicNum, existsPics, new ArrayList<>(), publishView.getPickerSource());
                    // restore focus
                    View editText = publishView.editText;
                    if(editText != null) {
                        editText.requestFocus();
                    }
                }
            }
        };

        /**
         * Posts a PickerEvent, then starts the preview activity for a result with deletion
         * enabled. It passes every picture path and the index of the tapped one, plus pingback
         * text when the page has a record.
         */
        public final View.OnClickListener onPreviewClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> pathList = new ArrayList<>();
                Context context = PictureAdapter.this.context;
                ArrayList selectedList = pictures;

                for (Object pic : selectedList) {
                    pathList.add(((PictureData) pic).localPath);
                }

                EventBusHelper.getInstance().post2(new PickerEvent());
                Intent startIntent = new Intent(context, ImagePreviewActivity.class);
                startIntent.putExtra("withDelete", true);
                startIntent.putExtra("select_image_urls", pathList);
                // The index is -1 if the tapped picture's tag is no longer in the list.
                startIntent.putExtra("image_index", selectedList.indexOf(view.getTag()));
                if(publishView.getPublishPingbackRecord() != null){
                    startIntent.putExtra("key_pingback_params",
                            "" + publishView.getPublishPingbackRecord().rpage + "" + publishView.getPublishPingbackRecord().subBlock);
                }
                ((Activity) context).startActivityForResult(startIntent, 1234);
            }
        };

        /**
         * Opens the plugin player page for the video's draft, passing its draft id. A tag that is
         * not VideoData only shows a toast.
         */
        public final View.OnClickListener onVideoClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.getTag() instanceof VideoData) {
                    VideoData videoData = (VideoData) view.getTag();
                    RegistryJsonBuilder builder = new RegistryJsonBuilder(121, 30).bizPlugin("qiyiverticalplayer").addBizDynamicParams("fromsource", "explore").addBizDynamicParams("draftId", videoData.draftItemId).addBizStatistics("publishStatsParams", "{\"fromsource\":\"explore\"}");
                    UgcPluginLauncher.startPlugin(context, builder.build());
                } else {
                    ToastUtils.defaultToast(context, "");
                }
            }
        };

        /**
         * Removes the tapped picture from the adapter's list in place. A single removal is
         * animated unless the list became empty; then a full refresh is needed, because the count
         * drops to 0 and the add tile disappears too. Only the selection listener is told;
         * pictureManager gets no call here.
         */
        public final View.OnClickListener onDeleteClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PictureData picData = (PictureData) view.getTag();

                ArrayList selectedList = PictureAdapter.this.pictures;
                int index = selectedList.indexOf(picData);
                if(index > -1) {
                    selectedList.remove(picData);

                    if(selectedList.size() > 0) {
                        PictureAdapter.this.notifyItemRemoved(index);
                    } else {
                        PictureAdapter.this.notifyDataSetChanged();
                    }

                    if (selectionListener != null) {
                        selectionListener.updateSelectedPictures(selectedList);
                    }
                    if(publishView != null) {
                        // The page's pingback record is changed in place: block takes subBlock's
                        // value and rseat marks a picture deletion before sending.
                        PingbackParams pingbackParams = publishView.getPublishPingbackRecord();
                        pingbackParams.block = pingbackParams.subBlock;
                        pingbackParams.rseat = "feed_pic_delete";
                        PingbackUtils.sendPingbackWithInfo("", pingbackParams, null);
                    }

                }
            }
        };

        /**
         * Asks for confirmation first; cancel does nothing. On confirm it deletes the video's
         * plugin draft when there is one, leaves video mode, tells the selection listener and
         * sends a deletion pingback.
         */
        public final View.OnClickListener onVideoDeleteClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog2.Builder((Activity) context)
                        .setMessage("确认删除视频么？删除后不可恢复哦")
                        .setPositiveButton(R.string.str_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (video != null && video.draftItemId != null) {
                                    IUgcPluginApi iUgcPluginApiModule =
                                            (IUgcPluginApi) ModuleManager.getModule("ugc_plugin", IUgcPluginApi.class);
                                    iUgcPluginApiModule.deleteDraftItem(video.draftItemId);
                                }
                                setVideo(null);

                                if (selectionListener != null) {
                                    selectionListener.updateSelectedVideo(null);
                                }
                                if(publishView != null) {
                                    PingbackParams pingbackParams = publishView.getPublishPingbackRecord();
                                    pingbackParams.block = pingbackParams.subBlock;
                                    pingbackParams.rseat = "feed_video_delete";
                                    PingbackUtils.sendPingbackWithInfo("", pingbackParams, null);
                                }
                            }
                        }).setNegativeButton(R.string.str_cancel, null).show();

            }
        };

        /**
         * Opens the plugin's cover page for the draft and then records a cover pingback. As in
         * onVideoClick, a tag that is not VideoData only shows a toast.
         */
        public final View.OnClickListener onVideoCoverClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.getTag() instanceof VideoData) {
                    VideoData videoData = (VideoData) view.getTag();
                    RegistryJsonBuilder builder = new RegistryJsonBuilder(121, 29).bizPlugin("qiyiverticalplayer").addBizDynamicParams("fromsource", "explore").addBizDynamicParams("draftId", videoData.draftItemId).addBizStatistics("publishStatsParams", "{\"fromsource\":\"explore\"}");
                    UgcPluginLauncher.startPlugin(context, builder.build());

                    if(publishView != null) {
                        PingbackParams pingbackParams = publishView.getPublishPingbackRecord();
                        pingbackParams.block = pingbackParams.subBlock;
                        pingbackParams.rseat = "feed_video_cover";
                        PingbackUtils.sendPingbackWithInfo("", pingbackParams, null);
                    }
                } else {
                    ToastUtils.defaultToast(context, "");
                }
            }
        };
    }

    /**
     * Caches the image and delete views looked up once in createPictureViewHolder.
     */
    public final class PictureViewHolder extends RecyclerView.ViewHolder {
        public QiyiDraweeView image;
        public View deleteButton;

        public PictureViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Caches the cover, delete, change-cover and duration views looked up once in
     * createVideoViewHolder.
     */
    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        public QiyiDraweeView cover;
        public View deleteButton;
        public View changeCoverButton;
        public TextView durationText;

        public VideoViewHolder(View view) {
            super(view);
        }
    }

    @Subscribe
    public void observeMessage(PublishMessage event) {
        throw null;
    }

    @Subscribe
    public void observeMessage(VideoMessage event) {
        VideoData videoData = new VideoData();
        throw null;
    }

    /**
     * Runs on the main thread and acts only on messages whose source id equals this class's name.
     * A null path list is ignored, an empty one clears the grid, and any other list is turned into
     * new PictureData objects, one per path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleImageDeletedMsg(ImageDeletedMessage message) {
        if (TextUtils.equals(message.getSourceId(), "PicturePanel4FullScreen")) {
            ArrayList<String> picDataList = message.getPathList();
            if (picDataList != null) {
                if (picDataList.size() == 0) {
                    clearPictures();
                } else {
                    ArrayList<PictureData> pictures = new ArrayList<>();
                    for (String picturePath : picDataList) {
                        PictureData pictureData = new PictureData(picturePath);
                        pictures.add(pictureData);
                    }
                    // Refills the adapter list directly, without the limit trimming, validity
                    // filter or listener calls that setPictures and addPictures make.
                    adapter.pictures.clear();
                    adapter.pictures.addAll(pictures);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
