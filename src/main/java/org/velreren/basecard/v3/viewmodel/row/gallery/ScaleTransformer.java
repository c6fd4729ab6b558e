/*
 * Default gallery page transform that shrinks pages away from the center and slides them back so
 * the scaled pages stay close. Scale depends on position alone, and the optional black layer,
 * cover opacity and pivot settings take their effect from that scale or position. Translation is
 * either a plain shift toward the center or the newGap table built from the width lost to scaling
 * and from space. Subclasses in this package override transformPage, and some fall back to this
 * one.
 */
package org.velreren.basecard.v3.viewmodel.row.gallery;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.danmaku.contract.util.Md5Verifier;

import app.card.context.CardContext;

import org.velreren.basecard.v3.viewmodel.row.EmptyFocusGroupHolder;
import org.velreren.basecore.widget.ultraviewpager.transformer.IBaseTransformer;

public class ScaleTransformer implements IBaseTransformer {

    public float minScale = 0.942f;
    public int space = Md5Verifier.dpToPx(7);
    public boolean newGap = false;
    public boolean blackLayer = false;
    public boolean coverOpacity = false;
    //1:center  2:bottom
    public int pivotType = 1;

    /**
     * Maps scale to mask opacity: scale 1 gives 0 and minScale gives 0.3, so with minScale 0.942 a
     * scale of 0.971 gives 0.15.
     */
    public float maskAlpha(float scale) {
        float alpha = 0.3f - (scale - minScale) * 0.3f / (1 - minScale);
        return alpha;
    }

    /**
     * Black with opacity scaled to 0–255 and truncated, so 0.15 gives 38.
     */
    public int maskColor(float alpha) {
        return Color.argb((int) (alpha * 255), 0, 0, 0);
    }

    public int getSpace() {
        return space;
    }

    public void isBlackLayer(boolean blackLayer) {
        this.blackLayer = blackLayer;
    }

    public void setCoverOpacity(boolean coverOpacity) {
        this.coverOpacity = coverOpacity;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setNewGap(boolean newGap) {
        this.newGap = newGap;
    }

    //1:center  2:bottom
    public void setPivotType(int pivotType) {
        this.pivotType = pivotType;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    @Override
    public void transformPage(View page, float position) {
        // position - (-1.xx, 1.xx)
        float scale;
        // Strictly between -1 and 1 the scale falls linearly from 1 at the center: position 0.5
        // with minScale 0.942 gives 0.942 + 0.5 * 0.058 = 0.971; all other positions use minScale.
        if (Float.compare(position, -1) > 0 && Float.compare(position, 1) < 0) {
            if (Float.compare(position, 0) == 0) {
                scale = 1;
            } else {
                scale = minScale + (1 - (float) Math.abs(position)) * (1 - minScale);
            }
        } else {
            scale = minScale;
        }
        // Pivot type 2 scales from the bottom center; type 1 leaves the view's pivot as it is.
        if (pivotType == 2) {
            page.setPivotX(page.getWidth() / 2f);
            page.setPivotY(page.getHeight());
        }
        page.setScaleX(scale);
        page.setScaleY(scale);

        if (blackLayer && page instanceof RelativeLayout) {
            View view = page.findViewById(CardContext.getCardConfig().getId("mask"));
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                float unit = maskAlpha(scale);
                view.setBackgroundColor(maskColor(unit));
                // With maskAlpha = (1 - scale) / 2, meta1_layout goes from fully opaque at scale 1
                // to 0.5 at minScale, and meta2_layout from 0.5 to 0.
                float maskAlpha = (1 - scale) * (1.0f / 2);
                float meta1Alpha = 1 - maskAlpha / (1 - minScale);
                RelativeLayout li = (RelativeLayout) page;
                View v = li.findViewById(CardContext.getCardConfig().getId("meta1_layout"));
                if (v != null) {
                    v.setAlpha(meta1Alpha);
                }
                float meta2Alpha = 1.0f / 2 - maskAlpha / (1 - minScale);
                v = li.findViewById(CardContext.getCardConfig().getId("meta2_layout"));
                if (v != null) {
                    v.setAlpha(meta2Alpha);
                }
            }
        }

        if (coverOpacity && page instanceof RelativeLayout) {
            // Only pages left of the current one fade, with opacity 1 + position, so -0.3 gives
            // 0.7 and -1 or below is invisible.
            if (position >= 0) {
                page.setAlpha(1);
            } else if (position <= -1) {
                page.setAlpha(0);
            } else {
                page.setAlpha(1 + position);
            }
        }


        //大小不一致。对齐时需要修正1像素
        int fixScalePx = 1;

        // Half of the width lost to scaling plus one pixel: width 1000 at scale 0.942 gives 29 + 1
        // = 30.
        int translate = (int) ((page.getWidth() - scale * page.getWidth()) / 2) + fixScalePx;
        int gap = getSpace();


        // Each band moves a page a further (2 * translate - gap) toward the center, and the pieces
        // meet at whole positions: at 1 both sides give gap - translate and at 2 both give 2 * gap
        // - 3 * translate. Pages at 3 or beyond stay at 3 * gap - 5 * translate, and at -2 or
        // below at 3 * translate - 2 * gap.
        if (newGap) {
            if (Float.compare(position, -2) <= 0) {
                page.setTranslationX(translate * 3 - gap * 2);
            } else if (Float.compare(position, -1) < 0) {
                page.setTranslationX(translate * 3 - gap * 2 + (position + 2) * (translate * -2 + gap));
            } else if (Float.compare(position, 0) < 0) {
                page.setTranslationX((translate - gap) * Math.abs(position));
            } else if (Float.compare(position, 1) < 0) {
                page.setTranslationX((-translate + gap) * position);
            } else if (Float.compare(position, 2) < 0) {
                page.setTranslationX(-translate + gap + (position - 1) * (translate * -2 + gap));
            } else if (Float.compare(position, 3) < 0) {
                page.setTranslationX(translate * -3 + gap * 2 + (position - 2) * (translate * -2 + gap));
            } else if (Float.compare(position, 3) >= 0) {
                page.setTranslationX(translate * -5 + gap * 3);
            }
        } else {
            // Without newGap every page not at full scale is pulled toward the center by
            // translate, right-hand pages left and left-hand pages right.
            if (Float.compare(scale, 1) != 0) {
                page.setTranslationX(position > 0 ? -translate : translate);
            } else {
                page.setTranslationX(0);
            }
        }

    }

    /**
     * Applies the parent transform unchanged and keeps the holder passed in as delegate.
     */
    public static class SubScaleTransformer extends ScaleTransformer {
        public final EmptyFocusGroupHolder delegate;

        public SubScaleTransformer(EmptyFocusGroupHolder delegate) {
            this.delegate = delegate;
        }


        @Override
        public void transformPage(View page, float position) {
            super.transformPage(page, position);
            if (delegate != null) {
                delegate.getClass();
            }
        }
    }
}
