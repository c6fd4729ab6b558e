/*
 * Carries what is needed to open a routed page beyond the path held by BaseIntent. That means a
 * request code and start-for-result flag, a target package, a data URI, intent flags, a Bundle of
 * extras and a type of TYPE_NORMAL or TYPE_EXTEND. Most setters return this so calls can be
 * chained. merge folds a second intent's settings into this one.
 */
package org.velreren.video.router.intent;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

import routerintent.BaseIntent;

@Keep
public class QYIntent extends BaseIntent {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EXTEND = 1;

    private int mRequestCode = 0;
    private boolean mStartForResult = false;
    private String mPackageName;

    private Uri mData;
    private int mFlags = 0;
    /**
     * Starts non-null so withParams and addExtras can write at once. setExtras can replace it, and
     * if null is passed there, later puts throw a NullPointerException.
     */
    private Bundle mExtras = new Bundle();
    private int mType = TYPE_NORMAL;

    public QYIntent(String path) {
        super(path);
    }

    public boolean isStartForResult() {
        return mStartForResult;
    }

    public void setStartForResult(boolean startForResult) {
        mStartForResult = startForResult;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    public QYIntent addExtras(Bundle extras) {
        // Copies the entries into the existing bundle rather than replacing it, so keys already
        // present are overwritten and the rest are kept.
        mExtras.putAll(extras);
        return this;
    }

    public int getFlags() {
        return mFlags;
    }

    public QYIntent setData(Uri data) {
        this.mData = data;
        return this;
    }

    public Uri getData() {
        return mData;
    }

    /**
     * Replaces any earlier flags instead of OR-ing them in; merge is the path that combines flags.
     */
    public QYIntent withFlags(int flags) {
        this.mFlags = flags;
        return this;
    }

    public QYIntent withParams(String key, Serializable bean) {
        this.mExtras.putSerializable(key, bean);
        return this;
    }

    public QYIntent withParams(String key, Parcelable bean) {
        this.mExtras.putParcelable(key, bean);
        return this;
    }

    public QYIntent withParams(String key, int bean) {
        this.mExtras.putInt(key, bean);
        return this;
    }

    public QYIntent withParams(String key, double bean) {
        this.mExtras.putDouble(key, bean);
        return this;
    }

    public QYIntent withParams(String key, float bean) {
        this.mExtras.putFloat(key, bean);
        return this;
    }

    public QYIntent withParams(String key, char bean) {
        this.mExtras.putChar(key, bean);
        return this;
    }

    public QYIntent withParams(String key, CharSequence bean) {
        this.mExtras.putCharSequence(key, bean);
        return this;
    }

    public QYIntent withParams(String key, String bean) {
        this.mExtras.putString(key, bean);
        return this;
    }

    public QYIntent withParams(String key, long bean) {
        this.mExtras.putLong(key, bean);
        return this;
    }

    public QYIntent withParams(String key, boolean bean) {
        this.mExtras.putBoolean(key, bean);
        return this;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    public void setExtras(Bundle extras) {
        mExtras = extras;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public QYIntent merge(QYIntent intent) {
        if (intent != null) {
            // Extras from the other intent overwrite same-named keys here. A non-zero request code
            // and non-null data replace ours, so a zero or null on the other side leaves our value
            // alone. Package name, type and start-for-result are not touched.
            this.mExtras.putAll(intent.getExtras());
            if (intent.getRequestCode() != 0) {
                this.mRequestCode = intent.getRequestCode();
            }
            // Flags are OR-ed, so 0x10 merged with 0x4 gives 0x14, and neither side's bits are
            // lost.
            this.mFlags = mFlags | intent.getFlags();
            if (intent.getData() != null) {
                this.mData = intent.getData();
            }
        }
        return this;
    }
}
