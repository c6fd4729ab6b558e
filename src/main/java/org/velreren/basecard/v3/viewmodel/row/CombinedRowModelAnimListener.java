/*
 * Runs a two-stage entrance animation for an IP animation row holder when the hollow animation
 * view reports a start, and resets the hollow tag on each progress callback. The first 200 ms
 * stage fades the holder's title and subtitle views in, together with translationX and alpha
 * animators that have no target set. The second 200 ms stage then slides the hollow container back
 * to translationX 0 and fades it in. The combined set is stored on the holder's playAnim field,
 * and a CombinedRowModelAnimatorListener resets the holder if that set is cancelled.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import com.iqiyi.danmaku.contract.util.Md5Verifier;

import org.velreren.basecard.v3.widget.HollowAnimView;

public final class CombinedRowModelAnimListener extends HollowAnimView.HollowAnimCallbackAdapter {
    public final IpAnimRowModel.IpAnimRowHolder model;

    public CombinedRowModelAnimListener(IpAnimRowModel.IpAnimRowHolder ipanimrowholder) {
        this.model = ipanimrowholder;
    }

    @Override
    public final void onAnimationProgress(float f, @NonNull View view) {
        // The progress fraction is ignored; each callback only resets the hollow tag on the view
        // passed in.
        IpAnimRowModel.IpAnimRowHolder.resetHollowTag(view);
    }

    @Override
    public final void onStart() {
        // The shift distance is the int from Md5Verifier.getDensity() halved with integer
        // division, so 3 gives 1 and 5 gives 2.
        int i = Md5Verifier.getDensity() / 2;
        AnimatorSet npc = new AnimatorSet();
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(null, "translationX", new float[] {
                -i
        });
        float f = i;
        ObjectAnimator animatorset = ObjectAnimator.ofFloat(null, "translationX", new float[] {
                f
        });
        ObjectAnimator obj = ObjectAnimator.ofFloat(null, "translationX", new float[] {
                f
        });
        ObjectAnimator objectanimator3 = ObjectAnimator.ofFloat(null, "alpha", new float[] {
                0.0F
        });
        ObjectAnimator objectanimator4 = ObjectAnimator.ofFloat(null, "alpha", new float[] {
                0.0F
        });
        ObjectAnimator objectanimator5 = ObjectAnimator.ofFloat(null, "alpha", new float[] {
                0.0F
        });
        ObjectAnimator objectanimator6 = ObjectAnimator.ofFloat(null, "alpha", new float[] {
                0.0F
        });
        ObjectAnimator objectanimator7 = ObjectAnimator.ofFloat(model.titleView, "alpha", new float[] {
                1.0F
        });
        ObjectAnimator obj1 = ObjectAnimator.ofFloat(model.subtitleView, "alpha", new float[] {
                1.0F
        });
        npc.playTogether(
                new Animator[] {
                        objectanimator, animatorset, obj, objectanimator3, objectanimator4, objectanimator5, objectanimator6,
                        objectanimator7, obj1
                }
        );
        npc.setDuration(200L);
        AnimatorSet animatorset1 = new AnimatorSet();
        ObjectAnimator objectanimator2 = ObjectAnimator.ofFloat(model.hollowContainer, "translationX", new float[] {
                0.0F
        });
        ObjectAnimator objectanimator8 = ObjectAnimator.ofFloat(model.hollowContainer, "alpha", new float[] {
                1.0F
        });
        animatorset1.playTogether(
                new Animator[] {
                        objectanimator2, objectanimator8
                }
        );
        animatorset1.setDuration(200L);
        model.playAnim = new AnimatorSet();
        // The container stage begins only after the first stage ends, for 400 ms in total; the new
        // set replaces whatever playAnim held before.
        model.playAnim.play(
                animatorset1).after(
                npc);
        model.playAnim.start();
        model.playAnim.addListener(
                new CombinedRowModelAnimatorListener(model));
    }
}
