/*
 * A tab strip whose height ignores the measure specs and comes from 40dp scaled through
 * FontSizeUtil. applyStyle turns off the indicator (zero height, type NONE), sets first-tab and
 * tab padding from pixel Sizing strings, uses one scaled text size for selected and normal tabs,
 * and takes colors from the UI token for the current mode. setCurrentPosition only assigns
 * selectedPosition and triggers no redraw or callback itself.
 */
package org.velreren.basecard.v3.search;

import android.content.Context;
import android.util.AttributeSet;

import com.iqiyi.danmaku.contract.util.Md5Verifier;
import com.velreren.qyui.component.BaseCompTab;
import com.velreren.qyui.component.attr.QYCTextMode;
import com.velreren.qyui.component.tab.TabStripIndicatorType;
import com.velreren.qyui.style.unit.Sizing;

import font.FontSizeUtil;

public class SearchTabStrip extends BaseCompTab {

    public SearchTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int measureTabHeight(int widthMeasureSpec, int heightMeasureSpec, int i) {
        return (int) FontSizeUtil.scaleByLevel(Md5Verifier.dpToPx(40.0F), 1, 2, true, true);
    }

    @Override
    public final void applyStyle() {
        clearShaderOnUnselected = true;
        indicatorHeight = 0;

        Sizing firstTabPadding = Sizing.obtain("20px");
        setFirstTabPadding((int) firstTabPadding.getSize());

        tabPadding = (int) Sizing.obtain("24px").getSize();

        // Selected and normal tabs share the same size, so only color tells them apart.
        normalTextSize = getScaledSize(6);
        selectedTextSize = getScaledSize(6);

        indicatorColor = FontSizeUtil.getStyleValue(0, mode, getUIToken(), false);
        rectColor = getUIToken().getTextColorSet().resolveColor(QYCTextMode.Companion.fromKey(mode));

        int normalColor = FontSizeUtil.getStyleValue(4,
                mode, getUIToken(), false);

        // Selected tabs use indicatorColor and others normalColor.
        activeTextColors = BaseCompTab.createColorStateList(indicatorColor, normalColor);

        indicatorType = TabStripIndicatorType.NONE;
    }

    public void setCurrentPosition(int position){
        this.selectedPosition = position;
    }
}
