package org.velreren.context.back;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * What the "back to the calling app" popup shows: the deeplink back (action), its text, the
 * calling app's package / source id, logo and background, and where the popup sits.
 */
public class BackPopupInfo {
    public String mAction;
    public String mContent;
    public String mPackageName;
    public String mSourceId;
    public String mFsid;
    public String mMid;
    public String mLogoUrl;
    public Drawable mLogoDrawable;
    public Drawable mBackgroundDrawable;
    public boolean mShowClose = true;
    public boolean mShowSlideClose;
    public boolean mDisplayAll;
    public boolean mIconFirst;
    public int mOffsetX;
    private int offsetY;

    public void setAction(String action) {
        mAction = action;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setPackage(String packageName) {
        mPackageName = packageName;
    }

    public void setSourceId(String sourceId) {
        mSourceId = sourceId;
    }

    public void setFsid(String fsid) {
        mFsid = fsid;
    }

    /** A logo given by url. */
    public void setLogo(String logoUrl) {
        mLogoUrl = logoUrl;
        mLogoDrawable = null;
    }

    /** A logo decoded from the config's resource folder. */
    public void setLogo(Drawable logo) {
        mLogoDrawable = logo;
        mLogoUrl = null;
    }

    public void setBackground(Drawable background) {
        mBackgroundDrawable = background;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /** Whether there is a way back (the deeplink to the calling app). */
    public boolean hasAction() {
        return !TextUtils.isEmpty(mAction);
    }

    /** The popup shows only with a way back and a text to show. */
    public boolean shouldShow() {
        return hasAction() && !TextUtils.isEmpty(mContent);
    }

    /** Forgets the calling app: no action, text, package, logo or background any more. */
    public void close() {
        mAction = null;
        mContent = null;
        mPackageName = null;
        mSourceId = null;
        mFsid = null;
        mMid = null;
        mLogoUrl = null;
        mLogoDrawable = null;
        mBackgroundDrawable = null;
    }

    @Override
    public String toString() {
        return "BackPopupInfo{action=" + mAction + ", content=" + mContent + ", package=" + mPackageName
                + ", sourceId=" + mSourceId + ", fsid=" + mFsid + ", mid=" + mMid + ", showClose=" + mShowClose
                + ", showSlideClose=" + mShowSlideClose + ", displayAll=" + mDisplayAll + ", iconFirst=" + mIconFirst
                + ", offsetX=" + mOffsetX + ", offsetY=" + offsetY + "}";
    }
}
