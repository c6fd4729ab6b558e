/*
 * Wraps a qyui style set and exposes seven style slots, each as a legacy holder object built
 * lazily on first request. Each getter asks the origin set whether it has that style. If it does
 * and no holder is cached yet, a new holder is made with its no-argument constructor and kept in
 * the matching field, so later calls return the same instance. No value from the origin style is
 * passed into the holder.
 */
package org.velreren.basecard.v3.style;

import app.legacy.LegacyBase;
import app.legacy.LegacyCardHolder;
import app.legacy.LegacyCardHolderD;
import app.legacy.LegacyCardHolderE;
import app.legacy.LegacyCardHolderF;
import app.legacy.LegacyCardHolderG;
import app.legacy.LegacyFinalBase;

import java.io.Serializable;

/**
 * class for style settings backed by an origin qyui style set;
 * each style is created lazily when the origin set has it.
 */

public class StyleSet implements Serializable, Cloneable {

    private LegacyFinalBase mBackgroundColor;
    private LegacyBase mColor;
    private LegacyCardHolder mHeight;
    private LegacyCardHolderD mMargin;
    private LegacyCardHolderE mPadding;
    private LegacyCardHolderF mTextMaxLines;
    private LegacyCardHolderG mWidth;

    /**
     * Must be non-null: every getter dereferences it, so constructing with null makes the first
     * getter throw NullPointerException.
     */
    private com.velreren.qyui.style.StyleSet mOriginStyleSet;

    public StyleSet(com.velreren.qyui.style.StyleSet originStyleSet) {
        mOriginStyleSet = originStyleSet;
    }

    public LegacyFinalBase getBackgroundColor() {
        // Once cached, the holder is returned even if the origin later reports no background
        // colour; before that, a missing origin value yields null.
        if (mBackgroundColor == null && mOriginStyleSet.getBackgroundColor() != null) {
            mBackgroundColor = new LegacyFinalBase();
        }
        return mBackgroundColor;
    }

    public LegacyBase getColor() {
        if (mColor == null && mOriginStyleSet.getColor() != null) {
            mColor = new LegacyBase();
        }
        return mColor;
    }

    public LegacyCardHolder getHeight() {
        if (mHeight == null && mOriginStyleSet.getHeight() != null) {
            mHeight = new LegacyCardHolder();
        }
        return mHeight;
    }

    public LegacyCardHolderD getMargin() {
        if (mMargin == null && mOriginStyleSet.getMargin() != null) {
            mMargin = new LegacyCardHolderD();
        }
        return mMargin;
    }

    public LegacyCardHolderE getPadding() {
        if (mPadding == null && mOriginStyleSet.getPadding() != null) {
            mPadding = new LegacyCardHolderE();
        }
        return mPadding;
    }

    public LegacyCardHolderF getTextMaxLines() {
        if (mTextMaxLines == null && mOriginStyleSet.getTextMaxLines() != null) {
            mTextMaxLines = new LegacyCardHolderF();
        }
        return mTextMaxLines;
    }

    public LegacyCardHolderG getWidth() {
        if (mWidth == null && mOriginStyleSet.getWidth() != null) {
            mWidth = new LegacyCardHolderG();
        }
        return mWidth;
    }

}
