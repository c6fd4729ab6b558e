/*
 * Activity that shows one wrapped-activity fragment in a sized panel over a background that closes
 * it when tapped. onCreate reads the top margin and the wrapped Intent from its own extras, loads
 * the target class by name, and mounts it only if it implements IMixWrappedActivity; otherwise it
 * finishes. The panel size comes from the wrapped Intent or from screen fractions and is
 * recomputed on configuration changes. Views and fragments are notified whenever the aspect ratio
 * changes. As a container it reports neither float nor split mode.
 */
package com.velreren.mixui.wrap;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velreren.mixui.api.R;
import com.velreren.mixui.splitscreen.IMixWrappedContainer;
import com.velreren.mixui.transform.MixRotateNotifyHelper;
import com.velreren.mixui.utils.MixDataUtils;

import debug.DebugLog;
import app.display.ScreenUtils2;

public class MixPopWrapActivity extends FragmentActivity implements IMixWrappedContainer {

    public static final String SP_KEY_MARGIN_TOP = "SP_KEY_MARGIN_TOP";

    /**
     * The extra under this key is the Intent to wrap; its component names the class to load.
     */
    public static final String SP_KEY_INTENT = "SP_KEY_INTENT";

    /**
     * Both size keys are read from the wrapped Intent, not from this activity's own intent, and
     * are used only when both are positive.
     */
    public static final String MIX_KEY_POP_WIDTH = "MIX_KEY_POP_WIDTH";

    public static final String MIX_KEY_POP_HEIGHT = "MIX_KEY_POP_HEIGHT";

    public View popContainer;

    public MixWrappedActivityFragment wrappedFragment;

    public int popWidth = -1;

    public int popHeight = -1;
    /**
     * Last ratio sent to listeners. It starts at 0, so the first sizing normally notifies.
     */
    public float aspectRatio;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pop_wrap_activity);

        popContainer = findViewById(R.id.mainContainer);

        // Without extras there is no wrapped Intent to show, so the activity closes at once.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        int margin = getIntent().getIntExtra(SP_KEY_MARGIN_TOP, 0);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)popContainer.getLayoutParams();
        params.topMargin = margin;
        popContainer.requestLayout();

        final Intent wrappedIntent = (Intent) getIntent().getExtras().get(SP_KEY_INTENT);
        if (wrappedIntent == null) {
            finish();
            return;
        }
        DebugLog.debug("MixPopWrapActivity", "WRAPPED_INTENT: " + wrappedIntent);
        try {
            // getComponent() is null for an implicit Intent. The resulting exception is caught
            // below and finishes the activity.
            Class<?> cls = Class.forName(wrappedIntent.getComponent().getClassName());
            if(IMixWrappedActivity.class.isAssignableFrom(cls)) {
                Class<? extends IMixWrappedActivity> mixWrappedActivity = cls.asSubclass(IMixWrappedActivity.class);
                wrappedFragment = new MixWrappedActivityFragment(this, mixWrappedActivity);
                wrappedFragment.setMixSplitContainer(this);
                wrappedFragment.setIntent(wrappedIntent);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // No back-stack entry: the panel only ever holds this one fragment.
                fragmentTransaction.replace(R.id.mainContainer, wrappedFragment);
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                DebugLog.debug("MixPopWrapActivity", "WRAPPED_INTENT: " + cls.getName() + "need to implement IMixWrappedActivity");
                finish();
            }
        } catch (Exception e) {
            DebugLog.debug("MixPopWrapActivity", e.getMessage());
            finish();
        }
        popWidth = wrappedIntent.getIntExtra(MIX_KEY_POP_WIDTH, -1);
        popHeight = wrappedIntent.getIntExtra(MIX_KEY_POP_HEIGHT, -1);
        setPopWindowSize();
        findViewById(R.id.layout_bg).setOnClickListener( v -> finish());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reached only when the activity handles configuration changes itself; the panel is
        // resized for the new display size.
        if (popContainer != null) {
            setPopWindowSize();
        }
    }

    public void setPopWindowSize() {
        int w = (popWidth > 0 && popHeight > 0) ? popWidth : - 1;
        int h = (popWidth > 0 && popHeight > 0) ?  popHeight : -1;
        // Example: with no explicit size on a 1080 x 2400 portrait display, this gives 756 x 1500
        // (70% and 62.5%). Landscape uses 50% of the width and 80% of the height.
        if (!(popWidth > 0 && popHeight > 0)) {
            int maxW = getResources().getDisplayMetrics().widthPixels;
            int maxH = getResources().getDisplayMetrics().heightPixels;
            if (!ScreenUtils2.isLandscape(this)) {
                w = (int)(maxW * 0.7f);
                h = (int)(maxH * 0.625f);
            } else {
                w = (int)(maxW * 0.5f);
                h = (int)(maxH * 0.8f);
            }
        }
        if (popContainer != null) {
            popContainer.getLayoutParams().width = w;
            popContainer.getLayoutParams().height = h;
            popContainer.requestLayout();
            // Stored on the view so getWrappedContainerWidth can read it back.
            MixDataUtils.setSignedContainerWidth(popContainer, w);
        }
        float ratio = w * 1.0f / h;
        // Notifies only on a change. For example, the ratio stays 756/1500 ≈ 0.504 when a
        // configuration change keeps the same size, so nothing is sent.
        if (ratio != aspectRatio) {
            aspectRatio = ratio;
            MixRotateNotifyHelper.notifyMixRotateView(popContainer, ratio);
            MixRotateNotifyHelper.notifyMixRotateFragment(getSupportFragmentManager().getFragments(),aspectRatio);
        }
    }



    @Override
    public int getWrappedContainerWidth() {
        return MixDataUtils.getSignedContainerWidth(popContainer);
    }

    @Override
    public View getContainerView() {
        return null;
    }

    /**
     * The panel holds the single fragment set in onCreate, so the side-view operations do nothing
     * and no head fragment is reported.
     */
    @Override
    public void addRightView(Class<? extends IMixWrappedActivity> clazz, Intent intent) {

    }

    @Override
    public void replaceRightView(Class<? extends IMixWrappedActivity> clazz, Intent intent) {

    }

    @Override
    public void removeRightView(MixWrappedActivityFragment fragment) {

    }

    @Override
    public boolean canRemoveRightView() {
        return false;
    }

    @Override
    public boolean isFloatMode() {
        return false;
    }

    @Override
    public boolean isSplitMode() {
        return false;
    }

    @Override
    public MixWrappedActivityFragment getHeadWrappedFragment() {
        return null;
    }
}
