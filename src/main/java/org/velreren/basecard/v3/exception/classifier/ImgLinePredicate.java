/*
 * Rule that matches when the context's image element has item_class exactly equal to b78_img_line;
 * a null image gives false, and the context must be a CardPingbackBuilder or the cast throws.
 */
package org.velreren.basecard.v3.exception.classifier;

import android.text.TextUtils;

import app.rule.RuleChain;
import card.exception.CardPingbackBuilder;

import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.basecard.v3.data.element.Element;

@SuppressWarnings("all")
public final class ImgLinePredicate implements RuleChain.Rule {
    @Override
    public final boolean matches(ExceptionContext context) {
        CardPingbackBuilder builder = (CardPingbackBuilder) context;
        Element image = builder.image;
        return image != null && TextUtils.equals(image.item_class, "b78_img_line");
    }
}
