package org.velreren.basecore.aeanimation;

/**
 * Told how loading and playing a QYAnimationView animation (lottie or pag) goes; a subclass
 * overrides the events it is concerned with.
 */
public abstract class QYAnimatorListener {
    public void onLoadSuccess() {
        // not concerned
    }

    public void onLoadFail() {
        // not concerned
    }

    /** The loaded animation could not be played. */
    public void onAnimationFail() {
        // not concerned
    }

    public void onAnimationStart() {
        // not concerned
    }

    public void onAnimationEnd() {
        // not concerned
    }

    public void onAnimationCancel() {
        // not concerned
    }

    public void onAnimationRepeat() {
        // not concerned
    }

    public void onAnimationUpdate(QYAnimationView view) {
        // not concerned
    }
}
