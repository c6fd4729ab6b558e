/*
 * The contract for a loaded ad: its info, showing, releasing and its view, plus validity and
 * destroy from UnionLifecycle.
 */
package com.norvabex.unionsdk;

import android.view.View;

public interface UnionAd extends UnionLifecycle {

    AdInfo getAdInfo();

    void show();

    void release();

    View getAdView();

    interface AdInfo {
    }
}
