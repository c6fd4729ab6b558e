/*
 * Row model that groups child rows into one combined row: padding changes and recycling are passed
 * on to each child. Its width is the available screen or page width less the style's horizontal
 * padding or margin. It answers style lookups with its own style set, whatever the theme.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.content.Context;

import com.iqiyi.danmaku.contract.util.Md5Verifier;
import com.velreren.mixui.utils.MixUIUtils;
import com.velreren.qyui.style.AbsStyle;
import com.velreren.qyui.style.StyleSet;
import com.velreren.qyui.style.unit.Spacing;

import java.util.List;

import card.holder.CardModelHolder;
import defaults.ModelContext;
import app.diagnostics.FoldDeviceChecker;
import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.v3.constant.RowModelType;
import org.velreren.basecard.v3.data.Card;
import card.registry.BaseTheme;
import card.registry.StyleSetProvider;
import app.holder.ImageViewHolder;
import window.size.WindowSizeUtils;

public class CombinedRowModel<VH extends CombinedRowModel.CombinedRowHolder> extends AbsRowModel<VH> implements StyleSetProvider{
    public String rowKey;
    public String blockId;
    public boolean visible;
    public boolean selected;
    /**
     * Child rows, visited in list order by disablePadding and onRecycle.
     */
    public List<AbsRowModel> childRows;
    public Card card;

    public String title;

    public boolean loading;

    public boolean hasMore;

    public boolean expanded;

    public CombinedRowModel(CardModelHolder cardHolder, ModelContext context, int rowModelPriority, RowModelType type) {
        super(cardHolder, context, rowModelPriority, type);
    }

    @Override
    public final void disablePadding() {
        // This row's flag is cleared before the children are visited, so padding is off for the
        // whole group; nested CombinedRowModels repeat the same walk for their own children.
        this.paddingEnabled = false;
        List<AbsRowModel> childRows = this.childRows;
        int length = CollectionUtils2.size(childRows);
        for (int i = 0; i < length; i++) {
            childRows.get(i).disablePadding();
        }
    }

    @Override
    public final int calculateRowWidth(Context context) {
        int screenWidth = 0;
        int padding = 0;
        // The inset stays 0 when there is no style set, or when neither a padding nor a margin
        // style is set.
        StyleSet styleSet = this.styleSet;
        if (styleSet != null) {
            AbsStyle paddingStyle = styleSet.getPadding();
            if (paddingStyle != null) {
                padding = ((Spacing) paddingStyle.getAttribute()).getLeft() + ((Spacing) paddingStyle.getAttribute()).getRight();
            }

            // the margin replaces the padding sum when both are set
            AbsStyle marginStyle = this.styleSet.getMargin();
            if (marginStyle != null) {
                padding = ((Spacing) marginStyle.getAttribute()).getLeft() + ((Spacing) marginStyle.getAttribute()).getRight();
            }
        }

        // On tablets the card page width is used. If it is negative, or no holder or card exists,
        // the value from Md5Verifier.getDensityFromContext is used instead. E.g. 1200 less padding
        // of 16 + 16 gives 1168.
        if (MixUIUtils.isTabletDevice(context)) {
            int width = -1;
            CardModelHolder cardHolder = this.cardHolder;
            Card currentCard;
            if(cardHolder != null && (currentCard = cardHolder.card) != null){
                width = currentCard.getCardPageWidth();
            }
            if (width < 0) {
                width = Md5Verifier.getDensityFromContext(context);
            }
            return width - padding;
        }
        // Other devices use WindowSizeUtils.width when foldable, else the same context value as
        // the tablet fallback; e.g. 1080 less a margin of 12 + 12 gives 1056.
        screenWidth = FoldDeviceChecker.isFoldableDevice(context) ? WindowSizeUtils.width : Md5Verifier.getDensityFromContext(context);
        return (screenWidth - padding);
    }

    @Override
    public final void onRecycle() {
        List<AbsRowModel> childRows = this.childRows;
        int length = CollectionUtils2.size(childRows);
        for (int i = 0; i < length; i++) {
            childRows.get(i).onRecycle();
        }
    }

    @Override
    public final StyleSet getStyleSetV2(BaseTheme baseTheme) {
        // The theme argument is ignored; the result is this row's own style set and may be null.
        return this.styleSet;
    }

    public static class CombinedRowHolder extends ImageViewHolder{


    }


}
