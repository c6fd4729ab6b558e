/*
 * Rule used in the element-CSS classifier's first rule group; its match test casts the context to
 * a card pingback builder and always returns false.
 */
package org.velreren.basecard.v3.exception.classifier;

import app.rule.RuleChain;

import card.exception.CardPingbackBuilder;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.basecard.v3.data.element.Image;

public final class ElementCssImageFilter implements RuleChain.Rule {

    @Override
    public final boolean matches(ExceptionContext context) {
        Image image = ((CardPingbackBuilder) context).image;
        return false;
    }
}
