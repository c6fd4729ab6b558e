/*
 * Base activity for pages that style the system bars through an immersive-bar configuration. On
 * onCreate it builds a per-page ImmersiveConfig from the application's, lets subclasses adjust it
 * through initPageSpec, and applies it before the framework's own onCreate runs. It also registers
 * itself with ActivityRegistry for its lifetime and fits the status-bar inset once attached to a
 * window. lifecycleHelper exists only from onCreate on, and onPause, onResume and onDestroy
 * dereference it.
 */
package app.base;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import activity.ActivityCallback;
import activity.ActivityTracker;
import app.activity.ActivityRegistry;
import app.immersive.ImmersiveBar;
import app.immersive.ImmersiveConfig;
import app.pageinfo.SkinProvider;
import app.pageinfo.SkinProviderHolder;
import app.tracking.ThemeUtils2;

public abstract class BaseActivity extends FragmentActivity implements SkinProvider, ActivityCallback {
    /**
     * Created in onCreate; until then it is null, so the lifecycle overrides below depend on
     * onCreate having run first.
     */
    public ActivityRegistry lifecycleHelper;

    /**
     * Lazily filled and cached by getSkinResources; the same instance goes to initPageSpec and
     * then to the bar, so edits made in the hook are what gets applied.
     */
    public ImmersiveConfig pageSpec;

    @Override
    public String getSkinName() {
        Application application = getApplication();
        // Application that is not a SkinProvider yields an empty name.
        return (application instanceof SkinProvider) ? ((SkinProvider) application).getSkinName() : "";
    }

    /**
     * Hook that does nothing by default; subclasses edit the cached configuration in place before
     * onCreate applies it.
     */
    public void initPageSpec(ImmersiveConfig pageSpec) {
    }

    @Override
    public final void finish() {
        // Only when ActivityTracker reports this as the unique activity is the theme applied, and
        // only after super.finish.
        if (ActivityTracker.isUniqueActivity(this)) {
            SkinProviderHolder.getProvider().getClass();
            super.finish();
            ThemeUtils2.applyTheme(this);
        } else {
            super.finish();
        }
    }

    @Override
    public final ImmersiveConfig getSkinResources() {
        if (pageSpec != null)
            return pageSpec;

        if (getApplication() instanceof SkinProvider) {
            SkinProvider skinProvider = (SkinProvider) getApplication();
            // Copies the application's configuration, so per-page changes do not touch the
            // application's object.
            pageSpec = new ImmersiveConfig(skinProvider.getSkinResources());
        }

        // Reached only when the application is not a SkinProvider; a default configuration is used
        // then.
        if (pageSpec == null)
            pageSpec = new ImmersiveConfig();

        return pageSpec;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ImmersiveBar.with(this).fitStatusBarInset();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // getSkinResources must run first, because pageSpec is read directly on the next lines.
        initPageSpec(getSkinResources());

        ImmersiveBar immersiveBar = ImmersiveBar.with(this);
        immersiveBar.applyConfig(pageSpec);
        immersiveBar.apply();

        super.onCreate(bundle);
        lifecycleHelper = new ActivityRegistry();
        // Paired with unregister in onDestroy.
        ActivityRegistry.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops this activity from the bar's shared instances so it is not kept after destruction.
        ImmersiveBar.instances.remove(this);
        lifecycleHelper.getClass();
        ActivityRegistry.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.getClass();
        SkinProviderHolder.getProvider().getClass();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.getClass();
        SkinProviderHolder.getProvider().getClass();
    }
}
