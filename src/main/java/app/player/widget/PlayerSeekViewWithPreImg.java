/*
 * Shows a seek popup with the current and total time, a progress bar and a thumbnail of the frame
 * at the seek position. setSize records the position in milliseconds. When the position enters a
 * new preview interval, loadOrDownloadPreview either loads a local preview file or queues a
 * DownloadPreviewImageJob, whose reference is kept in previewCache. For "avif" previews,
 * loadPreviewImage decodes the whole HEIF file once per path and renders one frame into a reused
 * bitmap. Other previews are sprite sheets that Fresco fetches with a CropPostprocessor.
 * onDestroy2 sizes and shows the popup, close hides it, and sync also cancels any pending
 * download.
 */
package app.player.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.video.qyplayersdk.model.VideoHotInfo;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.playerpresenter.gesture.DownloadPreviewImageJob;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.widgets.GradientProgressBar;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.fresco.animatedheif.HeifFrame;
import com.velreren.fresco.animatedheif.HeifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.teldetix.video.image.view.PlayerDraweView;
import org.teldetix.video.mode.PreviewImage;
import org.teldetix.video.utils.ScreenUtils;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.widget.SpinLoadingView;
import org.velreren.video.module.download.exbean.DownloadObject;

import app.component.BaseDao;
import app.landscape.LandscapeViewPresenterImpl;
import cupid.union.CupidUnionUtils;
import debug.DebugLog;
import download.DownloadCallback;
import player.params.PlayerParams;
import app.display.DensityUtils;
import app.display.ScreenUtils2;
import video.cover.PreviewController;

public class PlayerSeekViewWithPreImg extends BaseDao {

    public final Context context;
    public final ViewGroup parentView;
    public View popupView;
    public TextView currentTimeText;
    public TextView durationText;
    public PlayerDraweView previewImage;
    /**
     * Allocated at the decoded HEIF image's size and reused for every frame rendered from that
     * file.
     */
    public Bitmap previewBitmap;   //预览图位图对象
    public HeifImage heifImage;
    public RelativeLayout previewLayout;
    public View loadingBg;
    public SpinLoadingView loadingView;
    public RelativeLayout moveLayout;
    public RelativeLayout previewBg;
    public TextView previewDesc;
    public GradientProgressBar progressBar;
    public LinearLayout accurateSeekLayout;
    public ImageView accurateSeekArrow;
    public TextView accurateSeekText;

    /**
     * Seek position in milliseconds of the last preview load; it changes only when a new interval
     * is entered.
     */
    public int position;
    public int playMode;
    /**
     * Tracks whether the popup is shown, so the show and hide paths each act only once per change.
     */
    public boolean visible;

    /**
     * Path of the HEIF file held in heifImage; a matching path skips re-reading and re-decoding
     * the file.
     */
    public String lastSavedPath;   //上次预览文件保存的路径

    public VideoHotInfo videoHotInfo;
    public final PreviewImage previewInfo;
    public final ViewportModeProvider viewportModeProvider;

    public CropPostprocessor spriteProcessor;
    public final PreviewCache previewCache;
    public final DownloadObject downloadObject;
    /**
     * Set on the first setSize call so that pending animations are cleared only once.
     */
    public boolean animationStarted;

    /**
     * Copies the play mode and points the preview info's base path at the cache directory. The
     * crop postprocessor is built only for sprite previews, because "avif" frames are rendered
     * directly into a bitmap.
     */
    public PlayerSeekViewWithPreImg(ViewGroup parentView, PreviewImage previewInfo, DownloadObject downloadObject, @NonNull ViewportModeProvider viewportModeProvider) {
        this.parentView = parentView;
        this.previewInfo = previewInfo;
        if(previewInfo != null){
            playMode = previewInfo.mPlayMode;
        }
        this.downloadObject = downloadObject;
        this.viewportModeProvider = viewportModeProvider;
        context = parentView.getContext();
        previewCache = new PreviewCache(context.getApplicationContext());
        if (null != previewInfo) {
            previewCache.previewImageInfo = previewInfo;
            previewCache.previewImageInfo.basePath(previewCache.basePath);
        }
        initViews();
        if(!TextUtils.equals("avif", previewInfo.mPreImgType)){
            spriteProcessor = new CropPostprocessor(previewImage);
        }
    }

    @Override
    public final void show() {

    }

    @Override
    public final void updateHotInfo(VideoHotInfo videoHotInfo) {
        this.videoHotInfo = videoHotInfo;
    }

    @Override
    public final void onDestroy2() {
        // Runs only when the popup is hidden. With playMode 2 the image is 95x160 dp. Otherwise it
        // is 233x139 dp on large screens and 180x107 dp elsewhere. The container and the loading
        // background get 3 dp more in each dimension so that they frame the image.
        if (popupView != null && !visible) {
            DebugLog.debug("PlayerSeekViewWithPreImg", "show");
            int width = 0;
            if (playMode == 2){
                width = DensityUtils.dpToPxWithContext(context, 95.0f);
            } else {
                width = ScreenUtils2.isLargeScreen(context) ? DensityUtils.dpToPxWithContext(context, 233.0f) : DensityUtils.dpToPxWithContext(context, 180.0f);
            }
            int height = 0;
            if (playMode == 2){
                height = DensityUtils.dpToPxWithContext(context, 160.0f);
            } else {
                height = ScreenUtils2.isLargeScreen(context) ? DensityUtils.dpToPxWithContext(context, 139.0f) : DensityUtils.dpToPxWithContext(context, 107.0f);
            }
            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) previewLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) previewImage.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams) loadingBg.getLayoutParams();
            layoutParams1.width = width + DensityUtils.dpToPxWithContext(context, 3.0f);
            layoutParams2.width = width;
            layoutParams3.width = width + DensityUtils.dpToPxWithContext(context, 3.0f);
            layoutParams1.height = height + DensityUtils.dpToPxWithContext(context, 3.0f);
            layoutParams2.height = height;
            layoutParams3.height = height + DensityUtils.dpToPxWithContext(context, 3.0f);
            previewLayout.setLayoutParams(layoutParams1);
            previewImage.setLayoutParams(layoutParams2);
            loadingBg.setLayoutParams(layoutParams3);
            popupView.setVisibility(View.VISIBLE);
            visible = true;
            if (moveLayout != null && previewBg != null) {
                moveLayout.setAlpha(1f);
                previewBg.setAlpha(1f);
                moveLayout.clearAnimation();
                previewBg.clearAnimation();
                // Viewport mode 4 puts the moving layout flush at the top. Any other mode pushes
                // it down by 70 dp on large screens or 100 dp elsewhere, and clears the popup
                // background.
                if (viewportModeProvider != null && 4 == viewportModeProvider.getPlayViewportMode()) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) moveLayout.getLayoutParams();
                    layoutParams.topMargin = 0;
                    moveLayout.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) moveLayout.getLayoutParams();
                    layoutParams.setMargins(0, ScreenUtils2.isLargeScreen(context) ? DensityUtils.dpToPxWithContext(context, 70.0f) : DensityUtils.dpToPxWithContext(context, 100.0f), 0, 0);
                    moveLayout.setLayoutParams(layoutParams);
                    popupView.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
        }
    }

    @Override
    public final void clearCache() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void refresh() {
        DebugLog.debug("PlayerSeekViewWithPreImg", "stopPreViewMove");
    }

    @Override
    public final void setSize(int position, int duration) {
        // Formats both the duration and the position as times. A duration of 0 or less leaves the
        // duration text unchanged.
        DebugLog.debug("PlayerSeekViewWithPreImg", "updatePosition position=" + position);
        if (duration > 0 && durationText != null) {
            durationText.setText(StringUtils.formatTime(duration));
        }
        if (currentTimeText != null) {
            currentTimeText.setText(StringUtils.formatTime(position));
        }
        if(previewInfo != null){
            PreviewImage preview = previewInfo;
            // Compares interval buckets, not raw positions, and mInterval must be non-zero for
            // this division. With mInterval 10, moving from 12000 to 15000 stays in bucket 1 and
            // loads nothing, while 21000 enters bucket 2 and loads. Because position starts at 0,
            // calls inside the first interval do not load.
            if (this.position / 1000 / preview.mInterval != position / 1000 / preview.mInterval) {  //优化减少不必要的加载
                this.position = position;
                loadOrDownloadPreview();
            }
            if (moveLayout != null && previewBg != null) {
                moveLayout.setAlpha(1f);
                previewBg.setAlpha(1f);
            }
            // The null check covers moveLayout only; previewBg is cleared here too.
            if (moveLayout != null && !animationStarted) {
                animationStarted = true;
                moveLayout.clearAnimation();
                previewBg.clearAnimation();
            }

            // Any call on this path hides the description.
            if (previewDesc != null) {
                previewDesc.setVisibility(View.GONE);
                if (videoHotInfo != null) {
                    videoHotInfo.getVideoHots();
                }
            }
        }
    }

    @Override
    public final void setRange(long currentPosition, long totalPosition) {
        if (currentTimeText != null) {
            currentTimeText.setText(StringUtils.formatTime(currentPosition));
        }
        // The total is written only when it is positive, as in setSize.
        if (totalPosition > 0 && durationText != null) {
            durationText.setText(StringUtils.formatTime(totalPosition));
        }
    }

    public final void initViews() {
        // Inflates with the player's original context and keeps references to every child view
        // used later.
        popupView = View.inflate(PlayerParams.getOriginalContext(context), R.layout.qyvideo_view_popup_seek_pre_img, null);
        currentTimeText = popupView.findViewById(R.id.play_progress_time);
        Typeface typeface = CupidUnionUtils.loadTypeface(currentTimeText.getContext(), "IQYHT-Bold");
        currentTimeText.setTypeface(typeface);
        TextView tvDivider = popupView.findViewById(R.id.play_progress_time_spit);
        typeface = CupidUnionUtils.loadTypeface(tvDivider.getContext(), "IQYHT-Medium");
        tvDivider.setTypeface(typeface);
        durationText = popupView.findViewById(R.id.play_progress_time_duration);
        typeface = CupidUnionUtils.loadTypeface(durationText.getContext(), "IQYHT-Medium");
        durationText.setTypeface(typeface);
        previewImage = popupView.findViewById(R.id.qyvideo_view_progress_gesture_pre_img);
        previewLayout = popupView.findViewById(R.id.qyvideo_view_progress_gesture_pre_layout);
        loadingBg = popupView.findViewById(R.id.play_progress_gesture_loading_bg);
        loadingView = popupView.findViewById(R.id.play_progress_gesture_loading);
        moveLayout = popupView.findViewById(R.id.move_relative);
        previewBg = popupView.findViewById(R.id.land_pre_view_bg);
        previewDesc = popupView.findViewById(R.id.preview_desc);

        progressBar = popupView.findViewById(R.id.gesture_seekbar_progress);
        accurateSeekLayout = (LinearLayout) popupView.findViewById(R.id.play_accurate_seek_layout);
        accurateSeekArrow = (ImageView) popupView.findViewById(R.id.qylt_video_accurate_seek_arrow_iv);
        ScreenUtils.dipToPx(12.0f);
        ScreenUtils.dipToPx(14.5f);
        accurateSeekText = (TextView) popupView.findViewById(R.id.qylt_video_accurate_seek_tv);

        // Rounds all four corners by 4 dp. The gradient uses three identical color stops, so the
        // bar draws one solid color.
        float radius = DensityUtils.dpToPxWithContext(context, 4.0f);
        progressBar.setCornerRadius(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}); // 可以单独控制单个角的弧度
        progressBar.setGradientOrientation(GradientProgressBar.Orientation.LEFT_RIGHT);
        progressBar.gradientColors = new int[]{ContextCompat.getColor(context, R.color.color_00C465),
                ContextCompat.getColor(context, R.color.color_00C465),ContextCompat.getColor(context, R.color.color_00C465)};
        progressBar.gradientPositions = new float[]{0, 0.62f, 1};
        // Marks the gradient as stale before invalidate so the new colors and positions are used
        // on the next draw.
        progressBar.gradientDirty = true;
        progressBar.invalidate();

        // The popup fills the parent and starts hidden until onDestroy2 shows it. attachView may
        // later move it elsewhere.
        if (parentView != null) {
            ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parentView.addView(popupView, vlp);
            popupView.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches map the position in seconds to a file through getIndex and to a frame or tile
     * through getSmallIndex.
     */
    public final void loadPreviewImage() {
        PreviewImage previewImage1 = previewInfo;
        byte[] imageData = null;
        if(TextUtils.equals("avif", previewImage1.mPreImgType)){
            String path = previewImage1.getSaveImgPath(previewImage1.getIndex(position / 1000));
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // Re-reads and decodes only when the position maps to a different file. Positions
            // within the same file only render another frame into the existing bitmap.
            if(!path.equals(lastSavedPath)){
                File avifFile;
                if (StringUtils.isEmpty(path) || !(avifFile = new File(path)).exists()) {
                    return;
                }
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(avifFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                InputStream inputStream = new BufferedInputStream(fis);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try {
                    int count;
                    // Sizes the buffer from available() but never below 1 byte, so read is never
                    // handed an empty array. The loop still reads until end of stream, whatever
                    // the first estimate.
                    byte[] bytes = new byte[Math.max(inputStream.available(), 1)];
                    while ((count = inputStream.read(bytes)) != -1) {
                        bos.write(bytes, 0, count);
                    }
                    imageData = bos.toByteArray();
                } catch (IOException e) {

                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        imageData = null;
                    }
                }
                // An exception while closing discards the data even if the read succeeded.
                if (imageData == null) {
                    return;
                }
                heifImage = HeifImage.createFromByteArray(imageData);
                if(heifImage == null) {
                    return;
                }
                previewBitmap = Bitmap.createBitmap(heifImage.getWidth(), heifImage.getHeight(), Bitmap.Config.ARGB_8888);
                if(previewBitmap == null) {
                    return;
                }
                // Recorded only after decoding and bitmap allocation both succeed, so a failed
                // file is attempted again on the next call.
                lastSavedPath = path;
            }

            if (previewImage != null) {
                if (previewBitmap != null && heifImage != null) {
                    HeifFrame heifFrame = heifImage.getFrame(previewImage1.getSmallIndex(position / 1000));
                    previewBitmap.getWidth();
                    previewBitmap.getHeight();
                    heifFrame.renderIndexFrame(previewBitmap);
                    previewImage.setImageDrawable(new RoundedBitmapDrawable(PlayTools.dpTopx(6), previewBitmap));
                }
            }
        }else {
            // Uses the next tile and clamps it to the last tile of the sheet. With h_size 10 and
            // t_size 10 the sheet has 100 tiles, so an index of 100 becomes 99.
            int smallIndex = previewImage1.getSmallIndex(position / 1000) + 1;
            int size = previewImage1.h_size * previewImage1.t_size;
            if (smallIndex >= size) smallIndex = size - 1;
            int smallXIndexBySmallIndex = previewImage1.getSmallXIndexBySmallIndex(smallIndex);

            int smallYIndexBySmallIndex = previewImage1.getSmallYIndexBySmallIndex(smallIndex);
            // Converts the tile's column and row into fractions of the sheet. Column 3 of 10 gives
            // a left edge of 0.3 and a width of 0.1. These ratios are written into the shared
            // spriteProcessor before each fetch.
            float smallX = 1.0f * (smallXIndexBySmallIndex % previewImage1.h_size);
            float smallSizeX = 1.0f * previewImage1.h_size;
            float smallY = 1.0f  * (smallYIndexBySmallIndex % previewImage1.t_size);
            float smallSizeY = 1.0f * previewImage1.t_size;
            spriteProcessor.ratioLeft = smallX / smallSizeX;
            spriteProcessor.ratioTop = smallY / smallSizeY;
            spriteProcessor.ratioRight = 1 / smallSizeX;
            spriteProcessor.ratioBottom = 1 / smallSizeY;
            // Reads the offline download's preview file when a DownloadObject is present,
            // otherwise the cached file for this position. Decoding is RGB_565 and
            // non-progressive.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(downloadObject != null ? Uri.parse("file://" + downloadObject.getPreImgPath(position / 1000)) : Uri.parse("file://" + previewImage1.getSaveImgPath(previewImage1.getIndex(position / 1000))))
                    .setPostprocessor(spriteProcessor) // 裁切核心
                    .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setBitmapConfig(Bitmap.Config.RGB_565).build())
                    .setResizeOptions(new ResizeOptions(220, 3720, 4096.0f))
                    .setProgressiveRenderingEnabled(false).build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // The data source returned by this call is not kept.
            imagePipeline.fetchDecodedImage(request, null);
        }


    }

    /**
     * Converts the position to seconds, the unit both file lookups expect.
     */
    public final void loadOrDownloadPreview() {
        int previewIndex = position / 1000;
        // For an offline download a missing file only shows the loading indicator; this branch
        // queues no download.
        if (downloadObject != null) {
            String path = downloadObject.getPreImgPath(previewIndex);
            if (!StringUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    loadingView.setVisibility(View.GONE);
                    loadingBg.setVisibility(View.GONE);
                    loadPreviewImage();
                    return;
                }
            }
            loadingView.setVisibility(View.VISIBLE);
            loadingBg.setVisibility(View.VISIBLE);
        } else {
            if (previewInfo == null || previewCache == null) {
                return;
            }
            PreviewImage previewImage1 = previewInfo;
            if (previewImage1.imageExists(previewIndex)) {
                loadingView.setVisibility(View.GONE);
                loadingBg.setVisibility(View.GONE);
                loadPreviewImage();
            } else {
                loadingView.setVisibility(View.VISIBLE);
                loadingBg.setVisibility(View.VISIBLE);
                // The job reference replaces any earlier one in previewCache without cancelling
                // it, so sync can cancel only the latest job.
                int index = previewImage1.getIndex(previewIndex);
                previewCache.downloadJob = new DownloadPreviewImageJob(1000, index, previewCache.previewImageInfo, downloadCallback);
                JobManagerUtils.addJob(previewCache.downloadJob);
            }
        }
    }

    /**
     * Assigned to every job queued by loadOrDownloadPreview. sync sets this field to null, but
     * jobs queued earlier keep their own reference.
     */
    public DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public final void onComplete(String key, String path) {
            if (DebugLog.enabled) {
                DebugLog.verbose("PlayerSeekViewWithPreImg", "add download task callback onComplete: url---> " + key + "path --->" + path);
            }

            if (previewInfo != null && previewImage != null) {
                // Compares the finished file with the file for the current position. A download
                // for a position the user has already moved past does not match and is passed
                // over.
                String localPath = previewInfo.getSaveImgPath(previewInfo.getIndex(position / 1000));
                if (TextUtils.equals(localPath, path)) {
                    previewImage.post(new Runnable() {
                        @Override public void run() {
                        }
                    });
                }
            }
        }
    };

    @Override
    public final void close() {
        // Hides the popup only if it is shown, mirroring the guard in onDestroy2.
        if (popupView != null && visible) {
            DebugLog.debug("PlayerSeekViewWithPreImg", "hidden");
            popupView.setVisibility(View.GONE);
            visible = false;
        }
    }

    @Override
    public final boolean isOpen() {
        return visible;
    }

    /**
     * Hides the popup, drops the callback field and cancels the last queued download job, clearing
     * its reference.
     */
    @Override
    public final void sync() {
        close();
        downloadCallback = null;
        if (previewCache != null) {
            DownloadPreviewImageJob downloadPreviewImageJob = previewCache.downloadJob;
            if (downloadPreviewImageJob != null) {
                downloadPreviewImageJob.cancel();
                previewCache.downloadJob = null;
            }
        }
    }

    /**
     * True shows the accurate-seek hint with its text and an unrotated arrow. False hides the
     * whole hint layout.
     */
    @Override public final void setEnabled(boolean isAnchor) {
        if (null == accurateSeekLayout) {
            return;
        }

        if (isAnchor) {
            accurateSeekLayout.setVisibility(View.VISIBLE);
            accurateSeekText.setText(R.string.qylt_video_slide_up_accurate_seek);
            accurateSeekArrow.setRotation(0f);
        } else {
            accurateSeekLayout.setVisibility(View.GONE);
        }
    }

    public View anchorView;

    /**
     * Moves the popup into the anchor's parent so it sits 13 dp above the anchor. The same anchor
     * twice, or a null anchor, returns at once.
     */
    @Override public final void attachView(View anchor) {
        if (null == anchor || anchorView == anchor) {
            return;
        }

        ViewParent anchorParent = anchor.getParent();
        ViewParent popParent = popupView.getParent();
        // Re-parents only when the popup is not already a sibling of the anchor. The popup is
        // removed from its old parent before it is added, because a view cannot have two parents.
        if (popParent != anchorParent) {
            // 移除old
            if (anchorParent instanceof ConstraintLayout) {
                ConstraintLayout anchorParent1 = (ConstraintLayout) anchorParent;
                ConstraintLayout.LayoutParams params =
                        new ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT);
                // Attaches the popup's bottom to the anchor's top and centres it horizontally in
                // the parent.
                params.bottomToTop = anchor.getId();
                int i = (int) ScreenUtils.dipToPx(13.0f);
                params.bottomMargin = i;
                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                if (null != popParent) {
                    ((ViewGroup) popParent).removeView(popupView);
                }
                // 加入anchor所在
                anchorParent1.addView(popupView, params);
            } else if (anchorParent instanceof RelativeLayout) {
                RelativeLayout anchorParent1 = (RelativeLayout) anchorParent;
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                int i = (int) ScreenUtils.dipToPx(13.0f);
                params.bottomMargin = i;
                // In a RelativeLayout the popup aligns its top with the anchor's top instead.
                // Parents of any other type leave the popup where it is, but the anchor is still
                // recorded.
                params.addRule(RelativeLayout.ALIGN_TOP, anchor.getId());
                if (null != popParent) {
                    ((ViewGroup) popParent).removeView(popupView);
                }
                // 加入anchor所在
                anchorParent1.addView(popupView, params);
            }
        }

        anchorView = anchor;
    }

    @Override public final void setTag(String tagType) {
        // Only an empty or null tag has an effect, hiding the description; any other value changes
        // nothing.
        if(TextUtils.isEmpty(tagType)){
            if(previewDesc != null){
                previewDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses level as the duration. It sets the duration text and the progress bar's maximum.
     */
    @Override
    public final void setLevel(int level) {
        if (null != durationText) {
            durationText.setText(StringUtils.formatTime(level));
        }
        if (progressBar != null) {
            progressBar.setMaxProgress(level);
        }
        DebugLog.debug("PlayerSeekViewWithPreImg", "setDuration duration=" + level);
    }

    /**
     * Same setup as the first constructor, except that the context is given explicitly instead of
     * being taken from the parent view.
     */
    public PlayerSeekViewWithPreImg(ViewGroup parentView, Context context, PreviewImage previewInfo, DownloadObject downloadObject, @NonNull LandscapeViewPresenterImpl viewportModeProvider) {
        this.parentView = parentView;
        this.context = context;
        this.previewInfo = previewInfo;
        if(previewInfo != null){
            playMode = previewInfo.mPlayMode;
        }
        this.downloadObject = downloadObject;
        this.viewportModeProvider = viewportModeProvider;
        previewCache = new PreviewCache(context.getApplicationContext());
        if (null != previewInfo) {
            previewCache.previewImageInfo = previewInfo;
            previewCache.previewImageInfo.basePath(previewCache.basePath);
        }
        initViews();
        if(!TextUtils.equals("avif", previewInfo.mPreImgType)){
            spriteProcessor = new CropPostprocessor(previewImage);
        }
    }
}
