/*
 * Orders CenteredImageSpan objects by where each one starts in the given Editable, so that sorting
 * puts them in text order.
 */
package com.iqiyi.evvolio.publish.generate;

import android.text.Editable;
import android.text.Spanned;

import com.iqiyi.evvolio.publish.view.CenteredImageSpan;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SpanStartComparator<T> implements Comparator {
    public final Editable text;

    public SpanStartComparator(Editable text) {
        this.text = text;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        CenteredImageSpan span1 = (CenteredImageSpan) obj;
        Spanned spanned = text;
        // getSpanStart gives -1 for a span that is not attached, so such spans sort first; with
        // starts 5 and 2 the result is positive.
        return ComparisonsKt.compareValues(spanned.getSpanStart(span1), spanned.getSpanStart((CenteredImageSpan) obj2));
    }
}
