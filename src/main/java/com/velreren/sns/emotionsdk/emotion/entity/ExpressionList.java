/*
 * Groups a fixed list of expression entities with a mutable title and index.
 */
package com.velreren.sns.emotionsdk.emotion.entity;

import java.util.List;

public final class ExpressionList {

    public String title;

    public int index;

    public final List<ExpressionEntity> expressions;

    public ExpressionList(List expressions, ExpressionEntity.Type type) {
        this.expressions = expressions;
    }
}
