/*
 * Rule that casts the context to CardPingbackBuilder and reads its image, then returns false
 * whatever the image holds, so it matches no context.
 */
package org.velreren.basecard.v3.exception.classifier;

import app.rule.RuleChain;
import card.exception.CardPingbackBuilder;

import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.basecard.v3.data.element.Image;

public final class ImageClassPredicate implements RuleChain.Rule {
    @Override
    public final boolean matches(ExceptionContext context) {
        CardPingbackBuilder builder = (CardPingbackBuilder) context;
        Image image = builder.image;
        return false;
    }
}
