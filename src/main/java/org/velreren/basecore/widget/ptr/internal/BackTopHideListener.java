package org.velreren.basecore.widget.ptr.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.iqiyi.sns.publisher.impl.R;

/**
 * Hides a view once its fade-out ends. Kind 0: the target is the back-to-top arrow itself;
 * kind 1: the target is a feed topic container, whose symbol view is hidden.
 */
public final class BackTopHideListener extends AnimatorListenerAdapter {
    public final int kind;
    public final View target;

    public BackTopHideListener(int kind, View target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View view = kind == 0 ? target : target.findViewById(R.id.iv_symbol);
        view.setVisibility(View.GONE);
    }
}
