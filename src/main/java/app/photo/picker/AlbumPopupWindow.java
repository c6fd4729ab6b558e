/*
 * Dropdown list of albums for the image picker that loads the albums once storage access is
 * confirmed and reloads them whenever MediaStore images change or a take-photo event arrives. A
 * load runs through loadAlbums, then AlbumQueryTask on the job queue, then
 * AlbumLoadState.ResultHandler, which refills the shared albums list and updates the activity. A
 * row tap goes to AlbumItemClickListener. selectedIndex is shared between the click listener,
 * which writes it, and the result handler, which reads and clamps it.
 */
package app.photo.picker;

import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListPopupWindow;

import androidx.annotation.Nullable;

import com.iqiyi.sns.photo.selector.R;
import com.iqiyi.sns.photo.selector.ui.activity.ArrowResetDismissListener;
import com.iqiyi.sns.photo.selector.ui.activity.ImageSelectActivity;
import com.iqiyi.sns.photo.selector.ui.activity.ImageSelectActivityHolder;
import com.iqiyi.sns.photo.selector.ui.activity.ImageSelectActivityRef;
import com.velreren.baselib.privacy.permission.PermissionRequest2;

import app.permission.PermissionUtil;
import livedata.EventBus2;
import livedata.TypedEvent;
import livedata.ValueObserver;
import photo.select.PhotoDirAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.velreren.basecore.jobquequ.JobManagerUtils;

/**
 * 相册选择弹窗
 */
public final class AlbumPopupWindow extends ListPopupWindow {

    public final ImageSelectActivity activity;
    public final PhotoDirAdapter adapter;
    /**
     * The one album list: the adapter displays it, and both the result handler and the click
     * listener index into it.
     */
    public final ArrayList albums;
    public final ImageSelectActivityHolder callbacks;
    public final ImageSelectActivityRef host;
    public final String tag;
    public final View anchorView;
    /**
     * Index of the chosen album; it starts at 0, the all-photos bucket that the loader puts first.
     */
    public int selectedIndex = 0;
    /**
     * True while mediaObserver is registered with the content resolver.
     */
    public boolean observing;
    public ContentObserver mediaObserver;
    /**
     * Shared by every AlbumQueryTask this window posts, so each reload reuses the same loader,
     * type sets and handler.
     */
    public final AlbumLoadState loadState;

    public AlbumPopupWindow(Options options) {
        super(options.activity, null, 0, R.style.CommonMultiPhotoSelectionListPopupWindow);
        this.activity = options.activity;
        this.host = options.host;
        this.callbacks = options.callbacks;
        this.tag = options.tag;
        this.albums = new ArrayList();
        AlbumLoader loader = new AlbumLoader();
        loader.contentResolver = activity.getContentResolver();
        this.loadState = new AlbumLoadState();
        this.loadState.loader = loader;
        this.loadState.handler = this.loadState.new ResultHandler();
        this.loadState.selectedImages = new HashSet();
        this.loadState.selectedVideos = new HashSet();

        if (this.loadState.selectedImages == null) {
            this.loadState.selectedImages = new HashSet();
        }
        // A null set in options counts as empty, which turns that media kind off when querying.
        HashSet imageSet = options.imageSet == null ? new HashSet() : options.imageSet;
        this.loadState.selectedImages.addAll(imageSet);
        if (this.loadState.selectedVideos == null) {
            this.loadState.selectedVideos = new HashSet();
        }
        HashSet videoSet = options.videoSet == null ? new HashSet() : options.videoSet;
        this.loadState.selectedVideos.addAll(videoSet);

        this.setListSelector(options.listSelector);
        this.setWidth(options.width);
        this.setHeight(options.height);
        this.setAnchorView(options.anchorView);
        this.anchorView = options.anchorView;
        this.setModal(options.modal);
        this.adapter = new PhotoDirAdapter();
        this.adapter.inflater = LayoutInflater.from(this.activity);
        // Shares the albums list instead of holding its own, so in-place refills are what the
        // adapter shows after a notify.
        this.adapter.directories = this.albums;
        this.setAdapter(this.adapter);
        this.setOnItemClickListener(new AlbumItemClickListener(this));
        this.setOnDismissListener(options.dismissListener);
        // Both run at the end of the constructor, after the adapter and the click listener are
        // set, since a load result updates this adapter.
        this.checkPermissionAndLoad();
        this.registerMediaObserver();
    }

    public final void loadAlbums() {
        // A new owner for each load; the handler delivers results to whichever owner was set last.
        loadState.popup = new PopupOwner(this);
        // The album list does not come back to this method; AlbumQueryTask sends it to
        // loadState.handler as a message.
        JobManagerUtils.postRunnable(new AlbumQueryTask(loadState), 1, 0L, "", "CommonPhotoSelectorDomain::getAllAlbums");
    }

    /**
     * 检查存储权限后读取相册
     */
    public final void checkPermissionAndLoad() {
        // Runtime permissions apply from API 23; on older versions the albums load straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasPermission = true;
            String[] permissions = PermissionUtil.getStoragePermissions();
            int count = permissions.length;

            for (int i = 0; i < count; ++i) {
                String permission = permissions[i];
                // The permission check comes before the && so every permission is still checked
                // after one is found missing; all must be held to load.
                hasPermission = PermissionUtil.hasPermission(this.activity, this.tag, permission) && hasPermission;
            }

            if (hasPermission) {
                loadAlbums();
            } else {
                PermissionRequest2.PermissionResultCallback permissionCallback = new PermissionRequest2.PermissionResultCallback() {
                    @Override
                    public void onResult(String permission, @Nullable List granted) {
                        // Loads whenever the callback supplies a non-null granted list, whatever
                        // that list contains.
                        if (granted != null) {
                            loadAlbums();
                        }
                    }
                };
                PermissionUtil.requestPermission(this.tag, this.activity, PermissionUtil.getStoragePermissions(), permissionCallback);
            }
        } else {
            this.loadAlbums();
        }
    }

    /**
     * 监听相册数据变化，变化时重新读取相册
     */
    public final void registerMediaObserver() {
        // Unregisters any earlier observer first, so repeated calls leave only one registered with
        // the resolver.
        if (mediaObserver != null && observing) {
            observing = false;
            activity.getContentResolver().unregisterContentObserver(mediaObserver);
            mediaObserver = null;
        }

        // The no-argument Handler ties the callback to the calling thread's looper; each change
        // re-checks permission and reloads.
        mediaObserver = new ContentObserver(new Handler()) {
            @Override
            public final void onChange(boolean flag) {
                AlbumPopupWindow.this.checkPermissionAndLoad();
            }
        };

        observing = true;
        // The false flag leaves out changes reported for URIs below the external images URI.
        activity.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
        EventBus2.observe("FEED_TAKE_PHOTO", null,
                activity, new ValueObserver() {
                    @Override
                    public void onChanged(@Nullable Object obj) {
                        TypedEvent typedEvent = (TypedEvent) obj;
                        // A FEED_TAKE_PHOTO event triggers a reload only when its payload data is
                        // an ArrayList; other payloads are ignored.
                        if (typedEvent != null && typedEvent.data instanceof ArrayList) {
                            AlbumPopupWindow.this.checkPermissionAndLoad();
                        }
                    }
                });
    }

    /**
     * 相册加载结果所属的弹窗
     */
    public static final class PopupOwner {

        /**
         * Read by ResultHandler to reach the window whose albums it refills.
         */
        final AlbumPopupWindow popupWindow;

        PopupOwner(AlbumPopupWindow popupWindow) {
            this.popupWindow = popupWindow;
        }
    }

    /**
     * Settings read once by the constructor; the two sets are added into loadState, and the other
     * fields are passed to the popup setters or stored.
     */
    public static final class Options {

        public ImageSelectActivity activity;
        public ImageSelectActivityRef host;
        public ImageSelectActivityHolder callbacks;
        public ArrowResetDismissListener dismissListener;
        public View anchorView;
        public int height;
        public int width;
        public boolean modal;
        public ColorDrawable listSelector;
        public HashSet imageSet;
        public HashSet videoSet;
        public String tag;
    }
}
