/*
 * Runs one of three UI actions on the object passed at construction, chosen by the tag. That
 * object's type must match the tag or the cast fails. Tag 1 reports a click to a two-argument
 * callback, tag 2 focuses a story input, and any other tag fires a sticker dialog's use callback.
 */
package androidx.window.embedding;

import com.iqiyi.nadouai.notification.InAppNotificationEvent;
import com.iqiyi.sns.publisher.impl.view.sticker.StickerDetailDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.publish.story.StoryPublishFragment;

public final class p0 implements Function0 {
    public final int a;
    public final Object b;

    public p0(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 1:
                ((Function2) this.b).invoke(InAppNotificationEvent.CLICK, Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                ((StoryPublishFragment) this.b).focusInput(100);
                return Unit.INSTANCE;
            default:
                Function0<Unit> function0 = ((StickerDetailDialog) this.b).onUseCallback;
                // The callback field may be null, and Unit is returned either way.
                if (function0 != null) {
                    function0.invoke();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }
}
