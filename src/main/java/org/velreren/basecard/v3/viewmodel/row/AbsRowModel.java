/*
 * Builds the shared state of a card row when it is constructed: it resolves the page theme, works
 * out a row background color from the card's show_control setting, and sets a flag for extra-large
 * font scaling. The constructor assigns cardHolder and cardMode before calling getAdInfo, because
 * the theme lookup needs both; the theme it returns feeds both color paths. calculateRowWidth
 * picks a base width and then subtracts horizontal padding and getSessionInfo. The base is the
 * delegate's width, a fixed width, the tablet page width, the foldable window or pane width, or
 * the density value, in that order of preference. getChannelInfo runs the same calculation with
 * the application context.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.iqiyi.danmaku.contract.util.Md5Verifier;
import com.velreren.mixui.utils.MixUIUtils;
import com.velreren.qyui.style.AbsStyle;
import com.velreren.qyui.style.StyleSet;
import com.velreren.qyui.style.css.Color;
import com.velreren.qyui.style.provider.StyleProvider2;
import com.velreren.qyui.style.unit.Spacing;
import com.velreren.qyui.utils.ColorUtils2;

import org.velreren.basecard.v3.constant.RowModelType;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.foldUtils.CardTransformCenterForFold;
import org.velreren.context.QyContext;
import org.velreren.context.font.FontUtils;

import card.holder.CardModelHolder;
import defaults.ModelContext;
import app.zaldaza.ExceptionUtils2;
import app.diagnostics.FoldDeviceChecker;
import card.exception.CardExceptionLogger;
import deprecated.stubs.FeatureProvider;
import pingback.model.CardPingback;
import app.refresh2.RefreshableView;
import card.registry.BaseTheme;
import card.registry.FallbackTheme;
import app.holder.ContainerViewHolder;
import window.size.WindowSizeUtils;

public abstract class AbsRowModel<VH extends ContainerViewHolder> extends BaseRowModel<VH, FeatureProvider, RefreshableView> {

    /**
     * Set to null in the constructor; the width calculation subtracts its left and right values
     * only when it is non-null and paddingEnabled is true.
     */
    public final Spacing rowPadding;
    /**
     * Starts true; after disablePadding, calculateRowWidth stops subtracting rowPadding.
     */
    public boolean paddingEnabled;
    /**
     * Stays 0 unless the constructor resolves a color from show_control.background_color.
     */
    public int backColor;
    public final int blockMargin;
    public final RowModelType rowType;
    public BaseTheme theme;
    public final ModelContext cardMode;
    public StyleSet styleSet;
    public CardModelHolder cardHolder;
    /**
     * -1 means no fixed width, so calculateRowWidth goes on to the device checks.
     */
    public final int fixedWidth;

    /**
     * True only when the page key-value enable_xxxl_scale is "1" and the font type is SUPERLARGE.
     */
    public boolean xxxlScale;
    /**
     * When set, this row's width is derived from the delegate's width instead of the device width.
     */
    public CombinedRowModel delegate;

    public AbsRowModel(CardModelHolder cardHolder, ModelContext cardMode, int modelType, RowModelType rowType) {
        this.backColor = 0;
        this.blockMargin = 0;
        this.paddingEnabled = true;
        this.fixedWidth = -1;
        this.xxxlScale = false;
        this.cardHolder = cardHolder;
        this.modelType = modelType;
        this.cardMode = cardMode;
        this.rowType = rowType;

        // getAdInfo reads cardMode and cardHolder, so they must already be assigned; if either is
        // null, theme stays null.
        theme = getAdInfo();
        rowPadding = null;
        if (cardHolder != null && cardHolder.card != null
                && cardHolder.card.show_control != null
                && !TextUtils.isEmpty(cardHolder.card.show_control.background_color)) {
            boolean isThemeFallback = theme instanceof FallbackTheme;
            // -1 marks "no direct color". A parsed value that happens to equal -1 also goes on to
            // the style-set lookup below.
            int color = -1;
            // Only a FallbackTheme tries to read the raw string as a color itself; other themes go
            // straight to the style-set lookup.
            if (isThemeFallback) {
                FallbackTheme fallbackTheme = (FallbackTheme) theme;
                String backgroundColor = cardHolder.card.show_control.background_color;
                if (!TextUtils.isEmpty(backgroundColor)) {
                    try {
                        if (backgroundColor.startsWith("#")) {
                            // A "#"-prefixed string is parsed as a literal color value.
                            color = ColorUtils2.parseColor(0, backgroundColor);
                        } else if (backgroundColor.startsWith("$")) {
                            // "$" colors are resolved through the theme's style provider
                            StyleProvider2 provider = fallbackTheme.getStyleProvider();
                            AbsStyle<Integer> style = new Color("color", backgroundColor, provider);
                            // An invalid style leaves -1, so the style-set lookup still runs.
                            color = style.valid() ? style.getAttribute().intValue() : -1;
                        }
                    } catch (Exception e) {
                        // A parse failure is logged and turned back into -1, so the style-set path
                        // handles the string instead of the exception escaping the constructor.
                        ExceptionUtils2.printStackTrace(e);
                        color = -1;
                    }
                }
            }
            if (color != -1) {
                backColor = color;
            } else {
                // The same string is treated as the name of a style set in the theme.
                styleSet = theme.getStyleSet(cardHolder.card.show_control.background_color);
                if (styleSet != null) {
                    AbsStyle<Integer> backgroundColor = styleSet.getBackgroundColor();
                    // If the style set has no valid background color, backColor keeps its default
                    // of 0.
                    if (backgroundColor != null && backgroundColor.valid()) {
                        backColor = backgroundColor.getAttribute();
                    }
                } else if (cardHolder != null) {
                    Card card = cardHolder.card;
                    String message = "The css [" + card.show_control.background_color + "] of show control is not found!";
                    // A missing style set is reported twice: once through the card exception
                    // logger and once as a pingback, both with the type "card_css_not_found".
                    CardExceptionLogger.report(new Throwable(), card, "card_css_not_found", message, 1, 100);
                    CardPingback pingback = CardPingback.obtain();
                    pingback.bindCard(card);
                    pingback.setExType("card_css_not_found");
                    pingback.setExDesc(message);
                    pingback.putParam("ct", "runerr");
                    pingback.send();
                }
            }
        }
        if (cardHolder != null && cardHolder.card != null && cardHolder.card.page != null) {
            // Only the exact string "1" enables scaling; null or any other value leaves xxxlScale
            // false.
            String enable_xxxl_scale = cardHolder.card.page.getVauleFromKv("enable_xxxl_scale");
            if (TextUtils.equals("1", enable_xxxl_scale) && FontUtils.getFontType() == FontUtils.FontSizeType.SUPERLARGE) {
                xxxlScale = true;
            }
        }
    }

    /**
     * An extra amount subtracted from every calculateRowWidth result; it is 0 here and can be
     * overridden.
     */
    public int getSessionInfo(){
        return 0;
    }

    public final int getChannelInfo(){
        return calculateRowWidth(QyContext.getAppContext());
    }

    /**
     * Example: on a non-tablet, non-foldable device with no delegate, fixedWidth -1 and rowPadding
     * null, a density value of 1080 gives 1080 - 0 - 0 = 1080.
     */
    public int calculateRowWidth(Context context) {
        if (delegate == null) {
            if (fixedWidth != -1) {
                return fixedWidth - (paddingEnabled && rowPadding != null ? rowPadding.getLeft() + rowPadding.getRight() : 0) - getSessionInfo();
            } else if(MixUIUtils.isTabletDevice(context)) {
                // A card page width below 0, including the -1 used when there is no card, falls
                // back to the density value.
                int densityWidth = cardHolder != null && cardHolder.card != null ? cardHolder.card.getCardPageWidth() : -1;
                densityWidth = densityWidth < 0 ? Md5Verifier.getDensityFromContext(context) : densityWidth;
                return densityWidth - (paddingEnabled && rowPadding != null ? rowPadding.getLeft() + rowPadding.getRight() : 0) - getSessionInfo();
            } else if (FoldDeviceChecker.isFoldableDevice(context)) {
                int window = WindowSizeUtils.getWindowWidth(context);
                // On a half-play page only the pane width is used, not the full window width.
                boolean condition = cardHolder != null && cardHolder.card != null && cardHolder.card.page != null && CardTransformCenterForFold.isHalfPlayPage(cardHolder.card.page);
                window = condition
                        ? WindowSizeUtils.getPaneWidth(context) : window;
                return window - (paddingEnabled && rowPadding != null ? rowPadding.getLeft() + rowPadding.getRight() : 0) - getSessionInfo();
            } else {
                return Md5Verifier.getDensityFromContext(context) - (paddingEnabled && rowPadding != null ? rowPadding.getLeft() + rowPadding.getRight() : 0) - getSessionInfo();
            }
        } else {
            // The delegate has already subtracted its own padding, so each nesting level subtracts
            // its padding and session amount again.
            return delegate.calculateRowWidth(context) - (paddingEnabled && rowPadding != null ? rowPadding.getLeft() + rowPadding.getRight() : 0) - getSessionInfo();
        }
    }

    @Nullable
    public final BaseTheme getAdInfo() {
        if (theme != null) {
            return theme;
        }
        if (cardMode != null && cardHolder != null) {
            Card card = cardHolder.card;
            theme = card != null ? card.page.getTheme() : null;
        }
        return theme;
    }

    /**
     * Call this before measuring, because calculateRowWidth reads the flag on every call.
     */
    public void disablePadding() {
        paddingEnabled = false;
    }

    /**
     * Empty here; subclasses can override it to release resources when the row is recycled.
     */
    public void onRecycle() {

    }

    @Override
    public final String toString() {
        return "{" +
                getClass().getName() +
                "mCardHolder=" + cardHolder +
                ", mModelType=" + modelType +
                ", mCardMode=" + cardMode +
                ", mRowPadding=" + rowPadding +
                ", mBackColor=" + backColor +
                ", mBlockMargin=" + blockMargin +
                ", mRowType=" + rowType +
                '}';
    }
}
