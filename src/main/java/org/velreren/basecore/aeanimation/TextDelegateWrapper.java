/*
 * Adapts a QYTextDelegate to Lottie's TextDelegate, so Lottie text layers ask it for replacement
 * strings.
 */
package org.velreren.basecore.aeanimation;

import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.TextDelegate;

public class TextDelegateWrapper extends TextDelegate {
    private final QYTextDelegate delegate;

    TextDelegateWrapper(LottieAnimationView animationView, QYTextDelegate delegate) {
        super(animationView);
        this.delegate = delegate;
    }

    @Override
    public String getText(String input) {
        String text = delegate.getText(input);
        // A null or empty reply keeps the input: "" for "TITLE" draws "TITLE".
        text = !TextUtils.isEmpty(text) ? text:input;
        return text;
    }
}
