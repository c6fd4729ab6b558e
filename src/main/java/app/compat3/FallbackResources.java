/*
 * Resolves resource lookups by asking the base Resources first and, when that throws
 * NotFoundException, making the same call with the same arguments on the fallback Resources. The
 * base field and the methods not overridden here come from ResourcesWrapper. Lookups such as
 * string arrays, quantity strings and raw values therefore go only to base, while the overrides
 * below get a second chance. The caller must assign both base and fallback after construction,
 * since the AssetManager, metrics and configuration passed in only feed the Resources superclass.
 * An exception thrown by the fallback call reaches the caller unchanged.
 */
package app.compat3;

import android.annotation.TargetApi;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Movie;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.InputStream;

/**
 * The class and every lookup override are final, so subclasses cannot change the
 * base-then-fallback order. Each id is passed unchanged to both tables, so it must name the
 * intended resource in whichever table answers.
 */
public final class FallbackResources extends ResourcesWrapper{
    /**
     * Starts null; if base misses before this is assigned, the retry throws NullPointerException
     * instead of NotFoundException.
     */
    public Resources fallback = null;
    public FallbackResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    @Override
    public final XmlResourceParser getAnimation(int i) throws Resources.NotFoundException {
        try {
            return base.getAnimation(i);
        } catch (Resources.NotFoundException e) {
            return fallback.getAnimation(i);
        }
    }

    @Override
    public final boolean getBoolean(int i) throws Resources.NotFoundException {
        try {
            return base.getBoolean(i);
        } catch (Resources.NotFoundException e) {
            return fallback.getBoolean(i);
        }
    }

    @Override
    public final int getColor(int i) throws Resources.NotFoundException {
        try {
            return base.getColor(i);
        } catch (Resources.NotFoundException e) {
            return fallback.getColor(i);
        }
    }

    @Override
    public final ColorStateList getColorStateList(int i) throws Resources.NotFoundException {
        try {
            return base.getColorStateList(i);
        } catch (Resources.NotFoundException e) {
            return fallback.getColorStateList(i);
        }
    }

    @Override
    public final float getDimension(int i) throws Resources.NotFoundException {
        try {
            return base.getDimension(i);
        } catch (Resources.NotFoundException e) {
            return fallback.getDimension(i);
        }
    }

    @Override
    public final int getDimensionPixelOffset(int i) throws Resources.NotFoundException {
        try {
            return base.getDimensionPixelOffset(i);
        } catch (Resources.NotFoundException e) {
            return fallback.getDimensionPixelOffset(i);
        }
    }

    @Override
    public final int getDimensionPixelSize(int i) throws Resources.NotFoundException {
        try {
            return base.getDimensionPixelSize(i);
        } catch (Resources.NotFoundException e) {
            return fallback.getDimensionPixelSize(i);
        }
    }

    @Override
    public final Drawable getDrawable(int i) throws Resources.NotFoundException {
        try {
            return base.getDrawable(i);
        } catch (Resources.NotFoundException e) {
            return fallback.getDrawable(i);
        }
    }

    @Override
    public final Drawable getDrawableForDensity(int i, int i2) throws Resources.NotFoundException {
        try {
            return base.getDrawableForDensity(i, i2);
        } catch (Resources.NotFoundException e) {
            return fallback.getDrawableForDensity(i, i2);
        }
    }

    @TargetApi(26)
    @Override
    public final Typeface getFont(int id) throws Resources.NotFoundException {
        try {
            return base.getFont(id);
        } catch (Resources.NotFoundException e) {
            return fallback.getFont(id);
        }
    }

    @Override
    public final int getInteger(int i) throws Resources.NotFoundException {
        try {
            return base.getInteger(i);
        } catch (Resources.NotFoundException e) {
            return fallback.getInteger(i);
        }
    }

    @Override
    public final XmlResourceParser getLayout(int i) throws Resources.NotFoundException {
        // The parser returned from either table belongs to the caller, who closes it when done.
        try {
            return base.getLayout(i);
        } catch (Resources.NotFoundException e) {
            return fallback.getLayout(i);
        }
    }

    @Override
    public final Movie getMovie(int i) throws Resources.NotFoundException {
        try {
            return base.getMovie(i);
        } catch (Resources.NotFoundException e) {
            return fallback.getMovie(i);
        }
    }

    @Override
    public final String getResourceName(int i) throws Resources.NotFoundException {
        try {
            return base.getResourceName(i);
        } catch (Resources.NotFoundException e) {
            // The name comes from whichever table resolved the id, so the package part of the
            // result can differ between a base hit and a fallback hit.
            return fallback.getResourceName(i);
        }
    }

    @Override
    public final String getString(int i) throws Resources.NotFoundException {
        try {
            return base.getString(i);
        } catch (Resources.NotFoundException e) {
            return fallback.getString(i);
        }
    }

    @Override
    public final CharSequence getText(int i) throws Resources.NotFoundException {
        // Styled text keeps the spans defined in whichever table supplied it.
        try {
            return base.getText(i);
        } catch (Resources.NotFoundException e) {
            return fallback.getText(i);
        }
    }

    @Override
    public final XmlResourceParser getXml(int i) throws Resources.NotFoundException {
        try {
            return base.getXml(i);
        } catch (Resources.NotFoundException e) {
            return fallback.getXml(i);
        }
    }

    @Override
    public final InputStream openRawResource(int i) throws Resources.NotFoundException {
        try {
            // The caller owns the returned stream and must close it.
            return base.openRawResource(i);
        } catch (Resources.NotFoundException e) {
            return fallback.openRawResource(i);
        }
    }

    @Override
    public final AssetFileDescriptor openRawResourceFd(int i) throws Resources.NotFoundException {
        try {
            return base.openRawResourceFd(i);
        } catch (Resources.NotFoundException e) {
            return fallback.openRawResourceFd(i);
        }
    }

    /**
     * The caller's Theme is passed unchanged to both attempts.
     */
    @TargetApi(23)
    @Override
    public final int getColor(int i, Resources.Theme theme) throws Resources.NotFoundException {
        try {
            return base.getColor(i, theme);
        } catch (Resources.NotFoundException e) {
            return fallback.getColor(i, theme);
        }
    }

    @TargetApi(23)
    @Override
    public final ColorStateList getColorStateList(int i, Resources.Theme theme) throws Resources.NotFoundException {
        try {
            return base.getColorStateList(i, theme);
        } catch (Resources.NotFoundException e) {
            return fallback.getColorStateList(i, theme);
        }
    }

    @TargetApi(21)
    @Override
    public final Drawable getDrawable(int i, Resources.Theme theme) throws Resources.NotFoundException {
        try {
            return base.getDrawable(i, theme);
        } catch (Resources.NotFoundException e) {
            return fallback.getDrawable(i, theme);
        }
    }

    /**
     * Unlike the other overrides, this one declares no NotFoundException and catches every
     * Exception from base. Any failure there, not only a missing id, leads to the fallback call.
     */
    @TargetApi(21)
    @Override
    public final Drawable getDrawableForDensity(int i, int i2, Resources.Theme theme) {
        try {
            return base.getDrawableForDensity(i, i2, theme);
        } catch (Exception e) {
            return fallback.getDrawableForDensity(i, i2, theme);
        }
    }

    @Override
    public final String getString(int i, Object... objArr) throws Resources.NotFoundException {
        try {
            return base.getString(i, objArr);
        } catch (Resources.NotFoundException e) {
            return fallback.getString(i, objArr);
        }
    }

    @Override
    public final CharSequence getText(int i, CharSequence charSequence) {
        try {
            return base.getText(i, charSequence);
        } catch (Resources.NotFoundException e) {
            return fallback.getText(i, charSequence);
        }
    }

    @Override
    public final InputStream openRawResource(int i, TypedValue typedValue) throws Resources.NotFoundException {
        try {
            return base.openRawResource(i, typedValue);
        } catch (Resources.NotFoundException e) {
            return fallback.openRawResource(i, typedValue);
        }
    }
}
