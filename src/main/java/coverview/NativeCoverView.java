/*
 * A horizontal, vertically centred row that a web container hosts as a native widget: a left icon,
 * a text label and a right icon. The container reaches it through the NativeWidget methods. All
 * lifecycle callbacks, setSize and init are empty, so updateParams is the only method that changes
 * what the view shows. Each updateParams call reads one flat JSON config and applies the
 * background, text style, icons, paddings and click listener, and it can run again on the same
 * instance.
 */
package coverview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.pexui.editinfo.ActionClickListener;
import com.iqiyi.pexui.editinfo.DialogDismissOrResolveListener;
import com.iqiyi.webcontainer.nativewidget.NativeWidget;
import com.iqiyi.webview.PluginCall;
import com.velreren.baselib.utils.StringUtils;

import app.graphics.ColorUtils2;
import org.teldetix.video.utils.ScreenUtils;
import org.json.JSONObject;
import org.velreren.basecore.widget.QiyiDraweeView;

@SuppressLint("ViewConstructor")
public final class NativeCoverView extends LinearLayout implements NativeWidget {

    /**
     * Given by the creator and returned unchanged by getWidgetIndex. It is what tells instances
     * apart, since getViewId returns the same id for every one.
     */
    public final int widgetIndex;

    public final QiyiDraweeView leftIcon;
    public final QiyiDraweeView rightIcon;
    public final TextView textView;

    public NativeCoverView(Context context, int widgetIndex) {
        super(context);

        this.widgetIndex = widgetIndex;

        setOrientation(HORIZONTAL);
        setVerticalGravity(Gravity.CENTER_VERTICAL);

        leftIcon = new QiyiDraweeView(context);
        rightIcon = new QiyiDraweeView(context);
        textView = new TextView(context);
        // The child order set here is left icon, text, right icon. updateParams later edits each
        // icon's LayoutParams in place, and those params exist only because addView attaches them
        // here.
        addView(leftIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rightIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Icons take no space until updateParams gives them a URI. Nothing here hides them again,
        // so a later config without an icon keeps the earlier one shown.
        leftIcon.setVisibility(GONE);
        rightIcon.setVisibility(GONE);
    }

    @Override
    public View getNativeView() {
        return this;
    }

    @Override
    public String getViewId() {
        return "web_native_cover_view";
    }

    @Override
    public int getWidgetIndex() {
        return widgetIndex;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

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

    /**
     * Applies background, text, icons, paddings and click action from the given JSON config.
     */
    @Override
    public void updateParams(JSONObject jsonObject) {
        // optInt and optString return 0 and "" for missing keys. So an absent padding becomes 0,
        // an absent text becomes empty, and the colour and size steps below are skipped when their
        // key is missing.
        int radius = jsonObject.optInt("radius");
        String background = jsonObject.optString("background");
        String textColor = jsonObject.optString("text-color");
        int textSize = jsonObject.optInt("text-size");
        String text = jsonObject.optString("text");
        String action = jsonObject.optString("action");
        String iconLeft = jsonObject.optString("left-icon");
        int iconLeftWidth = jsonObject.optInt("left-icon-width");
        int iconLeftHeight = jsonObject.optInt("left-icon-height");
        String iconRight = jsonObject.optString("right-icon");
        int iconRightWidth = jsonObject.optInt("right-icon-width");
        int iconRightHeight = jsonObject.optInt("right-icon-height");
        int paddingLeft = jsonObject.optInt("padding-left");
        int paddingTop = jsonObject.optInt("padding-top");
        int paddingRight = jsonObject.optInt("padding-right");
        int paddingBottom = jsonObject.optInt("padding-bottom");
        int textPaddingLeft = jsonObject.optInt("text-padding-left");
        int textPaddingTop = jsonObject.optInt("text-padding-top");
        int textPaddingRight = jsonObject.optInt("text-padding-right");
        int textPaddingBottom = jsonObject.optInt("text-padding-bottom");

        // A positive radius needs a GradientDrawable to get rounded corners. Its fill defaults to
        // 0xFFFFFFFF, which is opaque white in ARGB, when no background is given. With a radius of
        // 0 or less, a plain colour is set only for a non-empty background; otherwise the previous
        // background stays.
        if (radius > 0) {
            int bgClr = 0XFFFFFFFF;
            if (StringUtils.isNotEmpty(background)) {
                bgClr = ColorUtils2.parseColor(0, background);
            }

            GradientDrawable grad = new GradientDrawable();
            grad.setColor(bgClr);
            // The radius is read as dip. For example, radius 8 becomes ScreenUtils.dipToPx(8)
            // pixels of corner.
            grad.setCornerRadius(ScreenUtils.dipToPx(radius));
            this.setBackground(grad);
        } else if (StringUtils.isNotEmpty(background)) {
            this.setBackgroundColor(ColorUtils2.parseColor(0, background));
        }

        if (StringUtils.isNotEmpty(textColor)) {
            textView.setTextColor(ColorUtils2.parseColor(0, textColor));
        }

        // A size of 0 or less keeps the current text size, while 14 sets 14 dip.
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }

        // Unlike colour and size, the text is set on every call, so a config without "text" clears
        // the label.
        textView.setText(text);

        if (StringUtils.isNotEmpty(iconLeft)) {
            leftIcon.setImageURI(iconLeft);
            // The size is overridden only when both dimensions are positive. A width of 20 with a
            // height of 0 leaves the earlier params in place, which start as WRAP_CONTENT.
            if (iconLeftWidth > 0 && iconLeftHeight > 0) {
                leftIcon.getLayoutParams().width = ScreenUtils.dipToPx(iconLeftWidth);
                leftIcon.getLayoutParams().height = ScreenUtils.dipToPx(iconLeftHeight);
            }
            leftIcon.setVisibility(VISIBLE);
        }

        if (StringUtils.isNotEmpty(iconRight)) {
            rightIcon.setImageURI(iconRight);
            if (iconRightWidth > 0 && iconRightHeight > 0) {
                rightIcon.getLayoutParams().width = ScreenUtils.dipToPx(iconRightWidth);
                rightIcon.getLayoutParams().height = ScreenUtils.dipToPx(iconRightHeight);
            }
            rightIcon.setVisibility(VISIBLE);
        }

        // The paddings are applied on every call, so any side missing from the config is reset to
        // 0 rather than kept.
        this.setPadding(ScreenUtils.dipToPx(paddingLeft),
                ScreenUtils.dipToPx(paddingTop),
                ScreenUtils.dipToPx(paddingRight),
                ScreenUtils.dipToPx(paddingBottom));

        // Text padding sits inside the label and adds to the row padding above. For example,
        // padding-left 10 plus text-padding-left 4 puts the text 14 dip from the row edge when
        // there is no left icon.
        textView.setPadding(ScreenUtils.dipToPx(textPaddingLeft),
                ScreenUtils.dipToPx(textPaddingTop),
                ScreenUtils.dipToPx(textPaddingRight),
                ScreenUtils.dipToPx(textPaddingBottom));

        // The listener is replaced on every call, so only the latest config decides the click
        // behaviour. A non-empty action is parsed into a Uri for ActionClickListener; otherwise
        // DialogDismissOrResolveListener handles the click.
        if (StringUtils.isNotEmpty(action)) {
            Uri uri = Uri.parse(action);
            this.setOnClickListener(new ActionClickListener(this, uri, 1));
        } else {
            this.setOnClickListener(new DialogDismissOrResolveListener(this, 1));
        }
    }

    @Override
    public void setSize(int width, int height) {

    }

    @Override
    public void init() {

    }

    public PluginCall pluginCall;
}
