/*
 * Resolves colors, drawables and layouts under a forced night or day mode. A factory copies the
 * context's current Configuration, replaces only its night bits and builds a separate Resources
 * object from the same assets and display metrics. The static helpers pick that mode from a theme
 * string: "dark" means night, "light" means day, and any other value, null included, falls back to
 * the plain context. After each themed lookup the instance writes the saved configuration back
 * onto the context's own Resources through restoreConfiguration, and every themed path ends with
 * that restore.
 */
package app.theme4;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

public final class ThemedResources {
    /**
     * Context the instance was created from; the drawable and inflater calls go through it.
     */
    public Context context;
    /**
     * The context's configuration as read at creation; restoreConfiguration writes it back.
     */
    public Configuration configuration;
    public Resources originalResources;
    /**
     * Resources built with the forced night mode; colors and layout XML are read from here.
     */
    public Resources themedResources;

    /**
     * Returns a new instance on every call and caches nothing, so each themed helper call builds
     * its own Resources object.
     */
    public static ThemedResources createThemedResources(Context context, boolean night) {
        ThemedResources themedResources = new ThemedResources();
        themedResources.context = context;
        themedResources.originalResources = context.getResources();
        themedResources.configuration = themedResources.originalResources.getConfiguration();
        // Works on a copy so the masking below leaves the context's own configuration object
        // unchanged.
        Configuration configuration = new Configuration(themedResources.configuration);
        int uiModeMask = Configuration.UI_MODE_NIGHT_MASK;
        // Clears only the night bits and keeps the rest. For example, a uiMode of 0x21 (normal
        // type, night yes) becomes 0x01 here and then 0x11 for day.
        configuration.uiMode &= ~uiModeMask;

        if(night) {
            configuration.uiMode |= Configuration.UI_MODE_NIGHT_YES;
        } else {
            configuration.uiMode |= Configuration.UI_MODE_NIGHT_NO;
        }

        // Shares the context's AssetManager and display metrics, so only the configuration differs
        // from the context's resources.
        themedResources.themedResources = new Resources(context.getAssets(), context.getResources().getDisplayMetrics(), configuration);
        return themedResources;
    }

    /**
     * Themes other than "dark" or "light" read from the context directly without building an
     * instance or restoring.
     */
    public static int getThemedColor(@ColorRes int resId, Context context, String theme) {
        ThemedResources themedResources;
        if("dark".equals(theme)) {
            themedResources = createThemedResources(context, true);
        } else {
            if(!"light".equals(theme)) {
                return ContextCompat.getColor(context, resId);
            }

            themedResources = createThemedResources(context, false);
        }

        // The color is read before the restore, so it reflects the forced mode.
        int result = themedResources.themedResources.getColor(resId);
        themedResources.restoreConfiguration(themedResources.context);
        return result;
    }

    /**
     * Themed branches create the instance, look the drawable up through its context and restore
     * before returning; other themes do a plain lookup.
     */
    public static Drawable getThemedDrawable(@DrawableRes int resId, Context context, String theme) {

        Context themedContext;

        if("dark".equals(theme)) {
            ThemedResources themedResources = createThemedResources(context, true);
            themedContext = themedResources.context;
            Drawable drawable = ContextCompat.getDrawable(themedContext, resId);
            themedResources.restoreConfiguration(themedContext);
            return drawable;
        }

        if("light".equals(theme)) {
            ThemedResources themedResources = createThemedResources(context, false);
            themedContext = themedResources.context;
            Drawable drawable = ContextCompat.getDrawable(themedContext, resId);
            themedResources.restoreConfiguration(themedContext);
            return drawable;
        }

        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * Inflates with no parent, so the layout's root comes back unattached and the root's layout
     * attributes are not applied.
     */
    public static View inflateThemed(int resId, Context context, String theme) {
        if("dark".equals(theme)) {
            return createThemedResources(context, true).inflate(resId, null);
        }

        if("light".equals(theme)) {
            return createThemedResources(context, false).inflate(resId, null);
        }

        return LayoutInflater.from(context).inflate(resId, null);
    }

    /**
     * Inflates into parent and attaches the result, so LayoutInflater returns parent itself, not
     * the layout's root. Parent must be non-null because its context is read first.
     */
    public static View inflateThemedView(String theme, ViewGroup parent, int layoutResID) {
        View view;
        if("dark".equals(theme)) {
            view = createThemedResources(parent.getContext(), true).inflate(layoutResID, parent);
            return view;
        }

        if("light".equals(theme)) {
            view = createThemedResources(parent.getContext(), false).inflate(layoutResID, parent);
            return view;
        }

        view = LayoutInflater.from(parent.getContext()).inflate(layoutResID, parent);
        return view;
    }

    /**
     * Passes parent only for layout parameters (attachToRoot false), so the returned view is the
     * layout's root and is not yet added to parent.
     */
    public static View inflateThemedLayout(String theme, ViewGroup parent, int resId) {
        ThemedResources themedResources;
        View view;
        if("dark".equals(theme)) {
            themedResources = createThemedResources(parent.getContext(), true);
            // Layout XML comes from the themed Resources, so night-qualified layout variants are
            // chosen by the forced mode.
            XmlResourceParser layout = themedResources.themedResources.getLayout(resId);
            view = LayoutInflater.from(themedResources.context).inflate(layout, parent, false);
            themedResources.restoreConfiguration(themedResources.context);
            return view;
        }

        if("light".equals(theme)) {
            themedResources = createThemedResources(parent.getContext(), false);
            XmlResourceParser layout = themedResources.themedResources.getLayout(resId);
            view = LayoutInflater.from(themedResources.context).inflate(layout, parent, false);
            themedResources.restoreConfiguration(themedResources.context);
            return view;
        }

        view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return view;
    }

    /**
     * Reads layout XML from the themed Resources, inflates with this.context and restores
     * afterwards. A non-null parent receives the inflated views and is what gets returned.
     */
    public final View inflate(@LayoutRes int resId, ViewGroup parent) {
        XmlResourceParser layout = this.themedResources.getLayout(resId);
        View view = LayoutInflater.from(this.context).inflate(layout, parent);
        restoreConfiguration(this.context);
        return view;
    }

    // Puts the original configuration back on the app resources after a themed lookup.
    public final void restoreConfiguration(Context context) {
        // Does nothing if the instance was not filled by createThemedResources.
        if(this.configuration != null && this.originalResources != null) {
            this.originalResources.updateConfiguration(this.configuration, context.getResources().getDisplayMetrics());
        }
    }
}
