/*
 * Shows one image of the preview pager and picks the viewer by the file's content. Still local
 * images go to the zoomable tile view; animated GIF or WebP files and paths that are not local
 * files go to the drawee view. The path comes from the "url" argument in onCreate and is used in
 * onViewCreated. A tap on either view toggles the preview's title, bottom and footer bars through
 * the callback, which is cast to PhotoPreviewController.
 */
package photo.preview;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import com.iqiyi.sns.photo.selector.R;
import com.iqiyi.sns.photo.selector.util.DisplayUtil;
import com.iqiyi.sns.photo.selector.v2.widget.ZoomClipTileImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.zaldaza.ExceptionUtils2;
import app.compat2.ThemeSupportFragment;
import app.image4.UriSource;
import app.photo.callback.PhotoPreviewCallback;
import app.photo.picker.PanelAnimator;
import app.photo.picker.TopBarHideListener;
import app.photo.picker.TopBarShowListener;
import org.velreren.basecore.widget.QiyiDraweeView;

public class ImagePreviewDetailFragment extends ThemeSupportFragment implements View.OnClickListener, ZoomClipTileImageView.ImageLoadListener {

    public QiyiDraweeView draweeView;
    public ZoomClipTileImageView zoomImageView;

    public boolean hasImage;
    public String imagePath;

    /**
     * Set from outside; while it is null, taps on the image do nothing. onClick casts it to
     * PhotoPreviewController, so any other implementation throws ClassCastException.
     */
    public PhotoPreviewCallback callback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getArguments() != null ? getArguments().getString("url") : null;
        // True only for a non-null, non-empty path.
        hasImage = !TextUtils.isEmpty(imagePath);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selector_photo_fragment_image_preview_detail, container, false);
    }

    @Override
    public final void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        zoomImageView = view.findViewById(R.id.qz_image_detail_tile_img);
        draweeView = view.findViewById(R.id.qz_image_detail_drawee_img);

        // With an empty path neither view gets an image, but both still get the tap listener
        // below.
        if (!TextUtils.isEmpty(imagePath)) {
            // A path that names an existing file is treated as local. Anything else, such as a
            // remote URL, goes straight to the drawee view as given.
            if (new File(imagePath).exists()) {
                File file = new File(imagePath);
                // JPEG is the fallback when the file can't be opened or read, so an unreadable
                // file goes to the tile view.
                ImageFormat format = DefaultImageFormats.JPEG;
                InputStream is = null;
                try {
                    is = new FileInputStream(file);
                    format = ImageFormatChecker.getInstance().determineImageFormat(is);
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                } finally {
                    if (null != is) {
                        try {
                            is.close();
                        } catch (IOException e1) {
                            ExceptionUtils2.reportException(e1);
                        }
                    }
                }
                // Only these two animated formats go to the drawee view; every other format,
                // including an unknown one, goes to the zoomable tile view.
                if (format != DefaultImageFormats.GIF && format != DefaultImageFormats.WEBP_ANIMATED) {
                    draweeView.setVisibility(View.GONE);
                    zoomImageView.setVisibility(View.VISIBLE);
                    String uri = imagePath;
                    if (uri == null) {
                        throw new NullPointerException("Uri must not be null");
                    }
                    // a plain file path becomes a file:/// URI
                    if (!uri.contains("://")) {
                        if (uri.startsWith("/")) {
                            uri = uri.substring(1);
                        }
                        uri = "file:///" + uri;
                    }
                    zoomImageView.setImage(new UriSource(Uri.parse(uri)));
                } else {
                    draweeView.setVisibility(View.VISIBLE);
                    zoomImageView.setVisibility(View.GONE);
                    // Two slashes are enough here because an absolute path already begins with
                    // one.
                    draweeView.setImageURI("file://" + imagePath);
                }
            } else {
                draweeView.setVisibility(View.VISIBLE);
                zoomImageView.setVisibility(View.GONE);
                draweeView.setImageURI(imagePath);
            }
        }
        draweeView.setOnClickListener(this);
        zoomImageView.setOnClickListener(this);
        zoomImageView.setImageLoadListener(this);

    }

    @Override
    public final void onClick(View v) {
        // The field is read once into a local, so the null check and the cast apply to the same
        // value.
        PhotoPreviewCallback callback = this.callback;
        if (callback != null) {
            v.getX();
            v.getY();
            PhotoPreviewController controller = (PhotoPreviewController) callback;
            Activity activity = controller.activity;
            // With no activity attached, nothing animates and barsShown stays unchanged.
            if (activity != null) {
                // slides the title bar and the bottom bars out or back in
                if (controller.barsShown) {
                    RelativeLayout titleBar = controller.titleBar;
                    int statusBarHeight = DisplayUtil.getStatusBarHeight(activity);
                    // Hiding slides the title bar up by its own height plus the status bar height
                    // over 500 ms. For example, a 120 px bar with a 60 px status bar ends at a
                    // translationY of -180.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(titleBar, "translationY",
                            0.0F, -titleBar.getHeight() - statusBarHeight);
                    animator.setDuration(500L);
                    animator.setStartDelay(0L);
                    // The title bar is drawn on a hardware layer during the slide.
                    titleBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    animator.addListener(new TopBarHideListener(titleBar));
                    animator.start();
                    PanelAnimator.hide(controller.bottomBar);
                    PanelAnimator.hide(controller.footerBar);
                } else {
                    RelativeLayout titleBar = controller.titleBar;
                    int statusBarHeight = DisplayUtil.getStatusBarHeight(activity);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(titleBar, "translationY",
                            -titleBar.getHeight() - statusBarHeight, 0.0F);
                    animator.setDuration(500L);
                    animator.setStartDelay(0L);
                    titleBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    animator.addListener(new TopBarShowListener(titleBar));
                    animator.start();
                    PanelAnimator.show(controller.bottomBar);
                    PanelAnimator.show(controller.footerBar);
                }
                // barsShown flips as soon as the animation starts, so a second tap during the 500
                // ms slide starts the opposite animation.
                controller.barsShown ^= true;
            }
        }
    }
}
