/*
 * Describes one expression by its name, content, id, URL, package id, order and hot value, plus a
 * local PNG path that is turned into a sized Drawable on demand. getDrawable loads the bitmap once
 * into the cached mDrawable, then hands out a mutated copy whose bounds keep the image's aspect
 * ratio at the requested height. mDrawable is transient, so after Java deserialization it is null
 * and the next getDrawable call reloads it from the path. Instances sort by descending hot value.
 */
package com.velreren.sns.emotionsdk.emotion.entity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import debug.DebugLog;

import java.io.File;
import java.io.Serializable;

import org.velreren.context.QyContext;

@Keep
public class ExpressionEntity implements Serializable, Comparable<ExpressionEntity> {
    private static final String TAG = "ExpressionEntity";
    private Type ExpressionType;
    private String ExpressionName;
    private String ExpressionContent;
    private String ExpressionId;
    private String ExpressionUrl;
    private String pngFilePath;
    private String ExpressionPackageId;
    /**
     * Cached source image shared by every getDrawable call; getDrawable returns only copies of it,
     * never the cached object itself.
     */
    private transient Drawable mDrawable;
    private int ExpressionOrder;
    private int mHotValue;

    public enum Type {
        NORMAL, BIG_EXPRESSION;
    }

    /**
     * Entities built without arguments default to BIG_EXPRESSION, and their fields are then filled
     * through the setters.
     */
    public ExpressionEntity() {
        ExpressionType = Type.BIG_EXPRESSION;
    }

    public ExpressionEntity(String name, String pngFile, Type exprType) {
        DebugLog.debug(TAG, "ExpressionEntity (String url, String name,String pngFile, Type type)");
        pngFilePath = pngFile;
        ExpressionName = name;
        ExpressionType = exprType;
    }

    /**
     * Loads only when nothing is cached yet. An empty path or a file that does not exist leaves
     * mDrawable null for the caller to handle.
     */
    private void fetchDrawableFromLocalPath() {
        DebugLog.debug(TAG, "fetchDrawableFromLocalPath");
        DebugLog.debug(TAG, "pngFilePath is : " + pngFilePath);
        if (mDrawable != null) {
            return;
        }
        if (TextUtils.isEmpty(pngFilePath)) {
            DebugLog.debug(TAG, "pngFilePath is empty");
            mDrawable = null;
            return;
        }
        File file = new File(pngFilePath);
        if (!file.exists()) {
            DebugLog.debug(TAG, "pngFilePath is error");
            mDrawable = null;
            return;
        }
        BitmapDrawable bmpDraw = new BitmapDrawable(QyContext.getAppContext().getResources(), BitmapFactory.decodeFile(pngFilePath));
        mDrawable = bmpDraw;
    }

    public Drawable getDrawable(int height) {
        Drawable icon = null;
        try {
            fetchDrawableFromLocalPath();
            if (this.mDrawable == null) {
                // Second attempt, building a BitmapDrawable straight from the path string; any
                // failure here or below lands in the catch.
                this.mDrawable = new BitmapDrawable(pngFilePath);
            }
            // Copies from the constant state and mutates, so setBounds below changes only this
            // copy and not the cached drawable.
            icon = mDrawable.getConstantState().newDrawable().mutate();
            DebugLog.debugFormat(TAG, "icon.height is ", icon.getIntrinsicHeight(), " weight is ", icon.getIntrinsicWidth());
            // The ratio is width over height, and a zero ratio is forced to 1. Example: a 60x30
            // image at height 40 gives ratio 2 and bounds of 80 by 40.
            float radio = (float) icon.getIntrinsicWidth() / icon.getIntrinsicHeight();
            DebugLog.debugFormat(TAG, "radio is ", radio);
            if (radio == 0) {
                radio = 1;
            }

            icon.setBounds(0, 0, (int) (height * radio), height);

        } catch (Exception e) {
            DebugLog.debugFormat(TAG, "getDrawable e = ", e);
        }
        return icon;
    }

    public String getExpressionContent() {
        return ExpressionContent;
    }

    public String getExpressionId() {
        return ExpressionId;
    }

    /**
     * Returns the content string, falling back to the URL only when the content is empty.
     */
    public String getExpressionLocalPath(Context context) {
        return ExpressionContent.isEmpty() ? ExpressionUrl : ExpressionContent;
    }

    public String getExpressionName() {
        return ExpressionName;
    }

    public int getExpressionOrder() {
        return ExpressionOrder;
    }

    public String getExpressionPackageId() {
        return ExpressionPackageId;
    }

    public Type getExpressionType() {
        return ExpressionType;
    }

    public String getExpressionUrl() {
        return ExpressionUrl;
    }

    public int getHotValue() {
        return mHotValue;
    }

    public String getPngFilePath() {
        return pngFilePath;
    }

    public void setDrawable(Drawable mDrawable) {
        this.mDrawable = mDrawable;
    }

    public void setExpressionContent(String s) {
        ExpressionContent = s;
    }

    public void setExpressionId(String s) {
        ExpressionId = s;
    }

    public void setExpressionName(String s) {
        ExpressionName = s;
    }

    public void setExpressionOrder(int order) {
        ExpressionOrder = order;
    }

    public void setExpressionPackageId(String packageId) {
        ExpressionPackageId = packageId;
    }

    public void setExpressionType(Type type) {
        ExpressionType = type;
    }

    public void setExpressionUrl(String s) {
        ExpressionUrl = s;
    }

    public void setHotValue(int mHotValue) {
        this.mHotValue = mHotValue;
    }

    @Override
    public String toString() {
        return "ExpressionName " + ExpressionName + ", ExpressionContent:" + ExpressionContent + ", ExpressionId:" +
                ExpressionId;
    }

    @Override
    public int compareTo(ExpressionEntity entity) {
        return entity.mHotValue - mHotValue;
    }

}
