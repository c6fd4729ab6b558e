/*
 * Slides mini-drama gallery pages sideways so neighbours shift toward the current page; only
 * translation is set, never scale. On a foldable device with a non-compact window one
 * position-based table is used. Otherwise the table depends on the useScrollDirection switch and
 * on the moveLeft and moveRight flags, which callers set before paging. coefficient stretches the
 * position bands by the pager's page margin relative to the page width.
 */
package org.velreren.basecard.v3.viewmodel.row.gallery;

import android.view.View;

import app.diagnostics.FoldDeviceChecker;

import com.iqiyi.danmaku.contract.util.Md5Verifier;

import org.velreren.basecore.widget.ultraviewpager.UltraViewPagerView;
import org.velreren.context.QyContext;

import app.lorlelio.LorleLio;
import window.size.WindowSizeUtils;

public class MiniDramaTransformer extends ScaleTransformer {

    /**
     * Set by the caller to give the scroll direction; when useScrollDirection is on and neither
     * flag is set, the non-foldable path applies no translation.
     */
    public boolean moveLeft;
    public boolean moveRight;

    /**
     * Read once when the class loads; any value other than "0", including null, turns
     * direction-dependent translation on.
     */
    public static final boolean useScrollDirection = !"0".equals(LorleLio.getReader().getValue("isUseScrollDirection"));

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
                float coefficient = 1;
                // 位移量按未修正的比例计算
                int translateX = (int) ((view.getWidth() / 2 - Md5Verifier.dpToPx(8)) / coefficient);
                // 大小屏不一致情况下，需要考虑pagemagin居中需要乘以的比例
                if (view.getParent() instanceof UltraViewPagerView) {
                    // Example: page width 600 and page margin 60 give coefficient 1.1, so the
                    // bands run to 1.1 and 2.2 instead of 1 and 2.
                    coefficient = coefficient + 1.0f
                            * ((UltraViewPagerView) view.getParent()).getPageMargin()
                            / view.getWidth();
                }

                // Each band is a linear ramp: right of 0 the shift falls from translateX *
                // coefficient to 0 across a band, left of 0 it rises from 0 to translateX *
                // coefficient, and pages two bands or more away are not shifted.
                if (position > coefficient * 2) {
                    view.setTranslationX(0);
                } else if (position > coefficient && position < 2 * coefficient) {
                    view.setTranslationX(translateX * (2 * coefficient - position));
                } else if (position > 0 && position < coefficient) {
                    view.setTranslationX(translateX * (coefficient - position));
                } else if (position > -coefficient && position < 0) {
                    view.setTranslationX(translateX * -position);
                } else if (position > -coefficient * 2 && position < -coefficient) {
                    view.setTranslationX(translateX * -(position + coefficient));
                } else if (position < -2 * coefficient) {
                    view.setTranslationX(0);
                }
                return;
            }
        }

        // 大小屏不一致情况下，需要考虑pagemagin居中需要乘以的比例
        float coefficient = 1;
        if (view.getParent() instanceof UltraViewPagerView) {
            coefficient = coefficient + 1.0f
                    * ((UltraViewPagerView) view.getParent()).getPageMargin()
                    / view.getWidth();
        }

        // Unlike the foldable branch, translateX here is divided by the margin-adjusted
        // coefficient: width 600, margin 60 and a dpToPx(8) of 24 give (300 - 24) / 1.1, truncated
        // to 250.
        int translateX = (int) ((view.getWidth() / 2 - Md5Verifier.dpToPx(8)) / coefficient);
        if (useScrollDirection) {
            if (isMoveLeft()) {
                // Strict comparisons put a page exactly at 0 in the second branch with no shift,
                // while the scroll-right branch uses >= and gives the same page translateX *
                // coefficient.
                if (position > 0) {
                    view.setTranslationX(translateX * (coefficient - position));
                } else if (position > -coefficient) {
                    view.setTranslationX(translateX * -position);
                } else if (position > -coefficient * 2) {
                    view.setTranslationX(translateX * -(position + coefficient));
                } else {
                    view.setTranslationX(0);
                }
                return;
            }

            if (isMoveRight()) {
                if (position >= 0) {
                    view.setTranslationX(translateX * (coefficient - position));
                } else if (position >= -coefficient) {
                    view.setTranslationX(translateX * -position);
                } else if (position >= -coefficient * 2) {
                    view.setTranslationX(translateX * -(position + coefficient));
                } else {
                    view.setTranslationX(0);
                }
                return;
            }
        } else {
            // Every position above 0 uses one formula, so with coefficient 1 a page at 1.5 moves
            // by -0.5 * translateX.
            if (position > 0) {
                view.setTranslationX(translateX * (coefficient - position));
            } else if (position > -coefficient && position < 0) {
                view.setTranslationX(translateX * -position);
            } else if (position > -coefficient * 2 && position < -coefficient) {
                view.setTranslationX(translateX * -(position + coefficient));
            } else if (position < -2 * coefficient) {
                view.setTranslationX(0);
            }
        }
    }
}
