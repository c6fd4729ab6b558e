/*
 * Turns card exception contexts into typed BizThrowable values by handing them, with a list of
 * classifiers, to classifyWith from the superclass. A static block fills two shared lists before
 * any instance can use them. The data list gets fifteen prefix- or code-based classifiers,
 * followed by the CardV3DataException classifier, which accepts any context. The event list gets
 * only the CardV3EventException classifier. classifyBasic uses the data list and classifyAdvanced
 * uses the event list, so the choice of method decides which set of exception types a context can
 * become.
 */
package org.velreren.basecard.v3.exception;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;

import card.exception.CardPingbackBuilder;

import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionClassifier;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.android.bizexception.ExceptionConverter;
import org.velreren.basecard.v3.exception.classifier.BlockCssNotFoundException;
import org.velreren.basecard.v3.exception.classifier.CardBindingFailedException;
import org.velreren.basecard.v3.exception.classifier.CardBuildingFailedException;
import org.velreren.basecard.v3.exception.classifier.VelviVioNotFoundException;
import org.velreren.basecard.v3.exception.classifier.CardDataMissingException;
import org.velreren.basecard.v3.exception.classifier.CardRenderingFailedException;
import org.velreren.basecard.v3.exception.classifier.CardTvIdMissingException;
import org.velreren.basecard.v3.exception.classifier.CardsNotFoundException;
import org.velreren.basecard.v3.exception.classifier.CssVersionException;
import org.velreren.basecard.v3.exception.classifier.ElementCssClassMissingException;
import org.velreren.basecard.v3.exception.classifier.ElementCssNotFoundException;
import org.velreren.basecard.v3.exception.classifier.LayoutCssNotFoundException;
import org.velreren.basecard.v3.exception.classifier.OnlineLayoutInflateFailedException;
import org.velreren.basecard.v3.exception.classifier.OnlineLayoutMakeDiskDirException;
import org.velreren.basecard.v3.exception.classifier.OnlineLayoutNotFoundException;

/**
 * @desc:业务异常处理
 */
public final class CardV3ExceptionClassifier extends ExceptionConverter {

    /**
     * Both lists are public and static, so they are shared by every instance. Anything added to
     * them changes classification for all callers. LinkedList keeps entries in insertion order.
     */
    public static final LinkedList<ExceptionClassifier> dataClassifiers;
    public static final LinkedList<ExceptionClassifier> eventClassifiers;

    public CardV3ExceptionClassifier() {
        super();
    }

    static {
        // Runs once when the class loads, before any classify call can read the lists.
        dataClassifiers = new LinkedList<>();
        eventClassifiers = new LinkedList<>();
        dataClassifiers.add(new CardBindingFailedException.BindingFailedClassifier());
        dataClassifiers.add(new CardBuildingFailedException.BuildingFailedClassifier());
        dataClassifiers.add(new CardDataMissingException.DataMissingClassifier());
        dataClassifiers.add(new CardRenderingFailedException.RenderingFailedClassifier());
        dataClassifiers.add(new CardTvIdMissingException.TvIdMissingClassifier());
        dataClassifiers.add(new CardsNotFoundException.CardListNotFoundClassifier());
        dataClassifiers.add(new LayoutCssNotFoundException.LayoutCssNotFoundClassifier());
        dataClassifiers.add(new VelviVioNotFoundException.VelviVioClassifier());
        dataClassifiers.add(new ElementCssClassMissingException.ElementCssClassClassifier());
        dataClassifiers.add(new BlockCssNotFoundException.BlockCssClassifier());
        dataClassifiers.add(new ElementCssNotFoundException.ElementCssNotFoundClassifier());
        dataClassifiers.add(new OnlineLayoutInflateFailedException.OnlineLayoutInflateFailedClassifier());
        dataClassifiers.add(new OnlineLayoutNotFoundException.OnlineLayoutNotFoundClassifier());
        dataClassifiers.add(new OnlineLayoutMakeDiskDirException.OnlineLayoutMakeDiskDirClassifier());
        dataClassifiers.add(new CssVersionException.CssVersionClassifier());
        // Added last, after the narrower entries. Its accepts returns true for any context.
        dataClassifiers.add(new CardV3DataException.DataExceptionClassifier());
        eventClassifiers.add(new CardV3EventException.EventExceptionClassifier());
    }

    @Nullable
    @Override
    public final BizThrowable classifyBasic(@NonNull ExceptionContext bizExceptionContext, HandledState handledState) {
        // The cast throws ClassCastException for a context that is not a CardPingbackBuilder. The
        // result may be null, as the @Nullable annotation allows.
        CardPingbackBuilder rowContext = (CardPingbackBuilder) bizExceptionContext;
        return classifyWith(rowContext, dataClassifiers, handledState);
    }

    /**
     * handledState is passed to classifyWith unchanged, and the same cast requirement as in
     * classifyBasic applies.
     */
    @Nullable
    @Override
    public final BizThrowable classifyAdvanced(@NonNull ExceptionContext context, HandledState handledState) {

        // Same as classifyBasic, but against the event list.
        return classifyWith((CardPingbackBuilder) context, eventClassifiers, handledState);
    }
}
