/*
 * Rule for the layout-CSS classifier whose match test ignores the context and always returns
 * false.
 */
package org.velreren.basecard.v3.exception.classifier;

import app.rule.RuleChain;

import org.velreren.android.bizexception.ExceptionContext;

public final class LayoutCssFilter implements RuleChain.Rule {

    @Override
    public final boolean matches(ExceptionContext context) {
        return false;
    }
}
