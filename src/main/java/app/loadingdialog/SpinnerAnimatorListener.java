/*
 * Animator callbacks that drive the LoadManager state machine and forward events to its listener
 * as type codes: 1 on start, 2 on end, 3 on cancel, 4 on repeat. A pending nextState of 1 or 2 is
 * taken over from state 0 on start or repeat, setting targetAngle to 200 or -90.
 */
package app.loadingdialog;

import android.animation.Animator;

public final class SpinnerAnimatorListener implements Animator.AnimatorListener {

    public final LoadManager spinner;

    public SpinnerAnimatorListener(LoadManager spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        LoadManager spinner = this.spinner;
        LoadManager.LoadListener cb = spinner.listener;
        if (cb != null) {
            cb.onLoad(spinner.state, 3, false);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        LoadManager spinner = this.spinner;
        int state = spinner.state;
        if (state == 2) {
            // Finishing in state 2 marks the spinner completed and redraws it.
            spinner.completed = true;
            spinner.invalidateSelf();
        }
        LoadManager.LoadListener cb = spinner.listener;
        if (cb != null) {
            // A cancelled spinner reports state 0 without back-play; otherwise back-play is true
            // for any non-zero state.
            if (spinner.cancelled) {
                cb.onLoad(0, 2, false);
                return;
            }
            int currentState = spinner.state;
            cb.onLoad(currentState, 2, currentState != 0);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        LoadManager spinner = this.spinner;
        int state = spinner.state;
        if (state == 0) {
            final float angle = spinner.angle;
            // Flips between the two poles: angle 85 is within 10 of 90, so it becomes -90, while
            // angle -90 becomes 90.
            spinner.angle = Math.abs(angle - 90.0f) < 10.0f ? -90.0f : 90.0f;
            int next = spinner.nextState;
            if (next == 1 || next == 2) {
                spinner.state = next;
                spinner.targetAngle = (next == 1 ? 200 : -90);
            }
        } else if (state == 1) {
            final float angle = spinner.angle;
            if (Math.abs(angle + 90.0f) < 10.0f) {
                spinner.angle = 90.0f;
            } else if (Math.abs(spinner.currentAngle - spinner.targetAngle) <= 0.5f)  {
                spinner.angle = spinner.savedAngle;
            } else {
                spinner.angle = -90.0f;
            }
        } else if (state == 2) {
            final float angle = spinner.angle;
            if (Math.abs(angle - 90.0f) < 10.0f) {
                spinner.angle = -90.0f;
            } else if (Math.abs(spinner.currentAngle - spinner.targetAngle) <= 0.5f)  {
                spinner.angle = spinner.savedAngle;
            } else {
                spinner.angle = 90.0f;
            }
        }
        LoadManager.LoadListener cb = spinner.listener;
        if (cb != null) {
            // Repeat is reported after the angle and state updates above.
            cb.onLoad(spinner.state, 4, false);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        LoadManager spinner = this.spinner;
        LoadManager.LoadListener cb = spinner.listener;
        if (cb != null) {
            // Reported before the state switch below, so the listener sees the old state.
            cb.onLoad(spinner.state, 1, false);
        }
        if (spinner.state == 0) {
            int next = spinner.nextState;
            if (next == 1 || next == 2) {
                spinner.state = next;
                spinner.targetAngle = (next == 1 ? 200 : -90);
            }
        }
    }
}
