/*
 * Drives a floating cast icon held in a PopupWindow over a CastActivity, using EventBus events.
 * checkRequestCastIconState sends a global CastIconInfoEvent when the icon is allowed, the
 * activity has focus and the window exists. onUserEvent handles CastIconResultEvent by dismissing
 * the icon, or by picking a video title and posting a DlanIconTask to the UI thread. The static
 * windowX and windowY hold the icon position for all instances. CastIconView reads windowX to
 * choose which screen edge the icon hugs, and reshapes its background, corners and child alignment
 * to match. Its sizes grow with the user's font size setting through dpForFontSize.
 */
package belnolor;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velreren.mixui.wrap.MixMessageConfiguration;

import hessian.Qimo;

import app.galvavan.DlanIconTask;

import app.display.DensityUtils;
import app.display.ScreenUtils2;
import app.graphics.ColorUtils2;
import debug.DebugLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.video.qimo.eventdata.CastIconInfoEvent;
import org.teldetix.video.qimo.eventdata.CastIconResultEvent;
import org.teldetix.video.qimo.eventsender.EventSender;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.qyactivity.R;
import org.velreren.context.QyContext;
import org.velreren.context.font.FontUtils;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.dlanmodule.DlanExBean;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public final class DlanFloatCastIcon {
    /**
     * Static, so shared by every instance. updateWindow sets it to 0 for the left edge or to the
     * window width for the right edge. handleMixConfigMsgEvent compares it with half the window
     * width, and the CastIconView constructor compares it with maxWidth.
     */
    public static int windowX;
    /**
     * Passed unchanged as the y position whenever updateWindow calls PopupWindow.update.
     */
    public static int windowY;
    /**
     * When null, requests are dropped and result events of state 1 or 2 end in dismissCastIcon.
     */
    public PopupWindow iconWindow;
    public final CastActivity activity;
    public CastIconView rootLayoutView;
    /**
     * When false, checkRequestCastIconState only warns, and a state 1 or 2 result dismisses the
     * icon instead of showing it.
     */
    public boolean iconAllowed = true;
    /**
     * Filled lazily by getDlanModule2.
     */
    public static ICommunication<DlanExBean> dlanModule;

    static {
        // With -1, windowX is below any half width, so the icon starts in position 0 (left) until
        // updateWindow moves it.
        windowX = -1;
        windowY = -1;
    }

    public DlanFloatCastIcon(CastActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets the top-left to bottom-right orientation and colors only when both arrays have exactly
     * three entries; otherwise it returns a GradientDrawable with no colors set. Below API 29 the
     * positions argument is not used and the six colors are spread evenly. With the stops {0, 0.2,
     * 1} that applyPosition passes, the first color then covers 0 to 0.6 and the middle color
     * falls at 0.8 instead of 0.2.
     */
    public static GradientDrawable buildGradient(int[] colors, float[] positions) {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TL_BR;
        GradientDrawable gradient = new GradientDrawable();
        if (colors.length == 3 && positions.length == 3) {
            gradient.setOrientation(orientation);
            int startColor;
            int middleColor;
            int endColor;
            if (Build.VERSION.SDK_INT >= 29) {
                gradient.setColors(colors, positions);
            } else {
                // Color positions need API 29; approximate them by repeating the first color.
                startColor = colors[0];
                middleColor = colors[1];
                endColor = colors[2];
                colors = new int[6];
                colors[0] = startColor;
                colors[1] = startColor;
                colors[2] = startColor;
                colors[3] = startColor;
                colors[4] = middleColor;
                colors[5] = endColor;
                gradient.setColors(colors);
            }
        }
        return gradient;
    }

    /**
     * Checks its guards in order, and the first one that fails only logs a warning. Focus is
     * checked on the passed activity, not on this.activity. When every guard passes it sends a
     * CastIconInfoEvent with code 101 and caller "player".
     */
    public final void checkRequestCastIconState(@NonNull CastActivity castActivity) {
        DebugLog.info("Linkage_DlanFloatCastIcon", "checkRequestCastIconState # ");
        if (!this.iconAllowed) {
            DebugLog.warn("Linkage_DlanFloatCastIcon", "checkRequestCastIconState # Not mIconAllowed, ignore!");
        } else if (!castActivity.hasWindowFocus()) {
            DebugLog.warn("Linkage_DlanFloatCastIcon", "checkRequestCastIconState # Not hasWindowFocus, ignore!");
        } else if (this.iconWindow == null) {
            DebugLog.warn("Linkage_DlanFloatCastIcon", "checkRequestCastIconState # mIconForAllActivities is null, ignore!");
        } else {
            DebugLog.debug("Linkage_DlanFloatCastIcon", "checkRequestCastIconState # send RequestEvent");
            EventSender.sendGlobalEvent(new CastIconInfoEvent(101, "player"));
        }
    }

    public final void dismissCastIcon() {
        DebugLog.debug("Linkage_DlanFloatCastIcon", "dismissCastIcon #");
        // onUserEvent calls this from an EventBus ASYNC thread, so the view change is posted
        // through runOnUiThread. A HideCastExistTask is queued separately through JobManagerUtils
        // with zero delay.
        this.activity.runOnUiThread(new DismissOrClickTask(this, 0));
        JobManagerUtils.postRunnable(new HideCastExistTask(), 502, 0L, "", "BaseQimoActivity.dismissCastIcon");
    }

    // Adds the extra size once, twice or three times depending on the user's font size setting.
    public static int dpForFontSize(int baseSize, int step) {
        // For example, dpForFontSize(36, 3) gives 36 dp at the default size, 39 for LARGE, 42 for
        // EXTRALARGE and 45 for ELDER or SUPERLARGE. Any other type adds nothing. The result is
        // converted to pixels with the app context.
        FontUtils.FontSizeType fontType = FontUtils.getFontType();
        if (fontType != FontUtils.FontSizeType.LARGE) {
            if (fontType == FontUtils.FontSizeType.EXTRALARGE) {
                baseSize += step * 2;
            } else if (fontType == FontUtils.FontSizeType.ELDER || fontType == FontUtils.FontSizeType.SUPERLARGE) {
                baseSize += step * 3;
            }
        } else {
            baseSize += step;
        }

        return DensityUtils.dpToPxWithContext(QyContext.getAppContext(), baseSize);
    }

    public static ICommunication<DlanExBean> getDlanModule2() {
        // If ModuleManager returns null, the field stays null and the next call asks again.
        if (dlanModule == null) {
            dlanModule = ModuleManager.getInstance().getDlanModule();
        }
        return dlanModule;
    }

    /**
     * Runs on the main thread for each MixMessageConfiguration and ignores the event's contents.
     * It re-snaps the icon to the nearer edge, reapplies the layout to iconWindow and clears the
     * view's animating flag. It reads rootLayoutView without a null check, so that view must exist
     * before such events arrive.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void handleMixConfigMsgEvent(MixMessageConfiguration configuration) {
        CastActivity castActivity = this.activity;
        int halfWidth = ScreenUtils2.getWindowWidth(castActivity) / 2;
        CastIconView iconView = this.rootLayoutView;
        int position;
        // Example: with a 1080 px window, halfWidth is 540, so windowX -1 or 0 gives position 0
        // and windowX 1080 gives position 1.
        if (windowX < halfWidth) {
            position = 0;
        } else {
            position = 1;
        }

        iconView.updateWindow(castActivity, this.iconWindow, position);
        this.rootLayoutView.animating = false;
    }

    /**
     * Runs on an EventBus background thread. State 0 dismisses the icon, states 1 and 2 go through
     * the show checks, and any other state is only logged.
     */
    @Subscribe(
            threadMode = ThreadMode.ASYNC
    )
    public void onUserEvent(CastIconResultEvent event) {
        if (event == null) {
            DebugLog.warn("Linkage_DlanFloatCastIcon", "onUserEvent # CastIconResultEvent # eventData is null!");
        } else {
            int iconState = event.getIconState();
            DebugLog.infoFormat("Linkage_DlanFloatCastIcon", "onUserEvent # CastIconResultEvent # castIconState: ", String.valueOf(iconState));
            if (iconState != 0) {
                if (iconState != 1 && iconState != 2) {
                    DebugLog.debugFormat("Linkage_DlanFloatCastIcon", "onUserEvent # CastIconResultEvent # unknow State:", String.valueOf(iconState));
                } else {
                    String videoTitle = "";
                    String stateError;
                    // A disabled icon or missing focus only yields a message here. A setup error
                    // found next replaces that message, and a non-empty message of either kind
                    // leads to dismissal instead of showing.
                    if (!this.iconAllowed) {
                        stateError = " showCastIcon # DON'T show it, mIconAllowed false";
                    } else if (!this.activity.hasWindowFocus()) {
                        stateError = " showCastIcon # DON'T show it, no window focus";
                    } else {
                        stateError = "";
                    }

                    if (!TextUtils.isEmpty(stateError)) {
                        DebugLog.error("Linkage_DlanFloatCastIcon", stateError);
                    }

                    String initError;
                    if (this.iconWindow == null) {
                        initError = " showCastIcon # mIconForAllActivities is null!";
                    } else if (this.rootLayoutView == null) {
                        initError = " showCastIcon # mRootLayoutView is null!";
                    } else {
                        initError = "";
                    }

                    DebugLog.errorFormat("Linkage_DlanFloatCastIcon", "getCastIconInitErrorDesc:", initError);
                    if (!TextUtils.isEmpty(initError)) {
                        stateError = initError;
                    }

                    if (!TextUtils.isEmpty(stateError)) {
                        DebugLog.error("Linkage_DlanFloatCastIcon", stateError);
                        DebugLog.debug("Linkage_DlanFloatCastIcon", "onUserEvent # CastIconResultEvent # check dismissCastIcon");
                        this.dismissCastIcon();
                    } else {
                        DebugLog.debug("Linkage_DlanFloatCastIcon", "onUserEvent # CastIconResultEvent # check showCastIcon");
                        // The module title is used only when the caller is "player" and the 552
                        // query returns Boolean true. The 1543 query must then return a non-null
                        // Qimo, whose video name becomes the title.
                        if ("player".equals(event.getCallerPackageName())) {
                            Boolean pluginReady = (Boolean) getDlanModule2().getDataFromModule(DlanExBean.obtain(552));
                            if (pluginReady != null && pluginReady) {
                                Qimo qimo = (Qimo) getDlanModule2().getDataFromModule(DlanExBean.obtain(1543));
                                if (qimo != null) {
                                    videoTitle = qimo.getVideoName();
                                }
                            }
                        }

                        // Otherwise, for instance for another caller or an empty video name, the
                        // event's extra info is used.
                        if (TextUtils.isEmpty(videoTitle)) {
                            videoTitle = event.getExtraInfo();
                        }

                        DebugLog.errorFormat("Linkage_DlanFloatCastIcon", " showCastIcon # show it, videoTitle:", videoTitle, " from:", "7");
                        // Both tasks follow the same split as dismissCastIcon: view work on the UI
                        // thread, the ShowCastExistTask through JobManagerUtils.
                        this.activity.runOnUiThread(new DlanIconTask(1, this, videoTitle));
                        JobManagerUtils.postRunnable(new ShowCastExistTask(), 502, 0L, "", "BaseQimoActivity.showCastIcon");
                    }
                }
            } else {
                DebugLog.debug("Linkage_DlanFloatCastIcon", "onUserEvent # CastIconResultEvent # dismissCastIcon");
                this.dismissCastIcon();
            }

        }
    }

    /**
     * View inflated from qimo_popicon_v2 that holds an icon and a title inside full_layout, sized
     * by the font setting. Position 0 flattens its left corners and sets windowX to 0. Position 1
     * flattens its right corners and sets windowX to the window width. Position 2 rounds every
     * corner and applies no sideways shift.
     */
    public static final class CastIconView extends FrameLayout {
        /**
         * Day-theme gradient colors used with stops 0, 0.2 and 1. DOC_BACKGROUND_COLOR_NIGHT, set
         * in the static block, replaces it in night mode.
         */
        private static final int[] DOC_BACKGROUND_COLOR = new int[]{436207616, -16777216, -16777216};
        private static final int[] DOC_BACKGROUND_COLOR_NIGHT;
        /**
         * 1 dp in pixels. It is the border stroke width and also the sideways shift of
         * full_layout: left by this amount at position 0, right at position 1.
         */
        public final int strokeWidth;
        /**
         * Half the screen width, used as both the cap in measureWidth and the threshold the
         * constructor compares windowX with.
         */
        public final int maxWidth;
        /**
         * The full_layout height from dpForFontSize(36, 3). It is also the corner radius in
         * applyPosition, and with iconMargin it makes up the icon-only width.
         */
        public final int iconSize;
        /**
         * 8 dp gap applied between the title and the icon.
         */
        public final int iconMargin;
        public final ImageView iconView;
        public final TextView titleView;
        public final View titleLayout;
        public final RelativeLayout fullLayout;
        /**
         * Posted with a 2 s delay when moving to position 0 or 1 and removed at position 2. The
         * posts are skipped while it is null.
         */
        public PanelSlideRunnable hideTask;
        /**
         * Set false at construction and again after handleMixConfigMsgEvent repositions the
         * window.
         */
        public boolean animating;
        public boolean pending;

        /**
         * Returns the darker title color when night mode is on; isAppNightMode is called with a
         * null context.
         */
        public static int getTitleColor() {
            int color = ColorUtils2.parseColorOrDefault(0, "#F2FFFFFF");
            if (ThemeUtils.isAppNightMode((Context) null)) {
                color = ColorUtils2.parseColorOrDefault(0, "#F2000000");
            }

            return color;
        }

        public CastIconView(@NonNull Context context) {
            // Delegates with no attributes and default style 0.
            this(context, null, 0);
        }

        /**
         * The order matters. maxWidth, iconSize and iconMargin are assigned before measureWidth
         * and applyPosition read them, and the child views are looked up only after inflation.
         */
        public CastIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.animating = false;
            this.pending = false;
            // Inflating with this as the root is what lets the findViewById calls below resolve.
            LayoutInflater.from(context).inflate(R.layout.qimo_popicon_v2, this);
            this.maxWidth = ScreenUtils2.getScreenWidth(this.getContext()) / 2;
            int layoutHeight = DlanFloatCastIcon.dpForFontSize(36, 3);
            this.iconSize = layoutHeight;
            // Icon side of 20 dp plus 2 per font step, for example 24 dp at EXTRALARGE.
            int iconDimen = DlanFloatCastIcon.dpForFontSize(20, 2);
            this.iconMargin = DensityUtils.dpToPxWithContext(this.getContext(), 8.0F);
            this.strokeWidth = DensityUtils.dpToPxWithContext(this.getContext(), 1.0F);
            this.fullLayout = (RelativeLayout) findViewById(R.id.full_layout);
            this.titleView = (TextView) findViewById(R.id.title);
            this.titleLayout = findViewById(R.id.title_ly);
            this.iconView = (ImageView) findViewById(R.id.icon);
            ViewGroup.LayoutParams fullParams = this.fullLayout.getLayoutParams();
            if (fullParams instanceof ViewGroup.MarginLayoutParams) {
                fullParams.height = layoutHeight;
                // With a null title this is iconSize plus iconMargin, capped at maxWidth. At the
                // default font and density 2 that gives 72 + 16 = 88 px.
                fullParams.width = this.measureWidth(0, null);
                this.fullLayout.setLayoutParams(fullParams);
            }

            ViewGroup.LayoutParams iconParams = this.iconView.getLayoutParams();
            if (iconParams instanceof ViewGroup.MarginLayoutParams) {
                iconParams.height = iconDimen;
                iconParams.width = iconDimen;
                // Centers the icon in a square of the layout's height. For example, a height of 72
                // px and an icon of 40 px leave 16 px on each side.
                int sideMargin = (layoutHeight - iconDimen) / 2;
                ((ViewGroup.MarginLayoutParams) iconParams).setMargins(sideMargin, 0, sideMargin, 0);
                this.iconView.setLayoutParams(iconParams);
            }

            int position = 0;
            // Only a windowX strictly past half the screen starts the view in position 1; the
            // initial -1 gives position 0.
            if (DlanFloatCastIcon.windowX > this.maxWidth) {
                position = 1;
            }

            this.applyPosition(position);
            // 8 is View.GONE, so the title takes no space until something makes it visible.
            this.titleView.setVisibility(8);
            this.titleView.setTextColor(getTitleColor());
            // Same pixel size that measureWidth measures titles with, so measured and drawn widths
            // agree.
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DlanFloatCastIcon.dpForFontSize(13, 2));
            int iconResource = R.drawable.qimo_screen_icon_light;
            if (ThemeUtils.isAppNightMode((Context) null)) {
                iconResource = R.drawable.qimo_screen_icon_dark;
            }

            this.iconView.setBackgroundResource(iconResource);
        }

        public final void applyPosition(int position) {
            // Rebuilds the background on each call, so a theme change takes effect the next time
            // the position is applied.
            int[] colors = DOC_BACKGROUND_COLOR;
            if (ThemeUtils.isAppNightMode((Context) null)) {
                colors = DOC_BACKGROUND_COLOR_NIGHT;
            }

            GradientDrawable gradient = buildGradient(colors, new float[]{0.0F, 0.2F, 1.0F});
            GradientDrawable border = new GradientDrawable();
            // GradientDrawable reads these as x/y pairs for the top-left, top-right, bottom-right
            // and bottom-left corners. Any position other than 0 or 1 keeps all eight equal.
            float[] radii = new float[8];
            float radius = (float) this.iconSize;
            radii[0] = radius;
            radii[1] = radius;
            radii[2] = radius;
            radii[3] = radius;
            radii[4] = radius;
            radii[5] = radius;
            radii[6] = radius;
            radii[7] = radius;
            if (position == 0) {
                // Left corners flat, for the icon pinned to the left edge.
                radii = new float[8];
                radii[0] = 0.0F;
                radii[1] = 0.0F;
                radii[2] = radius;
                radii[3] = radius;
                radii[4] = radius;
                radii[5] = radius;
                radii[6] = 0.0F;
                radii[7] = 0.0F;
            } else if (position == 1) {
                // Right corners flat, the mirror of position 0.
                radii = new float[8];
                radii[0] = radius;
                radii[1] = radius;
                radii[2] = 0.0F;
                radii[3] = 0.0F;
                radii[4] = 0.0F;
                radii[5] = 0.0F;
                radii[6] = radius;
                radii[7] = radius;
            } else if (position == 2) {
                radii = new float[8];
                radii[0] = radius;
                radii[1] = radius;
                radii[2] = radius;
                radii[3] = radius;
                radii[4] = radius;
                radii[5] = radius;
                radii[6] = radius;
                radii[7] = radius;
            }

            gradient.setCornerRadii(radii);
            border.setCornerRadii(radii);
            int borderColor;
            if (ThemeUtils.isAppNightMode((Context) null)) {
                borderColor = -637534209;
            } else {
                borderColor = -653521649;
            }

            border.setColor(borderColor);
            // Stroke color 0 is fully transparent in ARGB, so only the fill color of this layer
            // shows.
            border.setStroke(this.strokeWidth, 0);
            // The gradient is drawn first and the border layer on top of it, with the same corner
            // radii.
            LayerDrawable background = new LayerDrawable(new Drawable[]{gradient, border});
            this.fullLayout.setBackground(background);
            ViewGroup.LayoutParams iconParams = this.iconView.getLayoutParams();
            ViewGroup.LayoutParams titleParams = this.titleLayout.getLayoutParams();

            if (position == 0) {
                this.fullLayout.setTranslationX((float) (-this.strokeWidth));
                if (iconParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconParams;
                    // 21 and 20 are RelativeLayout ALIGN_PARENT_END and ALIGN_PARENT_START.
                    // Removing the opposite rule stops both applying after a side switch, which
                    // puts the icon on the side away from the pinned edge.
                    params.addRule(21);
                    params.removeRule(20);
                }

                if (titleParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleParams;
                    params.setMargins(this.iconMargin, 0, 0, 0);
                    // 0 is LEFT_OF and 1 is RIGHT_OF, so the title sits beside the icon on the
                    // pinned-edge side, with the margin toward the icon.
                    params.addRule(0, R.id.icon);
                    params.removeRule(1);
                }
            } else if (position == 1) {
                this.fullLayout.setTranslationX((float) this.strokeWidth);
                if (iconParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconParams;
                    params.addRule(20);
                    params.removeRule(21);
                }

                if (titleParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleParams;
                    params.setMargins(0, 0, this.iconMargin, 0);
                    params.addRule(1, R.id.icon);
                    params.removeRule(0);
                }
            } else {
                // Other positions get no shift and keep whatever alignment rules were set before.
                this.fullLayout.setTranslationX(0.0F);
            }

            // Reassigning the params asks the views to lay out again with the new rules.
            this.iconView.setLayoutParams(iconParams);
            this.titleLayout.setLayoutParams(titleParams);
        }

        /**
         * Returns iconSize plus iconMargin, plus the title's width measured bold at the title text
         * size. For example, 72 + 16 + 200 gives 288, and a 600 px title is capped at maxWidth. If
         * measuring throws or the width comes out 0, fallbackWidth is used, still capped at
         * maxWidth.
         */
        public final int measureWidth(int fallbackWidth, String title) {
            int width;
            if (TextUtils.isEmpty(title)) {
                width = this.iconSize + this.iconMargin;
            } else {
                try {
                    TextPaint paint = new TextPaint();
                    paint.setTextSize((float) DlanFloatCastIcon.dpForFontSize(13, 2));
                    paint.setColor(getTitleColor());
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    width = (int) ((float) (this.iconSize + this.iconMargin) + paint.measureText(title));
                } catch (Throwable e) {
                    DebugLog.error("Linkage_DlanFloatCastIcon", " checkShowIconWithAnimation # show With Animation MainActivity not Exist, ignore!");
                    width = 0;
                }
            }

            return Math.min(width != 0 ? width : fallbackWidth, this.maxWidth);
        }

        /**
         * Applies the chosen position and pushes the new geometry to the popup, always with height
         * -1, which PopupWindow.update ignores. Position 0 passes width -1 (ignored too). Position
         * 1 passes the popup's current width, read before the null check, so the window must not
         * be null there. Position 2 cancels the hide task, keeps windowX and only restyles.
         */
        public final void updateWindow(CastActivity castActivity, PopupWindow window, int position) {
            int width;
            if (position == 0) {
                if (this.hideTask != null) {
                    this.postDelayed(this.hideTask, 2000L);
                }

                this.applyPosition(0);
                DlanFloatCastIcon.windowX = 0;
                width = -1;
            } else if (position == 1) {
                this.applyPosition(1);
                DlanFloatCastIcon.windowX = ScreenUtils2.getWindowWidth(castActivity);
                if (this.hideTask != null) {
                    this.postDelayed(this.hideTask, 2000L);
                }
                width = window.getWidth();
            } else {
                if (position == 2) {
                    this.removeCallbacks(this.hideTask);
                    this.applyPosition(2);
                }
                width = -1;
            }

            // A null window still gets the restyle and the windowX update, but is not moved.
            if (window != null) {
                window.update(DlanFloatCastIcon.windowX, DlanFloatCastIcon.windowY, width, -1);
            }

        }

        static {
            // Night-theme counterpart of DOC_BACKGROUND_COLOR, using the same three stops.
            DOC_BACKGROUND_COLOR_NIGHT = new int[]{-1, -1, 856427791};
        }
    }
}
