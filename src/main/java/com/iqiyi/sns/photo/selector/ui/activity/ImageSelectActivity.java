/*
 * Runs the in-app gallery where the user picks photos or videos, then sends the picked paths back
 * as a pp_common_2 TypedEvent keyed by the config's sourceId and finishes. On API 33 and up with
 * useSystemPhotoPicker set, onCreate only forwards the config to SystemImageSelectActivity and
 * finishes. Otherwise it builds the title bar, album popup, buttons and QiyiGalleryView, whose
 * GalleryListener callbacks drive updateConfirmButton. Paths come from the confirm button, a
 * camera capture (request 3) or request 10. Each route drops paths already in selectionMedias when
 * filterSamePic is on and showSelectedImage is off.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.photo.picker.AlbumBucket;
import app.photo.picker.AlbumPopupWindow;
import app.photo.picker.SnsPublisherPrefs;
import debug.DebugLog;
import photo.selector.gallery.GalleryListener;
import edge.insets.SystemBarInsets;
import livedata.EventBus2;
import livedata.TypedEvent;
import app.zaldaza.ShareReporter;
import statusbar.StatusBarUtils;
import app.theme4.ThemedResources;

import com.iqiyi.sns.photo.selector.R;
import com.iqiyi.sns.photo.selector.entity.PhotoInfo;
import com.iqiyi.sns.photo.selector.entity.PictureSelectionConfig;
import com.iqiyi.sns.photo.selector.ui.view.gallery.QiyiGalleryView;
import com.iqiyi.sns.photo.selector.util.DisplayUtil;
import com.iqiyi.sns.photo.selector.util.PhotoTypeUtil;
import com.iqiyi.sns.photo.selector.util.PlayerPayAdapter;
import com.velreren.baselib.edge.SystemBarType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.velreren.basecore.widget.ToastUtils;

/**
 * Gallery界面逻辑实现。包含图片显示与选择
 */
public class ImageSelectActivity extends FragmentActivity implements GalleryListener, View.OnClickListener {

    /**
     * Same value, 0, as Activity.RESULT_CANCELED, so the setResult calls here behave the same
     * either way.
     */
    public static final int RESULT_CANCELED = 0;
    public QiyiGalleryView galleryView;
    public TextView previewButton;
    public TextView confirmButton;
    public String completeText;
    public TextView titleView;
    public AlbumBucket catalogAdapter;

    public ArrayList selectedList = new ArrayList();
    public int selectionMode;
    public String sourceId;
    public String theme;

    public ImageView dropDownArrow;
    public AlbumPopupWindow catalogPopup;
    /**
     * Set to this in onCreate and used wherever the activity is passed as a Context or host.
     */
    public ImageSelectActivity context;
    public PictureSelectionConfig config;

    //获取照片或视频的选中个数
    @Override
    public void onPhotosChanged(List<PhotoInfo> photoInfoList) {
        // A null list counts as nothing selected.
        int selectCount = photoInfoList == null ? 0 : photoInfoList.size();
        updateConfirmButton(selectCount);
    }

    @Override
    public void onVideoSelected(PhotoInfo photoInfo) {
        // A single video counts as one item; null clears the count.
        updateConfirmButton(photoInfo == null ? 0 : 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 3 is a camera capture. The photo's path is read back from the shared preference
        // sns_take_photo_path and placed first, followed by the current gallery selection. With
        // camera path a and selection [b, c], the list is [a, b, c]; if b is in selectionMedias
        // and filtering applies, [a, c] is posted.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                SharedPreferences sharedPreferences = SnsPublisherPrefs.Holder.instance.getPrefs(this);
                String cameraPathString = sharedPreferences.getString("sns_take_photo_path", "");
                // An empty stored path means nothing is posted and the activity stays open.
                if (!TextUtils.isEmpty(cameraPathString)) {
                    ArrayList imagePathsString = new ArrayList<>();
                    imagePathsString.add(cameraPathString);
                    imagePathsString.addAll(galleryView.getSelectedPathList());
                    if (config.selectionMedias != null && config.filterSamePic && !config.showSelectedImage) {
                        imagePathsString.removeAll(config.selectionMedias);
                    }
                    EventBus2.post(new TypedEvent<>("pp_common_2", sourceId, imagePathsString), false);
                    // finish() only requests the close, so the media scan below still runs with
                    // this activity as its Context.
                    finish();

                    // 刷新相册
                    MediaScannerConnection.scanFile(this, new String[]{cameraPathString}, null, new MediaScanCompleteListener(this));
                }
            }
        } else if (requestCode == 10) {
            // Request 10 returns its paths under media_path. If that extra is missing, a null list
            // is posted as the payload.
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> resultMedia = data.getStringArrayListExtra("media_path");
                if (resultMedia != null && config.selectionMedias != null && config.filterSamePic && !config.showSelectedImage) {
                    resultMedia.removeAll(config.selectionMedias);
                }
                EventBus2.post(new TypedEvent<>("pp_common_2", sourceId, resultMedia), false);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        finish();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel_cover_layout) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.qz_commit) {
            // When isThrottled returns true the tap is dropped without posting anything.
            if (ShareReporter.isThrottled(1000, 1000L)) {
                return;
            }
            List selectedImagePaths = galleryView.getSelectedPathList();
            // Emptiness is checked before filtering, so a selection made only of paths already in
            // selectionMedias posts an empty list instead of showing the toast.
            if (selectedImagePaths.isEmpty()) {
                ToastUtils.defaultToast(context, getString(R.string.pp_common_photo_select_no_photo_hint));
            } else {
                if (config.selectionMedias != null && config.filterSamePic && !config.showSelectedImage) {
                    selectedImagePaths.removeAll(config.selectionMedias);
                }
                EventBus2.post(new TypedEvent<>("pp_common_2", sourceId, selectedImagePaths), false);
                finish();
            }
        } else if (v.getId() == R.id.txt_title) {
            // Does nothing while catalogAdapter is null. Otherwise it flips the arrow up and shows
            // the dimming background before opening the popup.
            if (catalogAdapter != null) {
                dropDownArrow.setBackgroundResource(R.drawable.pp_common_photo_up_arrow);
                findViewById(R.id.pp_background_view).setVisibility(View.VISIBLE);
                if (!catalogPopup.isShowing()) {
                    catalogPopup.show();
                    catalogPopup.getListView().setDivider(new ColorDrawable(Color.WHITE));
                }
            }
        } else if (v.getId() == R.id.qz_selected_preview_tv) {
            ArrayList imagePathList = galleryView.getSelectedPathList();
            // Opens the preview on the selected paths starting at index 0, passing the max count,
            // selectionMode and sourceId along.
            PlayerPayAdapter.openImagePreview(context, config.maxSelectNum, imagePathList, null, 0, selectionMode, sourceId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The config is read here, before super.onCreate, only to choose the theme, since setTheme
        // must run before the window content is set up. It is read again further down for the rest
        // of setup.
        PictureSelectionConfig originalConfig = getIntent().getParcelableExtra("config");
        if (originalConfig == null) {
            originalConfig = PictureSelectionConfig.getCleanInstance();
        }
        // API 33 is Android 13. With useSystemPhotoPicker set, this activity stays transparent
        // because it only hands off.
        if (Build.VERSION.SDK_INT >= 33 && originalConfig.useSystemPhotoPicker) {
            setTheme(R.style.Transparent);
        } else {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //内容区域全屏&透明导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Net effect: status and navigation translucency are cleared and the window draws its
            // own bar backgrounds, which setStatusBarColor needs for the transparent color to
            // show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 33 && originalConfig.useSystemPhotoPicker) {
            StatusBarUtils.with(this).transparentStatusBar().apply();
            // Forwards the same config and returns before any view setup, so galleryView,
            // catalogPopup and the buttons stay null; onDestroy's null check covers this path.
            Intent intent = new Intent(this, SystemImageSelectActivity.class);
            intent.putExtra("config", originalConfig);
            startActivity(intent);
            finish();
            return;
        }

        theme = getIntent().getStringExtra("theme");
        // With no theme extra the default layout is used; otherwise the same layout is inflated
        // through ThemedResources with that theme name.
        if (theme == null) {
            setContentView(R.layout.selector_gallery_layout);
        } else {
            setContentView(ThemedResources.inflateThemed(R.layout.selector_gallery_layout, this, theme));
        }
        SystemBarInsets.applySystemBarInsets(findViewById(R.id.root_view), SystemBarType.NAVIGATION_BAR);

        context = this;
        config = getIntent().getParcelableExtra("config");
        if (config == null) {
            config = PictureSelectionConfig.getCleanInstance();
        }
        selectionMode = config.selectionMode;
        sourceId = config.sourceId;
        findViewById(R.id.qz_selectimg_bottom).setVisibility(View.VISIBLE);

        completeText = getString(R.string.pp_common_photo_select_complete);

        findViewById(R.id.btn_cancel_cover_layout).setOnClickListener(this);
        dropDownArrow = (ImageView) findViewById(R.id.drop_down_arrow);
        if (dropDownArrow != null) {
            dropDownArrow.setBackgroundResource(R.drawable.pp_common_photo_down_arrow);
        }

        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText("全部图片");
        titleView.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.qz_commit);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setSelected(true);
        confirmButton.setOnClickListener(this);

        // Anonymous HashSet subclass whose initializer copies the base image types. GIF and WebP
        // are added only when the config allows them.
        HashSet<String> typeHashSet = new HashSet<String>() {{
            addAll(PhotoTypeUtil.getImageTypes());
        }};
        if (config.supportGif) {
            typeHashSet.add("image/gif");
        }
        if (config.supportWebp) {
            typeHashSet.add("image/webp");
        }

        AlbumPopupWindow.Options options = new AlbumPopupWindow.Options();
        options.tag = "comment";
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        // Popup height is half the screen height, e.g. 1200 for a 2400-pixel-tall screen; width -1
        // is MATCH_PARENT.
        options.height = DisplayUtil.getScreenSize().y / 2;
        options.width = -1;
        options.listSelector = new ColorDrawable(0);
        options.modal = true;
        HashSet<String> imageSet = new HashSet<>();
        options.imageSet = imageSet;
        HashSet<String> videoSet = new HashSet<>();
        options.videoSet = videoSet;
        options.activity = context;
        options.anchorView = findViewById(R.id.layout_gallery_title);
        // The sets were already handed to options, so filling or clearing them here changes what
        // the popup receives.
        imageSet.addAll(typeHashSet);
        videoSet.addAll(PhotoTypeUtil.getVideoTypes());
        boolean supportVideo = config.supportVideo;
        // Replaces the comment tag set above with the config's scene type.
        options.tag = config.sceneType;
        options.host = new ImageSelectActivityRef(this);
        options.callbacks = new ImageSelectActivityHolder(this);
        options.dismissListener = new ArrowResetDismissListener(this);
        if (!supportVideo) {
            // Without video support, no video MIME types are offered to the popup.
            videoSet.clear();
        }
        // Only logs; the popup is still created with no media types.
        if (imageSet.size() == 0 && videoSet.size() == 0) {
            DebugLog.debugFormat("CommonAlbumCatalogSelectPopWindow", "You should specify a image or video media type");
        }
        catalogPopup = new AlbumPopupWindow(options);

        previewButton = (TextView) findViewById(R.id.qz_selected_preview_tv);
        previewButton.setOnClickListener(this);
        // Must run after previewButton is bound, because updateConfirmButton styles it. Requires
        // selectionMedias to be non-null, which a clean config guarantees.
        updateConfirmButton(config.selectionMedias.size());
        //通过事件绑定的方式，获取选中的照片或视频
        galleryView = (QiyiGalleryView) findViewById(R.id.qiyiGalleryView);
        galleryView.setTheme(theme);
        galleryView.setConfig(config);
        galleryView.setGalleryListener(this);
        // Listens for selections posted under image_selected_from_select_activity for this
        // sourceId only, with this activity passed as the owner.
        EventBus2.observe("image_selected_from_select_activity", sourceId, this, new SelectedPhotoObserver(this));
        StatusBarUtils.with(this).statusBarView(R.id.status_bar_mask).apply();
        // Status bar text is dark unless the theme is "dark"; a null theme also gets dark text.
        StatusBarUtils.with(this).statusBarDarkFont(!"dark".equals(theme));
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the slide-to-bottom exit animation on every finish, including the early hand-off
        // path.
        overridePendingTransition(R.anim.selector_anim_out_fixed, R.anim.selector_anim_out_to_bottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // 根据选中数量更新完成与预览按钮
    public void updateConfirmButton(int selectedNumber) {
        // A positive count enables preview and unselects the confirm button. In mode 2 the text
        // shows the count, e.g. 3 gives completeText followed by (3); other modes keep the current
        // text. Zero resets the text and disables preview.
        if (selectedNumber > 0) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setSelected(false);
            if (this.selectionMode == 2) {
                confirmButton.setText(completeText + "(" + selectedNumber + ")");
            }
            previewButton.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR, ImageSelectActivity.this, theme));
            previewButton.setEnabled(true);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setSelected(true);
            confirmButton.setText(completeText);
            previewButton.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level3_CLR, ImageSelectActivity.this, theme));
            previewButton.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (catalogPopup != null) {
            if (catalogPopup.isShowing()) {
                catalogPopup.dismiss();
            }
            // 注销相册内容监听
            AlbumPopupWindow popup = catalogPopup;
            // The popup's content observer is unregistered only if it was registered, then cleared
            // so this cannot run twice.
            if (popup.mediaObserver != null && popup.observing) {
                popup.observing = false;
                popup.activity.getContentResolver().unregisterContentObserver(popup.mediaObserver);
                popup.mediaObserver = null;
            }
            catalogPopup = null;
        }
    }
}
