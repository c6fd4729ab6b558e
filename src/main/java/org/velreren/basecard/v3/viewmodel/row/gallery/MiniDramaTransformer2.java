/*
 * Shifts mini-drama gallery pages sideways on foldable devices with a non-compact window; in every
 * other case it changes nothing, and it never scales. Each page gets a base offset translateX plus
 * a ramp of translateX2 that repeats every coefficient of position. The moveRight and moveLeft
 * flags set by the caller choose inclusive or strict band edges, and with neither flag set no
 * translation is applied.
 */
package org.velreren.basecard.v3.viewmodel.row.gallery;

import android.view.View;

import com.iqiyi.danmaku.contract.util.Md5Verifier;

import app.diagnostics.FoldDeviceChecker;

import org.velreren.basecore.widget.ultraviewpager.UltraViewPagerView;
import org.velreren.context.QyContext;

import window.size.WindowSizeUtils;

public class MiniDramaTransformer2 extends ScaleTransformer {

    public boolean moveLeft;
    public boolean moveRight;

    public boolean isMoveLeft() {
        return moveLeft;
    }

    public boolean isMoveRight() {
        return moveRight;
    }

    public void setMoveLeft(boolean moveLeft) {
        this.moveLeft = moveLeft;
    }

    public void setMoveRight(boolean moveRight) {
        this.moveRight = moveRight;
    }

    @Override
    public void transformPage(View view, float position) {
        if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())) {
            if (WindowSizeUtils.isNotCompact(view.getContext())) {
                // 大小屏不一致情况下，需要考虑pagemagin居中需要乘以的比例
                float coefficient = 1;
                if (view.getParent() instanceof UltraViewPagerView) {
                    // coefficient = 1 + pageMargin / width, widening each position band when the
                    // pager has a page margin.
                    coefficient = coefficient + 1.0f
                            * ((UltraViewPagerView) view.getParent()).getPageMargin()
                            / view.getWidth();
                }

                int translateX = (int) ((view.getWidth() / 2 - Md5Verifier.dpToPx(8)) / coefficient);
                // Example with width 600, coefficient 1 and a dpToPx(8) of 24: translateX = 300 -
                // 24 = 276 and translateX2 = 900 - 276 = 624, so a page at 0.5 moves by 624 * 0.5
                // + 276 = 588.
                int translateX2 = (int) (view.getWidth() * 1.5f / coefficient) - translateX;

                // With exactly two pages the base offset is dropped and the ramp becomes one page
                // width plus 8 dp, so width 600 with coefficient 1 gives 600 + dpToPx(8).
                if (((UltraViewPagerView) view.getParent()).getAdapter() != null
                        && ((UltraViewPagerView) view.getParent()).getAdapter().getCount() == 2) {
                    //2张图的时候特殊处理
                    translateX2 = (int) (view.getWidth() / coefficient + Md5Verifier.dpToPx(8));
                    translateX = 0;
                }

                // Inclusive edges give a page exactly at 0 translateX2 * coefficient + translateX;
                // in the moveLeft branch the same page falls into the next band and gets only
                // translateX.
                if (moveRight) {
                    if (position >= 2 * coefficient) {
                        view.setTranslationX(0);
                    } else if (position >= coefficient) {
                        view.setTranslationX(translateX2 * (2 * coefficient - position) + translateX);
                    } else if (position >= 0) {
                        view.setTranslationX(translateX2 * (coefficient - position) + translateX);
                    } else if (position >= -coefficient) {
                        view.setTranslationX(translateX2 * -position + translateX);
                    } else if (position >= -2 * coefficient) {
                        view.setTranslationX(translateX2 * -(position + coefficient) + translateX);
                    } else {
                        view.setTranslationX(0);
                    }
                } else if (moveLeft) {
                    if (position > 2 * coefficient) {
                        view.setTranslationX(0);
                    } else if (position > coefficient) {
                        view.setTranslationX(translateX2 * (2 * coefficient - position) + translateX);
                    } else if (position > 0) {
                        view.setTranslationX(translateX2 * (coefficient - position) + translateX);
                    } else if (position > -coefficient) {
                        view.setTranslationX(translateX2 * -position + translateX);
                    } else if (position > -2 * coefficient) {
                        view.setTranslationX(translateX2 * -(position + coefficient) + translateX);
                    } else {
                        view.setTranslationX(0);
                    }
                }
            }
        }
    }
}
