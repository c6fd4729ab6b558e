/*
 * Shows one image that fills a FrameLayout and is configured from JSON sent by the web container.
 * Each updateParams call sets the source, corner radius, scale type and tap link, but only for
 * keys whose values pass their checks, so missing keys keep earlier settings, except the tap link,
 * which is replaced on every call. The container identifies the view by a fixed id together with
 * the index given at construction.
 */
package web.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Browser;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.iqiyi.webcontainer.nativewidget.NativeWidget;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;
import org.velreren.basecore.widget.QiyiDraweeView;

import ui2.RoundedOutlineProvider;

/**
 * Native view embedded by the web container; updateParams applies a JSON payload, and the lifecycle
 * callbacks below do nothing.
 */
@SuppressLint("ViewConstructor")
public final class CoverImageWidget extends FrameLayout implements NativeWidget {

    public final QiyiDraweeView imageView;

    public final int widgetIndex;

    public CoverImageWidget(Context context, int widgetIndex) {
        super(context);

        this.widgetIndex = widgetIndex;

        // The image is the only child and matches the parent, so the widget's bounds set the
        // image's bounds.
        imageView = new QiyiDraweeView(context);
        addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getNativeView() {
        return this;
    }

    @Override
    public String getViewId() {
        // Shared by every instance; widgetIndex tells them apart.
        return "web_native_cover_image";
    }

    @Override
    public int getWidgetIndex() {
        return widgetIndex;
    }

    @Override
    public void updateParams(JSONObject payload) {
        // optString gives an empty string and optInt gives 0 for a missing or unreadable key, so
        // the checks below skip those keys.
        String src = payload.optString("src");
        String action = payload.optString("action");
        int scaleType = payload.optInt("scale-type");
        int radius = payload.optInt("radius");

        if (StringUtils.isNotEmpty(src)) {
            imageView.setImageURI(src);
        }

        // A zero or negative radius leaves any clipping from an earlier updateParams in place.
        if (radius > 0) {
            if (radius > 0) {
                // Clips drawing to the outline set just before, with the payload radius passed
                // through as given.
                imageView.setOutlineProvider(new RoundedOutlineProvider(radius));
                imageView.setClipToOutline(true);
            } else {
                imageView.setClipToOutline(false);
            }
        }

        if (scaleType > 0) {
            // Maps 1 to 7 onto the listed types, so 6 gives CENTER_CROP; any larger value also
            // gives CENTER_CROP.
            ImageView.ScaleType st = switch (scaleType) {
                case 1 -> ImageView.ScaleType.FIT_XY;
                case 2 -> ImageView.ScaleType.FIT_START;
                case 3 -> ImageView.ScaleType.FIT_CENTER;
                case 4 -> ImageView.ScaleType.FIT_END;
                case 5 -> ImageView.ScaleType.CENTER;
                case 6 -> ImageView.ScaleType.CENTER_CROP;
                case 7 -> ImageView.ScaleType.CENTER_INSIDE;
                default -> ImageView.ScaleType.CENTER_CROP;
            };
            imageView.setScaleType(st);
        }

        if (StringUtils.isNotEmpty(action)) {
            // Parsed once per updateParams; the listener captures this Uri, so later taps open the link
            // from the latest updateParams.
            Uri uri = Uri.parse(action);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the link in any app that handles browsable views; passing the package
                    // name as EXTRA_APPLICATION_ID lets a browser reuse the window it opened for
                    // this app.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, getContext().getPackageName());
                    getContext().startActivity(intent);
                }
            });
        } else {
            // Replaces a listener left from an earlier updateParams. Setting any listener keeps the view
            // clickable, so taps are still consumed.
            setOnClickListener(new NoOpClickListener());
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void init() {
    }

    /**
     * Size is not applied here; the image keeps filling whatever bounds the layout receives.
     */
    @Override
    public void setSize(int width, int height) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }
}
