/*
 * Lets the user choose a cover picture, either from recommended picture URLs passed in by the
 * caller or from the device gallery shown in a four-column grid. onCreate resolves the extras and
 * reads the URL list, title, key prefix and aspect ratio, then initViews sizes and fills the
 * recommended slots and builds the grid adapter with a CoverPictureClicker as its listener.
 * onResume registers a CoverFinishListener on the target picture path key and loads the gallery,
 * or first asks for storage permission with request code 100, after which
 * onRequestPermissionsResult loads it. Gallery photos arrive through GalleryImageCallback, which
 * fills both items and the adapter's list.
 */
package com.iqiyi.channels.videoComment.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.evvolio.publish.view.GridSpacingItemDecoration;
import com.iqiyi.paopao.middlecommon.components.photoselector.manager.CommonPhotoSelectorDomain;
import com.iqiyi.snsrn.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.video.router.annotation.RouterMap;

import ui.photogrid.PhotoGridAdapter;
import app.videocomment.image.CoverFinishListener;
import app.videocomment.image.CoverPictureClicker;
import debug.DebugLog;
import intents.IntentUtils;
import livedata.EventBus2;
import app.statistics4.StatisticsPoster;
import app.permission2.PermissionUtil;
import app.permission2.ScreenUtil;
import app.videocomment.VideoCommentHelper;

@RouterMap(value = "iqiyi://router/mp/channel_crop_image", registry = "113_13")
public class SetVideoCommentCoverActivity extends FragmentActivity implements View.OnClickListener {

    public TextView titleBarLeft;
    public PhotoGridAdapter pictureAdapter;
    public RecyclerView pictureRecycler;

    public Intent intent;
    public String title;
    public int coverWidth;
    public int coverHeight;

    public RelativeLayout recommendLayout;
    /**
     * The three recommended slots show pathList entries 0, 1 and 2 in that order, and onClick uses
     * the same indices.
     */
    public SimpleDraweeView leftCover;
    public SimpleDraweeView centerCover;
    public SimpleDraweeView rightCover;
    public RelativeLayout localPhotoLayout;

    /**
     * Used as the default ratio when the extras carry no "aspectRatios" string, and passed
     * unchanged to the crop screen.
     */
    public float aspectRatio = 1.7724868f;
    public ArrayList<String> pathList;
    public String pictureKeyPrefix;
    /**
     * Raw list filled with PhotoInfo objects by GalleryImageCallback, kept at the same positions
     * as the adapter's photos.
     */
    public final ArrayList items = new ArrayList<>();
    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public Bundle extras;

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Fresco has to be set up before the layout is inflated, because the layout holds
        // SimpleDraweeView instances.
        ImageLoader.initFresco(this);
        setContentView(R.layout.set_video_comment_cover_layout);
        intent = getIntent();
        if (intent != null) {
            // A non-empty "reg_key" means the arguments come from a registry bundle built by
            // VideoCommentHelper, not from the intent's own extras.
            String registryKey = IntentUtils.getStringExtra(intent, "reg_key");
            if (!TextUtils.isEmpty(registryKey)) {
                Bundle bundle2 = VideoCommentHelper.parseRegistryBundle(registryKey);
                extras = bundle2;
            } else {
                extras = intent.getExtras();
            }
            if (extras != null) {
                pathList = extras.getStringArrayList("key_recommend_picture_path");
                // A missing list becomes empty, so initViews takes its zero-recommendation branch
                // and calls to size() are never made on null.
                if (pathList == null) {
                    pathList = new ArrayList<>();
                }
                DebugLog.debugFormat("SetVideoCommentCoverActivity", "mPathList : ", pathList);
                title = extras.getString("title", "设置封面");
                // An empty prefix is the default when the caller sends none; it is passed as is to
                // every crop request.
                pictureKeyPrefix = extras.getString("key_recommend_picture_prefix", "");
                String aspectRatios = extras.getString("aspectRatios");
                if (aspectRatios != null) {
                    aspectRatio = Float.parseFloat(extras.getString("aspectRatios"));
                } else {
                    aspectRatio = 1.7724868f;
                }
            }
        }
        initViews();
    }

    @Override
    public void onClick(View view) {
        // The four ids are distinct, so at most one branch runs per click; the back branch
        // finishes the activity and no crop starts.
        int id = view.getId();
        if (id == R.id.title_bar_left) {
            StatisticsPoster poster = new StatisticsPoster();
            poster.htParam = "20";
            poster.rpage = "tg_selectpic";
            poster.rseat = "back";
            poster.sendEvent();
            finish();
        }
        if (id == R.id.recommend_cover_left) {
            StatisticsPoster poster = new StatisticsPoster();
            poster.htParam = "20";
            poster.rpage = "tg_selectpic";
            poster.rseat = "tg_pic_iqy";
            poster.sendEvent();
            // A slot is visible only when pathList is long enough for its index (left needs one
            // entry, center two, right three), and a hidden view cannot be clicked, so the get is
            // in range. The crop screen gets the local disk cache file of the URL, or "" when
            // Fresco has not cached it.
            VideoCommentHelper.startPhotoCrop(this, getCachedFilePath(pathList.get(0)), pictureKeyPrefix, aspectRatio);
        }
        if (id == R.id.recommend_cover_center) {
            StatisticsPoster poster = new StatisticsPoster();
            poster.htParam = "20";
            poster.rpage = "tg_selectpic";
            poster.rseat = "tg_pic_iqy";
            poster.sendEvent();
            VideoCommentHelper.startPhotoCrop(this, getCachedFilePath(pathList.get(1)), pictureKeyPrefix, aspectRatio);
        }
        if (id == R.id.recommend_cover_right) {
            StatisticsPoster poster = new StatisticsPoster();
            poster.htParam = "20";
            poster.rpage = "tg_selectpic";
            poster.rseat = "tg_pic_iqy";
            poster.sendEvent();
            VideoCommentHelper.startPhotoCrop(this, getCachedFilePath(pathList.get(2)), pictureKeyPrefix, aspectRatio);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Looks up the Fresco main disk cache by a SimpleCacheKey built from the URL itself, the key
     * the loaded cover was stored under only if the pipeline keyed it by that same string. Returns
     * "" when no entry exists.
     */
    public static String getCachedFilePath(String url) {
        FileBinaryResource fileBinaryResource = (FileBinaryResource) Fresco.getImagePipelineFactory().getDiskCachesStoreSupplier().get().getMainFileCache().getResource(new SimpleCacheKey(url));
        return fileBinaryResource == null ? "" : fileBinaryResource.getFile().getPath();
    }

    public final void initViews() {
        // Four tiles with three 2dp gaps share the screen width. Example: 1080 px wide and 2dp = 6
        // px gives (1080 - 18) / 4 = 265 px per square cover after integer division.
        int dimension = (ScreenUtil.getScreenWidth() - (ScreenUtil.dpToPx(2.0f) * 3)) / 4;
        this.coverWidth = dimension;
        this.coverHeight = dimension;
        titleBarLeft = findViewById(R.id.title_bar_left);
        recommendLayout = findViewById(R.id.recommend_layout);
        leftCover = findViewById(R.id.recommend_cover_left);
        centerCover = findViewById(R.id.recommend_cover_center);
        rightCover = findViewById(R.id.recommend_cover_right);
        final int leftWidth = this.coverWidth;
        final int leftHeight = this.coverHeight;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftCover.getLayoutParams();
        layoutParams.width = leftWidth;
        layoutParams.height = leftHeight;
        leftCover.setLayoutParams(layoutParams);
        final int centerWidth = this.coverWidth;
        final int centerHeight = this.coverHeight;
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) centerCover.getLayoutParams();
        layoutParams2.width = centerWidth;
        layoutParams2.height = centerHeight;
        centerCover.setLayoutParams(layoutParams2);
        final int rightWidth = this.coverWidth;
        final int rightHeight = this.coverHeight;
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) rightCover.getLayoutParams();
        layoutParams3.width = rightWidth;
        layoutParams3.height = rightHeight;
        rightCover.setLayoutParams(layoutParams3);
        pictureRecycler = findViewById(R.id.picture_recycler);
        localPhotoLayout = findViewById(R.id.local_photo_layout);
        ((TextView) findViewById(R.id.title_bar_title)).setText(title);
        // The list length picks how many slots are shown and loaded. With none, the recommended
        // row is removed and the local photo section gets a 15dp top margin to take its place. A
        // length above three matches no case, so the row keeps its layout defaults.
        switch (pathList.size()) {
            case 0: {
                recommendLayout.setVisibility(View.GONE);
                final LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) localPhotoLayout.getLayoutParams();
                layoutParams4.topMargin = ScreenUtil.dpToPx(15.0f);
                localPhotoLayout.setLayoutParams(layoutParams4);
                break;
            }
            case 1: {
                recommendLayout.setVisibility(View.VISIBLE);
                leftCover.setVisibility(View.VISIBLE);
                centerCover.setVisibility(View.GONE);
                rightCover.setVisibility(View.GONE);
                ImageLoader.loadImage(this, pathList.get(0), leftCover, null, true);
                break;
            }
            case 2: {
                recommendLayout.setVisibility(View.VISIBLE);
                leftCover.setVisibility(View.VISIBLE);
                centerCover.setVisibility(View.VISIBLE);
                rightCover.setVisibility(View.GONE);
                ImageLoader.loadImage(this, pathList.get(0), leftCover, null, true);
                ImageLoader.loadImage(this, pathList.get(1), centerCover, null, true);
                break;
            }
            case 3: {
                recommendLayout.setVisibility(View.VISIBLE);
                leftCover.setVisibility(View.VISIBLE);
                centerCover.setVisibility(View.VISIBLE);
                rightCover.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this, pathList.get(0), leftCover, null, true);
                ImageLoader.loadImage(this, pathList.get(1), centerCover, null, true);
                ImageLoader.loadImage(this, pathList.get(2), rightCover, null, true);
                break;
            }
        }
        leftCover.setOnClickListener(this);
        centerCover.setOnClickListener(this);
        rightCover.setOnClickListener(this);
        // Grid cells never change the recycler's own size, so it can skip relayout when items
        // change.
        pictureRecycler.setHasFixedSize(true);
        pictureRecycler.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtil.dpToPx(2.0f), false));
        pictureRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        ((SimpleItemAnimator) pictureRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        PhotoGridAdapter adapter = new PhotoGridAdapter();
        adapter.photos = new ArrayList<>();
        adapter.listener = null;
        adapter.activity = this;
        adapter.controllerCache = new HashMap<>();
        // Cell size is the plain quarter of the screen width, with no gap subtracted as it is for
        // the recommended covers.
        adapter.itemSize = ScreenUtil.getScreenWidth() / 4;
        pictureAdapter = adapter;
        pictureRecycler.setAdapter(adapter);
        titleBarLeft.setOnClickListener(this);
        // The click listener is set after the adapter is attached, replacing the null set while
        // the adapter was being built.
        pictureAdapter.listener = new CoverPictureClicker(this);
    }

    /**
     * Results come back through GalleryImageCallback, which replaces items and the grid contents;
     * it is called from onResume and after permission is granted.
     */
    public final void loadGalleryImages() {
        new CommonPhotoSelectorDomain(this).getAllGalleryImage(new GalleryImageCallback(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        DebugLog.debugFormat("SetVideoCommentCoverActivity", "onPause time", System.currentTimeMillis());
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean granted;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays, which arrive when the permission request is interrupted, are ignored and
        // nothing loads.
        if (!(permissions == null || permissions.length <= 0 || grantResults == null || grantResults.length <= 0)) {
            // Only the first result is checked, matching the single permission in
            // storagePermissions; 0 is PackageManager.PERMISSION_GRANTED.
            if (grantResults[0] == 0) {
                granted = true;
            } else {
                granted = false;
            }
            // Code 100 is the one onResume passes when asking for storage access.
            if (requestCode == 100 && granted) {
                loadGalleryImages();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        StatisticsPoster poster = new StatisticsPoster();
        poster.htParam = "22";
        poster.rpage = "tg_selectpic";
        poster.rParam = "";
        poster.sendEvent();
        // Registered on every resume; the listener is given this activity so it can act once a
        // picture path is posted under this key.
        EventBus2.observe("key_movie_comment_target_picture_path", null, this, new CoverFinishListener(this));
        // With permission already held the gallery loads at once; otherwise loading waits for
        // onRequestPermissionsResult.
        if (PermissionUtil.hasPermissions(this, storagePermissions)) {
            loadGalleryImages();
            return;
        }
        PermissionUtil.requestPermissionsWithDesc(100, this, storagePermissions);
    }
}
