/*
 * Extends Resources but answers most reads by forwarding them to the separate Resources held in
 * base, so the superclass built from the constructor arguments mostly acts as a shell. The caller
 * must assign base before any forwarded call, and may set featureName to widen identifier lookup.
 * Configuration and display metrics are read from base, while updateConfiguration pushes a change
 * into both the superclass and base. Every override is final.
 */
package app.compat3;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ResourcesWrapper extends Resources {
    /**
     * Optional prefix for an extra ".feature" package tried by getIdentifier; null or empty skips
     * that step.
     */
    public String featureName;
    /**
     * Target of every forwarded call; null until assigned, and only updateConfiguration tolerates
     * that.
     */
    public Resources base;

    public ResourcesWrapper(AssetManager am, DisplayMetrics dm, Configuration c) {
        super(am, dm, c);
    }

    @Override
    public final Configuration getConfiguration() {
        return base.getConfiguration();
    }

    @Override
    public final DisplayMetrics getDisplayMetrics() {
        return base.getDisplayMetrics();
    }

    @Override
    public final float getFraction(int id, int base, int pbase) {
        return this.base.getFraction(id, base, pbase);
    }

    /**
     * Tries up to three packages in order and returns the first nonzero id: defPackage plus
     * ".feature", then featureName plus ".feature", then defPackage itself. For defPackage "p" and
     * featureName "f", the lookups go to "p.feature", "f.feature" and "p"; a result of 0 still
     * means not found.
     */
    @Override
    public final int getIdentifier(String name, String defType, String defPackage) {
        final String f = featureName;
        Resources r = base;
        int res = r.getIdentifier(name, defType, defPackage + ".feature");
        // TextUtils.isEmpty treats null and "" alike, so an unset featureName skips the middle
        // lookup.
        if (res == 0 && !TextUtils.isEmpty(f)) {
            res = r.getIdentifier(name, defType, f + ".feature");
        }
        return res == 0 ? r.getIdentifier(name, defType, defPackage) : res;
    }

    @Override
    public final int[] getIntArray(int i) throws NotFoundException {
        return base.getIntArray(i);
    }

    @Override
    public final String getQuantityString(int id, int quantity, Object... a) throws NotFoundException {
        return base.getQuantityString(id, quantity, a);
    }

    @Override
    public final CharSequence getQuantityText(int i, int i2) throws NotFoundException {
        return base.getQuantityText(i, i2);
    }

    @Override
    public final String getResourceEntryName(int i) throws NotFoundException {
        return base.getResourceEntryName(i);
    }

    @Override
    public final String getResourcePackageName(int i) throws NotFoundException {
        return base.getResourcePackageName(i);
    }

    @Override
    public final String getResourceTypeName(int i) throws NotFoundException {
        return base.getResourceTypeName(i);
    }

    @Override
    public final String[] getStringArray(int i) throws NotFoundException {
        return base.getStringArray(i);
    }

    @Override
    public final CharSequence[] getTextArray(int i) throws NotFoundException {
        return base.getTextArray(i);
    }

    @Override
    public final void getValue(int i, TypedValue typedValue, boolean z) throws NotFoundException {
        base.getValue(i, typedValue, z);
    }

    @Override
    public final void getValueForDensity(int i, int i2, TypedValue typedValue, boolean z) throws NotFoundException {
        base.getValueForDensity(i, i2, typedValue, z);
    }

    @Override
    public final TypedArray obtainAttributes(AttributeSet attributeSet, int[] iArr) {
        return base.obtainAttributes(attributeSet, iArr);
    }

    @Override
    public final TypedArray obtainTypedArray(int i) throws NotFoundException {
        return base.obtainTypedArray(i);
    }

    @Override
    public final void parseBundleExtra(String str, AttributeSet attributeSet, Bundle bundle) throws XmlPullParserException {
        base.parseBundleExtra(str, attributeSet, bundle);
    }

    @Override
    public final void parseBundleExtras(XmlResourceParser xmlResourceParser, Bundle bundle) throws XmlPullParserException, IOException {
        base.parseBundleExtras(xmlResourceParser, bundle);
    }

    @Override
    public final void updateConfiguration(Configuration configuration, DisplayMetrics displayMetrics) {
        // The superclass update always runs first; base is updated only when present, so while
        // base is unassigned only the superclass changes.
        super.updateConfiguration(configuration, displayMetrics);
        Resources r = base;
        if (r != null) {
            r.updateConfiguration(configuration, displayMetrics);
        }
    }

    @Override
    public final String getQuantityString(int i, int i2) throws NotFoundException {
        return base.getQuantityString(i, i2);
    }

    @Override
    public final void getValue(String str, TypedValue typedValue, boolean z) throws NotFoundException {
        base.getValue(str, typedValue, z);
    }
}
