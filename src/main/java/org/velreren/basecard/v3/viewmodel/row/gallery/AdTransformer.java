/*
 * Positions ad carousel pages and shades those right of the current page with a black mask. Pages
 * left of center slide by gap times their position, while updateMask darkens right-hand pages and
 * stores their integer position on the mask for maskClickListener. The parent scaling transform is
 * not called, so pages keep their size.
 */
package org.velreren.basecard.v3.viewmodel.row.gallery;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.velreren.qyui.style.StyleSet;

import app.card.context.CardContext;

import org.velreren.card.v3.R;

public class AdTransformer extends ScaleTransformer {

    public int gap;
    public View.OnClickListener maskClickListener;


    /**
     * gap starts as margin; when the style's left margin is larger, gap becomes the difference,
     * e.g. a left margin of 24 with margin 8 gives 16.
     */
    public AdTransformer(StyleSet styleSet, int margin) {
        this.gap = margin;
        if (styleSet != null && styleSet.getMargin() != null) {
            int marginLeft = styleSet.getMargin().getLeft();
            if (marginLeft > margin){
                this.gap = marginLeft - margin;
            }
        }
    }

    public void setMaskClickListener(View.OnClickListener maskClickListener) {
        this.maskClickListener = maskClickListener;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float tran = 0;
        // position - (-1.xx, 1.xx)
        if (Float.compare(position, 0) < 0) {
            // Example: gap 16 at position -0.5 moves the page by -8 px; passing 1 to updateMask
            // leaves no shade, so the mask is hidden.
            tran = gap * position;
            updateMask(page,1, position);
        } else if (Float.compare(position, 0) == 0) {
            updateMask(page,1,position);
        } else if (Float.compare(position, 1.1f) <= 0) {
            // Between 0 and 1.1 the shade grows: at 0.5 the passed value is 0.5, giving 0.175
            // opacity, and from 1 to 1.1 it is 0, giving the full 0.35.
            updateMask(page, 1-(position > 1 ? 1 : position), position);
        } else if (Float.compare(position, 1.1f) > 0) {
            updateMask(page, 0, position);
        }

        page.setTranslationX(tran);
    }

    /**
     * Acts only when the page is a RelativeLayout holding a view with the mask id. An incoming
     * alpha of 1 means no shade and 0 the strongest, since it is turned into 0.35 - 0.35 * alpha.
     */
    public final void updateMask(View page, float alpha, float position) {
        if (!(page instanceof RelativeLayout)) {
            return;
        }
        View maskView = page.findViewById(CardContext.getCardConfig().getId("mask"));
        if (maskView == null) {
            return;
        }
        maskView.setVisibility(View.VISIBLE);
        maskView.setOnClickListener(maskClickListener);
        // The cast truncates toward zero, so 1.8 is stored as 1 and -0.5 as 0.
        maskView.setTag(R.id.position, (int)position);
        // 透明度0.35~0
        alpha = 0.35f-0.35f*alpha;
        // With no shade the mask becomes invisible and drops its click listener, so taps on it no
        // longer reach maskClickListener.
        if (alpha == 0) {
            maskView.setOnClickListener(null);
            maskView.setVisibility(View.INVISIBLE);
            return;
        }
        maskView.setBackgroundColor(Color.argb((int) (alpha * 255), 0, 0, 0));
    }
}
